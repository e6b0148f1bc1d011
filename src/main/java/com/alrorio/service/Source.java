/*
 * Fetches a URL with DataService.getByteArrayDataFromServer, decodes the bytes and passes the text
 * to the matching DataService parser, so each getter pairs one endpoint format with one parser.
 * Network and JSON exceptions propagate to the caller, and each call blocks for the whole
 * download. getVerName is separate and reads the app's version name from the PackageManager.
 */
package com.alrorio.service;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.alrorio.entity.FenleiBean;
import com.alrorio.entity.ProductBean;
import com.alrorio.entity.TotalGygBean;
import com.alrorio.entity.XihuanBean;
import com.alrorio.entity.ZhaoyizhaoTupianBean;
import com.alrorio.entity.ZkdBean;

import java.util.List;
import java.util.Map;

public class Source {

	public Source() {
	}

	/**
	 * The result follows parseXihuan's layout, with items paired two per bean and a possible
	 * single last bean.
	 */
	public static List<XihuanBean> getXihuan(String url) throws Exception {

		byte[] data = DataService.getByteArrayDataFromServer(url);
		// new String(byte[]) uses the platform default charset, so the body is assumed to be in
		// that encoding; the same holds for every getter here.
		String s = new String(data);
		return DataService.parseXihuan(s);

	}

	public static List<ProductBean> getProduct(String url) throws Exception {

		byte[] data = DataService.getByteArrayDataFromServer(url);
		String s = new String(data);
		return DataService.parseProduct(s);

	}

	public static Map<String, List<ZhaoyizhaoTupianBean>> getZhaoyizhaoTupian(String url)
			throws Exception {
		
		// mdata stays null only when data is null. A failed download throws instead of reaching
		// the null check.
		Map<String, List<ZhaoyizhaoTupianBean>> mdata=null;
		byte[] data = DataService.getByteArrayDataFromServer(url);
		if(data!=null){
			String s = new String(data);
			mdata = DataService.parseZhaoyizhaoTupian(s);
		}
		return mdata;
	}

	public static List<List> getKeyWords0(String url) throws Exception {

		byte[] data = DataService.getByteArrayDataFromServer(url);
		String s = new String(data);
		return DataService.parseKeywords0(s);

	}
	
	public static List<List> getKeyWords1(String url) throws Exception {

		byte[] data = DataService.getByteArrayDataFromServer(url);
		String s = new String(data);
		return DataService.parseKeywords1(s);

	}

	public static TotalGygBean getZhaoYiZhao(String url) throws Exception {

		byte[] data = DataService.getByteArrayDataFromServer(url);
		String s = new String(data);
		return DataService.parseZhaoYiZhao(s);

	}

	public static List<FenleiBean> getFenlei(String url) throws Exception {

		byte[] data = DataService.getByteArrayDataFromServer(url);
		String s = new String(data);
		return DataService.parseFenlei(s);

	}

	public static List<ProductBean> getProducts(String url) throws Exception {

		byte[] data = DataService.getByteArrayDataFromServer(url);
		String s = new String(data);
		return DataService.parseProducts(s);

	}

	/**
	 * Group numbers in the result come from DataService's static counters, which this call reseeds
	 * from its first element.
	 */
	public static List<ZhaoyizhaoTupianBean> getMiaoshaFenLei(String url) throws Exception {
		
		List<ZhaoyizhaoTupianBean> mdata = null;
		byte[] data = DataService.getByteArrayDataFromServer(url);
		if(data!=null){
			String s = new String(data);
			mdata = DataService.parseMiaohaFenLei(s);
		}
		return mdata;
	}

	public static List<ZkdBean> getZkd(String url) throws Exception {
		
		// The same pattern as getZhaoyizhaoTupian applies: null comes back only when data is null,
		// and otherwise the parsed list is returned.
		List<ZkdBean> mdata = null;
		byte[] data = DataService.getByteArrayDataFromServer(url);
		if(data!=null){
			String s = new String(data);
			mdata = DataService.parseZkd(s);
		}
		
		return mdata;
		
	}

	public static List<ProductBean> getProduct1(String url) throws Exception {

		byte[] data = DataService.getByteArrayDataFromServer(url);
		String s = new String(data);
		return DataService.parseProduct1(s);

	}

	public static List<ProductBean> getProduct2(String url) throws Exception {

		byte[] data = DataService.getByteArrayDataFromServer(url);
		String s = new String(data);
		return DataService.parseProduct2(s);

	}

	/**
	 * The products come back with only num_iid, pic_url and discount filled, because parseProduct3
	 * uses the three-argument bean.
	 */
	public static List<ProductBean> getProduct3(String url) throws Exception {

		byte[] data = DataService.getByteArrayDataFromServer(url);
		String s = new String(data);
		return DataService.parseProduct3(s);

	}
	
	public static List<ProductBean> getProduct4(String url) throws Exception {

		byte[] data = DataService.getByteArrayDataFromServer(url);
		String s = new String(data);
		return DataService.parseProduct4(s);

	}
	
	/**
	 * Returns the versionName of the calling app's own package, obtained with flags 0. If the
	 * lookup throws, the exception is swallowed and null is returned.
	 */
	public static String getVerName(Context context){
		  
		String verName = null;
		
		try{
			PackageManager manager = context.getPackageManager();
			PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
			verName = info.versionName;
		}catch(Exception e){
			
		}
		return verName;
	}
	
}
