package com.alrorio.entity;

/**
 * One product. count holds whichever number the feed gives (total_love_number, deal_num or
 * click); status is set only by the flash-sale feed.
 */
public class ProductBean {
	private String num_iid;
	private String title;
	private String pic_url;
	private String now_price;
	private String origin_price;
	private String discount;
	private String count;
	private String status;

	public ProductBean(String num_iid, String pic_url, String discount) {
		super();
		this.num_iid = num_iid;
		this.pic_url = pic_url;
		this.discount = discount;
	}

	public ProductBean(String num_iid, String title, String pic_url,
			String now_price, String origin_price, String discount, String count) {
		this(num_iid, pic_url, discount);
		this.title = title;
		this.now_price = now_price;
		this.origin_price = origin_price;
		this.count = count;
	}

	public ProductBean(String num_iid, String title, String pic_url,
			String now_price, String origin_price, String discount, String count,
			String status) {
		this(num_iid, title, pic_url, now_price, origin_price, discount, count);
		this.status = status;
	}

	public String getId() {
		return num_iid;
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

	public String getCount() {
		return count;
	}

	public String getStatus() {
		return status;
	}
}
