/*
 * Holds a list of GygBean with an end flag kept as a String, set by the constructor or the
 * setters.
 */
package com.alrorio.entity;

import java.util.List;

/**
 * 存放GygBean列表及是否结束标记的总bean
 * 
 *
 */
public class TotalGygBean {
	private List<GygBean> bean;
	private String is_end;
	public List<GygBean> getBean() {
		return bean;
	}
	public void setBean(List<GygBean> bean) {
		this.bean = bean;
	}
	public String getIs_end() {
		return is_end;
	}
	public void setIs_end(String is_end) {
		this.is_end = is_end;
	}
	/**
	 * Keeps the caller's list itself, so later changes to it show through getBean.
	 */
	public TotalGygBean(List<GygBean> bean, String is_end) {
		this.bean = bean;
		this.is_end = is_end;
	}
	public TotalGygBean() {
	}


}
