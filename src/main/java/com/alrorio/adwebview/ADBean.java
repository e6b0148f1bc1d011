package com.alrorio.adwebview;

/**
 * An ad: its image, its link, its name and the package it advertises (may be null).
 */
public class ADBean {
	private String adImage;
	private String adLink;
	private String adName;
	private String packagename;

	public ADBean(String img, String url, String advertisement, String packagename) {
		this(img, url, advertisement);
		this.packagename = packagename;
	}

	public ADBean(String img, String link, String title) {
		super();
		this.adImage = img;
		this.adLink = link;
		this.adName = title;
	}

	public String getAdImage() {
		return adImage;
	}

	public String getAdLink() {
		return adLink;
	}

	public String getAdName() {
		return adName;
	}

	public String getPackagename() {
		return packagename;
	}
}
