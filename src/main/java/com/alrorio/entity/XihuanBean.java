/*
 * Holds one row of up to two products, left and right, each described by id, title, current price,
 * original price, discount and picture URL, all as strings. The six-argument constructor fills
 * only the left side, leaving every right-hand field null and is2 false. The thirteen-argument
 * constructor fills both sides and takes is2 from the caller. The getters and setters read and
 * write the fields directly.
 */
package com.alrorio.entity;

public class XihuanBean {
	// 左面的商品基本信息
	private String num_iid;
	private String title;
	private String now_price;
	private String origin_price;
	private String discount;
	private String pic_url;
	// 右面的商品基本信息
	private String num_iid2;
	private String title2;
	private String now_price2;
	private String origin_price2;
	private String discount2;
	private String pic_url2;

	/**
	 * A boxed Boolean starting at false; setIs2 or the full constructor can set it to null, and
	 * unboxing a null throws NullPointerException.
	 */
	private Boolean is2 = false;// 是否有两个相同格式的商品信息
	
	/**
	 * Leaves every string null and is2 false until the setters are called.
	 */
	public XihuanBean() {

	}
	/**
	 * 只有左面商品
	 * */

	public XihuanBean(String num_iid, String title, String now_price,
			String origin_price, String discount, String pic_url) {
		// The right-hand fields stay null and is2 stays false, so readers should check is2 before
		// using the right side.
		this.num_iid = num_iid;
		this.title = title;
		this.now_price = now_price;
		this.origin_price = origin_price;
		this.discount = discount;
		this.pic_url = pic_url;	
	}
	/**
	 * 左右两个商品
	 * */
	public XihuanBean(String num_iid, String title,
			String now_price, String origin_price, String discount,
			String pic_url,
			String num_iid2, String title2,
			String now_price2, String origin_price2, String discount2,
			String pic_url2,
			Boolean is2) {
		super();
		this.num_iid = num_iid;
		this.title = title;
		this.now_price = now_price;
		this.origin_price = origin_price;
		this.discount = discount;
		this.pic_url = pic_url;
		
		// The right-hand product goes into the fields suffixed with 2, in the same order as the
		// left-hand ones.
		this.num_iid2 = num_iid2;
		this.title2 = title2;
		this.now_price2 = now_price2;
		this.origin_price2 = origin_price2;
		this.discount2 = discount2;
		this.pic_url2 = pic_url2;
		
		// is2 is taken as given and not derived from the right-hand values; passing false with
		// full right-hand data keeps it false.
		this.is2 = is2;
	}

	public Boolean getIs2() {
		return is2;
	}

	public void setIs2(Boolean is2) {
		this.is2 = is2;
	}

	public String getNum_iid() {
		return num_iid;
	}

	public void setNum_iid(String num_iid) {
		this.num_iid = num_iid;
	}


	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getNow_price() {
		return now_price;
	}

	public void setNow_price(String now_price) {
		this.now_price = now_price;
	}

	public String getOrigin_price() {
		return origin_price;
	}

	public void setOrigin_price(String origin_price) {
		this.origin_price = origin_price;
	}

	public String getDiscount() {
		return discount;
	}

	public void setDiscount(String discount) {
		this.discount = discount;
	}

	public String getPic_url() {
		return pic_url;
	}

	public void setPic_url(String pic_url) {
		this.pic_url = pic_url;
	}

	public String getNum_iid2() {
		return num_iid2;
	}

	public void setNum_iid2(String num_iid2) {
		this.num_iid2 = num_iid2;
	}

	public String getTitle2() {
		return title2;
	}

	public void setTitle2(String title2) {
		this.title2 = title2;
	}

	public String getNow_price2() {
		return now_price2;
	}

	public void setNow_price2(String now_price2) {
		this.now_price2 = now_price2;
	}

	public String getOrigin_price2() {
		return origin_price2;
	}

	public void setOrigin_price2(String origin_price2) {
		this.origin_price2 = origin_price2;
	}

	public String getDiscount2() {
		return discount2;
	}

	public void setDiscount2(String discount2) {
		this.discount2 = discount2;
	}

	public String getPic_url2() {
		return pic_url2;
	}

	public void setPic_url2(String pic_url2) {
		this.pic_url2 = pic_url2;
	}


}
