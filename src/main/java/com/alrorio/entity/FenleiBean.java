/*
 * A plain mutable holder for four string fields, with a no-argument constructor and one that sets
 * all four; nothing is validated, so any field may be null.
 */
package com.alrorio.entity;

public class FenleiBean {

	private String title;
	private String click_url;
	private String method;
	private String tab;
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getClick_url() {
		return click_url;
	}
	public void setClick_url(String click_url) {
		this.click_url = click_url;
	}
	public String getMethod() {
		return method;
	}
	public void setMethod(String method) {
		this.method = method;
	}
	public String getTab() {
		return tab;
	}
	public void setTab(String tab) {
		this.tab = tab;
	}
	/**
	 * The arguments are all Strings, so passing them out of order silently swaps values with no
	 * error.
	 */
	public FenleiBean(String title, String click_url, String method, String tab) {
		super();
		this.title = title;
		this.click_url = click_url;
		this.method = method;
		this.tab = tab;
	}
	public FenleiBean() {
		super();
	}
	


}
