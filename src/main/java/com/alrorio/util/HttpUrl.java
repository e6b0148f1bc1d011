package com.alrorio.util;

/**
 * The server addresses the screens read.
 */
public class HttpUrl {
	public static final String appid = "YOUR_APP_ID";
	public static final String keywords_url = "http://api.catalog.example/view/keywords.php";
	public static final String gyg_remen_url = "http://api.catalog.example/view/remen.php";
	public static final String sousuo_url = "http://api.catalog.example/view/search.php?q=";
	public static final String xihuan_url = "http://zhekou.example/api/index.php?model=xihuan";
	public static final String jingxuan_url = "http://zhekou.example/jingxuan.html";
	public static final String push_url = "http://zhekou.example/push.html";
	public static final String xianshi_time = "http://zhekou.example/api/index.php?model=miaosha_cate&time=";
	public static final String xianshi_data = "http://zhekou.example/api/index.php?model=miaosha_data&time=";
	public static final String goods_url = "http://cloud.vendor.example/goto/item.php?app_id=" + appid + "&id=";
}
