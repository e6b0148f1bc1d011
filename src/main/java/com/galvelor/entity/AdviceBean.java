/*
 * Holds one ad's title, picture URL and link, set once; only title and link have getters.
 */
package com.galvelor.entity;

public class AdviceBean {
	private String title;
	private String pic_url;
	private String url;

	public AdviceBean(String title, String pic_url, String url) {
		super();
		this.title = title;
		this.pic_url = pic_url;
		this.url = url;
	}

	public String getTitle() {
		return title;
	}

	public String getUrl() {
		return url;
	}
}
