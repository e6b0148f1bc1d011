package com.galvelor.entity;

/**
 * The page count of a feed.
 */
public class OtherBean {
	/**
	 * This is the text of the answer's "totalPage" field, kept unparsed.
	 */
	private String totalPage;

	public OtherBean(String totalPage) {
		super();
		this.totalPage = totalPage;
	}

	public String getTotalPage() {
		return totalPage;
	}
}
