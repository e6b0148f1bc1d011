/*
 * Static helpers that each fetch bytes for a URL through DataService, decode them into a String,
 * and pass that text to the matching DataService parser. Every getter returns null when no bytes
 * arrive, and otherwise whatever the parser returns. The getters keep no state and run their fetch
 * and parse synchronously on the calling thread. One extra helper reads the app's own version name
 * from the package manager.
 */
package com.galvelor.service;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.galvelor.entity.AdviceBean;
import com.galvelor.entity.FenleiBean;
import com.galvelor.entity.JhsBean;
import com.galvelor.entity.JkjBean;
import com.galvelor.entity.OtherBean;
import com.galvelor.entity.TttjBean;

import java.util.List;

//获取数据源方法
public class Source {

	// 获取 JHS 数据源
	public static List<JhsBean> getJhs(String url) {
		List<JhsBean> mdata = null;
		byte[] data = DataService.getByteArrayDataFromServer(url);
		if (data != null) {
			// The bytes are decoded with the platform default charset, so the parsed text is only
			// correct when the response uses that same encoding.
			String s = new String(data);
			mdata = DataService.parseJhs(s);
		}
		return mdata;
	}

	// 获取 JKJ 数据源
	public static List<JkjBean> getJkj(String url) {
		List<JkjBean> mdata = null;
		byte[] data = DataService.getByteArrayDataFromServer(url);
		if (data != null) {
			String s = new String(data);
			mdata = DataService.parseJkj(s);
		}
		return mdata;

	}

	// 获取 TTTJ 数据源
	public static List<TttjBean> getTttj(String url) {
		List<TttjBean> mdata = null;
		byte[] data = DataService.getByteArrayDataFromServer(url);
		if (data != null) {
			String s = new String(data);
			mdata = DataService.parseTttj(s);
		}
		return mdata;
	}

	/**
	 * Unlike the list getters, this and getJhsOther return one OtherBean built from the whole
	 * response.
	 */
	public static OtherBean getTttjOther(String url) {
		OtherBean mdata = null;
		byte[] data = DataService.getByteArrayDataFromServer(url);
		if (data != null) {
			String s = new String(data);
			mdata = DataService.parseTttjOther(s);
		}
		return mdata;
	}

	public static OtherBean getJhsOther(String url) {
		OtherBean mdata = null;
		byte[] data = DataService.getByteArrayDataFromServer(url);
		if (data != null) {
			String s = new String(data);
			mdata = DataService.parseJhsOther(s);
		}
		return mdata;
	}

	// 获取 FENLEI （天天特价 和 折扣包）
	public static List<FenleiBean> getTttjAndZkbId(String url) {
		// Like the getters above, this one returns null when the download yields no bytes.
		byte[] data = DataService.getByteArrayDataFromServer(url);
		if (data == null) {
			return null;
		}
		String s = new String(data);
		return DataService.parseTttjAndZkbId(s);
	}

	// 获取 FENLEI （JKJ分类）
	public static List<FenleiBean> getJkjId(String url) {
		byte[] data = DataService.getByteArrayDataFromServer(url);
		if (data == null) {
			return null;
		}
		String s = new String(data);
		return DataService.parseJkjId(s);

	}

	// 获取 ADVICE建议数据源
	public static List<AdviceBean> getAdvices(String url) {
		byte[] data = DataService.getByteArrayDataFromServer(url);
		if (data == null) {
			return null;
		}
		String s = new String(data);
		return DataService.parseAdvice(s);
	}

	/**
	 * Looks up this app's own package by the context's package name with no extra flags, and
	 * returns its versionName, which AboutActivity shows.
	 */
	public static String getVerName(Context context) {
		String verName = null;
		try {
			PackageManager pm = context.getPackageManager();
			PackageInfo info = pm
					.getPackageInfo(context.getPackageName(), 0);
			verName = info.versionName;
		} catch (Exception e) {
		}

		// Any exception from the lookup is swallowed, which leaves null as the result.
		return verName;
	}

}
