/*
 * Fetches a path with a GET request and parses the JSON answers into beans. Each parser reads one
 * top-level object, and the list parsers walk its "data" array, building one bean per element in
 * array order. A missing key or wrong type throws inside the loop, which discards the partial list
 * and gives null, whereas an empty array gives an empty list. The three goods parsers share one
 * reflective builder that differs only in the bean class it creates.
 */
package com.galvelor.service;

import com.alrorio.util.StreamTool;
import com.galvelor.entity.AdviceBean;
import com.galvelor.entity.FenleiBean;
import com.galvelor.entity.JhsBean;
import com.galvelor.entity.JkjBean;
import com.galvelor.entity.OtherBean;
import com.galvelor.entity.TttjBean;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Fetches and parses the three goods feeds. Nothing here throws: a failed request or a
 * malformed answer gives null.
 */
public class DataService {

	public static byte[] getByteArrayDataFromServer(String path) {
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(path).openConnection();
			conn.setRequestMethod("GET");
			// The 6000 ms limit covers connecting only; a status of 400 or more makes
			// getInputStream throw, which, like any other failure, ends in null.
			conn.setConnectTimeout(6000);
			return StreamTool.read(conn.getInputStream());
		} catch (Exception e) {
			return null;
		}
	}

	public static List<JhsBean> parseJhs(String s) {
		return parseGoods(s, JhsBean.class);
	}

	public static List<JkjBean> parseJkj(String s) {
		return parseGoods(s, JkjBean.class);
	}

	public static List<TttjBean> parseTttj(String s) {
		return parseGoods(s, TttjBean.class);
	}

	public static OtherBean parseJhsOther(String s) {
		try {
			return new OtherBean(new JSONObject(s).getString("totalPage"));
		} catch (Exception e) {
			return null;
		}
	}

	public static OtherBean parseTttjOther(String s) {
		// The specials answer keeps its page count under the same totalPage key, so one parser
		// serves both.
		return parseJhsOther(s);
	}

	// 天天特价和折扣包的分类：data 中每项的 id
	public static List<FenleiBean> parseTttjAndZkbId(String s) {
		return parseFenlei(s, "id");
	}

	// 九块九的分类：data 中每项的 url 就是该分类列表的地址
	public static List<FenleiBean> parseJkjId(String s) {
		return parseFenlei(s, "url");
	}

	public static List<AdviceBean> parseAdvice(String s) {
		List<AdviceBean> list = new ArrayList<AdviceBean>();
		try {
			JSONArray array = new JSONObject(s).getJSONArray("data");
			for (int i = 0; i < array.length(); i++) {
				JSONObject obj = array.getJSONObject(i);
				list.add(new AdviceBean(obj.getString("title"), obj
						.getString("pic_url"), obj.getString("url")));
			}
		} catch (Exception e) {
			return null;
		}
		return list;
	}

	private static List<FenleiBean> parseFenlei(String s, String key) {
		List<FenleiBean> list = new ArrayList<FenleiBean>();
		try {
			JSONArray array = new JSONObject(s).getJSONArray("data");
			for (int i = 0; i < array.length(); i++) {
				list.add(new FenleiBean(array.getJSONObject(i).getString(key)));
			}
		} catch (Exception e) {
			return null;
		}
		return list;
	}

	/**
	 * Each bean comes from newInstance, so T needs an accessible no-argument constructor. Example:
	 * a data array of two objects gives two beans; if the second lacks "discount", getString
	 * throws and the call returns null rather than the one good bean.
	 */
	private static <T extends JhsBean> List<T> parseGoods(String s, Class<T> type) {
		List<T> list = new ArrayList<T>();
		try {
			JSONArray array = new JSONObject(s).getJSONArray("data");
			for (int i = 0; i < array.length(); i++) {
				JSONObject obj = array.getJSONObject(i);
				T bean = type.newInstance();
				bean.fill(obj.getString("id"), obj.getString("title"),
						obj.getString("pic_url"), obj.getString("now_price"),
						obj.getString("origin_price"), obj.getString("discount"));
				list.add(bean);
			}
		} catch (Exception e) {
			return null;
		}
		return list;
	}
}
