package com.alrorio.entity;

public class ZkdBean {
	private String iphoneimg;
	private String title;
	private String zid;

	public ZkdBean(String iphoneimg, String title, String zid) {
		super();
		this.iphoneimg = iphoneimg;
		this.title = title;
		this.zid = zid;
	}

	public String getTitle() {
		return title;
	}
}
