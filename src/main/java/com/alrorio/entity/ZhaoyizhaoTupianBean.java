package com.alrorio.entity;

/**
 * A category (name and cid) or a flash-sale hour slot. position is the group tag that
 * parseMiaohaFenLei gives, and flag 1 marks the selected slot.
 */
public class ZhaoyizhaoTupianBean {
	private String title;
	private String cid;
	private int position;
	private int flag = 0;

	public ZhaoyizhaoTupianBean(String title, String cid) {
		super();
		this.title = title;
		this.cid = cid;
	}

	public ZhaoyizhaoTupianBean(String title, String cid, int position) {
		this(title, cid);
		this.position = position;
	}

	public String getTitle() {
		return title;
	}

	public String getCid() {
		return cid;
	}

	public int getPosition() {
		return position;
	}

	public int getFlag() {
		return flag;
	}

	public void setFlag(int flag) {
		this.flag = flag;
	}
}
