package com.alrorio.entity;

/**
 * One item of a tmzk_api or search list. Every value is kept as the server's text.
 */
public class GygBean {
	private String title;
	private String sold;
	private String pic_path;
	private String price;
	private String price_with_rate;
	private String discount;
	private String item_id;

	public GygBean(String title, String sold, String pic_path, String price,
			String price_with_rate, String discount, String item_id) {
		super();
		this.title = title;
		this.sold = sold;
		this.pic_path = pic_path;
		this.price = price;
		this.price_with_rate = price_with_rate;
		this.discount = discount;
		this.item_id = item_id;
	}

	public String getTitile() {
		return title;
	}

	public String getSold() {
		return sold;
	}

	public String getPic_path() {
		return pic_path;
	}

	public String getPrice() {
		return price;
	}

	public String getPrice_with_rate() {
		return price_with_rate;
	}

	public String getDiscount() {
		return discount;
	}

	public String getItem_id() {
		return item_id;
	}
}
