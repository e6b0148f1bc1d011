package com.galvelor.entity;

/**
 * A category: its id, or for the 9.9 menu the address of its list.
 */
public class FenleiBean {
	/**
	 * This is an id or a list address, depending on which parser built it.
	 */
	private String id;

	public FenleiBean(String id) {
		super();
		this.id = id;
	}

	public String getId() {
		return id;
	}
}
