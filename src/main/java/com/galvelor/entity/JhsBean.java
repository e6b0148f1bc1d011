package com.galvelor.entity;

/**
 * One goods row of a feed: id, title, picture, prices and discount, kept as the server's text.
 * JkjBean and TttjBean are the same row read from the other two feeds.
 */
public class JhsBean {
	private String id;
	private String title;
	private String pic_url;
	private String now_price;
	private String origin_price;
	private String discount;

	/**
	 * Sets all six fields at once. parseGoods creates beans through newInstance, so a subclass
	 * needs a public no-argument constructor.
	 */
	public void fill(String id, String title, String pic_url, String now_price,
			String origin_price, String discount) {
		this.id = id;
		this.title = title;
		this.pic_url = pic_url;
		this.now_price = now_price;
		this.origin_price = origin_price;
		this.discount = discount;
	}

	public String getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public String getPic_url() {
		return pic_url;
	}

	public String getNow_price() {
		return now_price;
	}

	public String getOrigin_price() {
		return origin_price;
	}

	public String getDiscount() {
		return discount;
	}
}
