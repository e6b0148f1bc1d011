/*
 * Downloads response bodies over HTTP GET and turns JSON text into lists, maps or wrappers of the
 * entity beans. getByteArrayDataFromServer opens the connection and hands the stream to
 * getByteArrayDataFromStream, which buffers the whole body. Callers such as Source then decode the
 * bytes to a String and pass it to one of the parse methods. Most parsers return an empty
 * collection for null input, but parseZhaoYiZhao and parseXihuan return null, and parseFenlei and
 * parseProducts parse without a null check. Each parser lets org.json exceptions escape when a
 * required key is absent, and the static fields flag and tag are state used only by
 * parseMiaohaFenLei.
 */
package com.alrorio.service;

import com.alrorio.entity.FenleiBean;
import com.alrorio.entity.GygBean;
import com.alrorio.entity.ProductBean;
import com.alrorio.entity.TotalGygBean;
import com.alrorio.entity.XihuanBean;
import com.alrorio.entity.ZhaoyizhaoTupianBean;
import com.alrorio.entity.ZkdBean;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class DataService {

	/**
	 * Running counter of the id expected next in parseMiaohaFenLei. Being static, its value
	 * survives between calls and is reset only when a call reaches its first element.
	 */
	private static int flag = 0;
	/**
	 * Group number that parseMiaohaFenLei hands to each ZhaoyizhaoTupianBean. It starts at the
	 * numeric value of the first id and rises by one at each id that breaks the expected sequence.
	 */
	private static int tag = 0;

	public DataService() {
	}

	/**
	 * Issues a GET with a 6000 ms connect timeout and returns the full body. Only the connect
	 * timeout is set, so reading uses the connection's default read timeout. For statuses of 400
	 * and above, HttpURLConnection throws from getInputStream, so callers see an exception rather
	 * than an error body.
	 */
	public static byte[] getByteArrayDataFromServer(String path) throws Exception {
		URL url = new URL(path);
		HttpURLConnection conn = (HttpURLConnection) url.openConnection();
		conn.setRequestMethod("GET");
		conn.setConnectTimeout(6000);

		InputStream is = conn.getInputStream();
		
		return getByteArrayDataFromStream(is);
	}

	/**
	 * Copies the stream in 1024-byte chunks until read() returns -1. The result is never null, and
	 * an empty body gives a zero-length array. The input stream is closed even when a read fails.
	 */
	private static byte[] getByteArrayDataFromStream(InputStream is)
			throws Exception {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		byte[] buffer = new byte[1024];
		int len = 0;
		try {
			while ((len = is.read(buffer)) != -1) {
				bos.write(buffer, 0, len);
			}
		} finally {
			is.close();
		}
		byte[] data = bos.toByteArray();
		bos.close();
		return data;
	}

	/**
	 * Reads the top-level "list" array, not "data" as the other product parsers do, and maps each
	 * element to a seven-field ProductBean whose last value is total_love_number. Null input gives
	 * an empty list.
	 */
	public static List<ProductBean> parseProduct(String s) throws Exception {
		List<ProductBean> list = new ArrayList<ProductBean>();
		
		if(s!=null){
			JSONObject object = new JSONObject(s);
			JSONArray array = object.getJSONArray("list");
			for (int i = 0; i < array.length(); i++) {
				JSONObject obj = (JSONObject) array.get(i);
				ProductBean bean = new ProductBean(obj.getString("num_iid"),
						obj.getString("title"),obj.getString("pic_url"),
						obj.getString("now_price"),obj.getString("origin_price"),
						obj.getString("discount"),obj.getString("total_love_number"));
				
				list.add(bean);
			}
			return list;
		}
		
		return list;
	}

	/**
	 * Expects an object with seven fixed category keys, each holding an array of {name, cid}
	 * objects, and maps each key to its beans. getJSONArray throws if any key is absent, so a
	 * response missing one category fails the whole parse rather than giving a partial map. Null
	 * input yields an empty map.
	 */
	public static Map<String, List<ZhaoyizhaoTupianBean>> parseZhaoyizhaoTupian(String s)
			throws Exception {
		List<ZhaoyizhaoTupianBean> list1 = new ArrayList<ZhaoyizhaoTupianBean>();
		List<ZhaoyizhaoTupianBean> list2 = new ArrayList<ZhaoyizhaoTupianBean>();
		List<ZhaoyizhaoTupianBean> list3 = new ArrayList<ZhaoyizhaoTupianBean>();
		List<ZhaoyizhaoTupianBean> list4 = new ArrayList<ZhaoyizhaoTupianBean>();
		List<ZhaoyizhaoTupianBean> list5 = new ArrayList<ZhaoyizhaoTupianBean>();
		List<ZhaoyizhaoTupianBean> list6 = new ArrayList<ZhaoyizhaoTupianBean>();
		List<ZhaoyizhaoTupianBean> list7 = new ArrayList<ZhaoyizhaoTupianBean>();
		
		Map<String, List<ZhaoyizhaoTupianBean>> map = new HashMap<String, List<ZhaoyizhaoTupianBean>>();
		
		if(s!=null){
			
			JSONObject object = new JSONObject(s);
			
			JSONArray array = object.getJSONArray("女人街");
			for (int i = 0; i < array.length(); i++) {
				JSONObject obj = (JSONObject) array.get(i);
				String title = obj.getString("name");
				String cid = obj.getString("cid");
				ZhaoyizhaoTupianBean bean = new ZhaoyizhaoTupianBean(title, cid);
				
				list1.add(bean);
			}
			map.put("女人街", list1);
			
			
			array = object.getJSONArray("男人装");
			for (int i = 0; i < array.length(); i++) {
				JSONObject obj = (JSONObject) array.get(i);
				String title = obj.getString("name");
				String cid = obj.getString("cid");
				ZhaoyizhaoTupianBean bean = new ZhaoyizhaoTupianBean(title, cid);
				
				list2.add(bean);
			}
			map.put("男人装", list2);
			
			
			array = object.getJSONArray("美容院");
			for (int i = 0; i < array.length(); i++) {
				JSONObject obj = (JSONObject) array.get(i);
				String title = obj.getString("name");
				String cid = obj.getString("cid");
				ZhaoyizhaoTupianBean bean = new ZhaoyizhaoTupianBean(title, cid);
				
				list3.add(bean);
			}
			map.put("美容院", list3);
			
			
			array = object.getJSONArray("母婴坊");
			for (int i = 0; i < array.length(); i++) {
				JSONObject obj = (JSONObject) array.get(i);
				String title = obj.getString("name");
				String cid = obj.getString("cid");
				ZhaoyizhaoTupianBean bean = new ZhaoyizhaoTupianBean(title, cid);
				
				list4.add(bean);
			}
			map.put("母婴坊", list4);
			
			
			array = object.getJSONArray("零食店");
			for (int i = 0; i < array.length(); i++) {
				JSONObject obj = (JSONObject) array.get(i);
				String title = obj.getString("name");
				String cid = obj.getString("cid");
				ZhaoyizhaoTupianBean bean = new ZhaoyizhaoTupianBean(title, cid);
				
				list5.add(bean);
			}
			map.put("零食店", list5);
			
			
			array = object.getJSONArray("电器城");
			for (int i = 0; i < array.length(); i++) {
				JSONObject obj = (JSONObject) array.get(i);
				String title = obj.getString("name");
				String cid = obj.getString("cid");
				ZhaoyizhaoTupianBean bean = new ZhaoyizhaoTupianBean(title, cid);
				
				list6.add(bean);
			}
			map.put("电器城", list6);
			
			
			array = object.getJSONArray("居家屋");
			for (int i = 0; i < array.length(); i++) {
				JSONObject obj = (JSONObject) array.get(i);
				String title = obj.getString("name");
				String cid = obj.getString("cid");
				ZhaoyizhaoTupianBean bean = new ZhaoyizhaoTupianBean(title, cid);
				
				list7.add(bean);
			}
			map.put("居家屋", list7);
			
			return map;
		}
		return map;
	}

	/**
	 * Takes a top-level JSON array and reads the "list" of element 0, which is an array of string
	 * arrays. It returns one List<String> per inner array, in order. A non-string entry fails the
	 * cast with ClassCastException, and null input gives an empty list.
	 */
	public static List<List> parseKeywords0(String s) throws Exception {
		List<List> largelist = new ArrayList<List>();
		List<List> list = new ArrayList<List>();
		
		if(s!=null){
			JSONArray jsonarray = new JSONArray(s);
			JSONObject object = (JSONObject) jsonarray.get(0);
			JSONArray array = object.getJSONArray("list");
			for(int i=0;i<array.length();i++){
				List<String> liststring = new ArrayList<String>();
				JSONArray smallarray = (JSONArray) array.get(i);
				for(int j=0;j<smallarray.length();j++){
					String key = (String) smallarray.get(j);
					liststring.add(key);
				}
				largelist.add(liststring);
				list.add(liststring);
			}
			return largelist;
		}
		return largelist;
	}
	
/**
 * Works like parseKeywords0 but reads element 1 of the top-level array, so the response needs at
 * least two elements or get(1) throws.
 */
public static List<List> parseKeywords1(String s) throws Exception {
	List<List> largelist = new ArrayList<List>();
	List<List> list = new ArrayList<List>();
	
	if(s!=null){
		JSONArray jsonarray = new JSONArray(s);
		JSONObject object = (JSONObject) jsonarray.get(1);
		JSONArray array = object.getJSONArray("list");
		for(int i=0;i<array.length();i++){
			List<String> liststring = new ArrayList<String>();
			JSONArray smallarray = (JSONArray) array.get(i);
			for(int j=0;j<smallarray.length();j++){
				String key = (String) smallarray.get(j);
				liststring.add(key);
			}
			largelist.add(liststring);
			list.add(liststring);
		}
		return list;
	}
	return list;
}

	

	/**
	 * Builds a TotalGygBean from the page flag is_end and the "list" array of items, each read by
	 * seven string keys. is_end is read first, so a response without it fails before any item is
	 * parsed. Null input returns null rather than an empty wrapper.
	 */
	public static TotalGygBean parseZhaoYiZhao(String s) throws Exception {
		TotalGygBean total = null;
		List<GygBean> list = new ArrayList<GygBean>();
		
		if(s!=null){
			JSONObject object = new JSONObject(s);
			String is_end = object.getString("is_end");
			JSONArray array = object.getJSONArray("list");
			for (int i = 0; i < array.length(); i++) {
				JSONObject obj = (JSONObject) array.get(i);
				String title = obj.getString("title");
				String sold = obj.getString("sold");
				String pic_path = obj.getString("pic_path");
				String price = obj.getString("price");
				String price_with_rate = obj.getString("price_with_rate");
				String discount = obj.getString("discount");
				String item_id = obj.getString("item_id");
	
				GygBean zhaoyizhao = new GygBean(title, sold, pic_path, price,
						price_with_rate, discount, item_id);
	
				list.add(zhaoyizhao);
			}
	
			total = new TotalGygBean(list, is_end);
	
			return total;
		}
		
		return total;

	}

	/**
	 * Maps each element of "data" to a FenleiBean built from title, click_url, method and tab. The
	 * input is parsed without a null check.
	 */
	public static List<FenleiBean> parseFenlei(String s) throws Exception {
		List<FenleiBean> list = new ArrayList<FenleiBean>();
		JSONObject object = new JSONObject(s);
		JSONArray array = object.getJSONArray("data");
		for (int i = 0; i < array.length(); i++) {
			JSONObject obj = array.getJSONObject(i);
			FenleiBean bean = new FenleiBean(obj.getString("title"),
					obj.getString("click_url"), obj.getString("method"),
					obj.getString("tab"));
			
			list.add(bean);
		}
		return list;
	}

	/**
	 * Reads "data" into eight-field ProductBeans that also carry deal_num and status.
	 */
	public static List<ProductBean> parseProducts(String s) throws Exception {
		JSONObject object = new JSONObject(s);
		JSONArray array = object.getJSONArray("data");
		List<ProductBean> list = new ArrayList<ProductBean>();
		for (int i = 0; i < array.length(); i++) {
			JSONObject obj = array.getJSONObject(i);
			ProductBean bean = new ProductBean(obj.getString("num_iid"), 
						obj.getString("title"),obj.getString("pic_url"),
						obj.getString("now_price"), obj.getString("origin_price"),
						obj.getString("discount"),obj.getString("deal_num"),obj.getString("status"));
			
			list.add(bean);
		}
		return list;
	}

	/**
	 * Maps each {title, id} element of "data" to a bean with a group number. flag tracks the id
	 * expected next: it steps by one per element and by one more whenever an id differs from it,
	 * and tag rises by one on each such difference. For example, ids 10, 11, 13, 14 run as
	 * follows: 13 misses the expected 12, so tag becomes 11 and flag jumps to 14, and 14 then
	 * matches, giving tags 10, 10, 11, 11. Ids must parse as int, or NumberFormatException
	 * escapes.
	 */
	public static List<ZhaoyizhaoTupianBean> parseMiaohaFenLei(String s) throws Exception {
		List<ZhaoyizhaoTupianBean> list = new ArrayList<ZhaoyizhaoTupianBean>();
		if(s!=null){
			JSONObject object = new JSONObject(s);
			JSONArray array = object.getJSONArray("data");
			
			for (int i = 0; i < array.length(); i++) {
				JSONObject obj = (JSONObject) array.get(i);
				String title = obj.getString("title");
				String cid = obj.getString("id");
				
				// The first element seeds both counters, so each call starts from its own first
				// id. An empty array leaves the counters as the previous call set them.
				if(i==0){
					flag = Integer.parseInt(cid);
					tag = flag;
				}
				// z is zero while ids run consecutively. A mismatch of any size moves flag only
				// one extra step, so a gap of two or more keeps later ids mismatching: ids 10, 13,
				// 14 give tags 10, 11, 12.
				int z = Integer.parseInt(cid) - flag;
				flag++;
				if(z!=0){
					flag++;
					tag++;
				}
				ZhaoyizhaoTupianBean bean = new ZhaoyizhaoTupianBean(title, cid,tag);
				
				list.add(bean);
			}
			return list;
		}
		return list;
	}
	
	/**
	 * Maps each "data" element to a ZkdBean built from iphoneimg, title and zid. Null input gives
	 * an empty list.
	 */
	public static List<ZkdBean> parseZkd(String s) throws Exception {
		List<ZkdBean> list = new ArrayList<ZkdBean>();
		if(s!=null){
			JSONObject object = new JSONObject(s);
			JSONArray array = object.getJSONArray("data");
		
			for (int i = 0; i < array.length(); i++) {
					JSONObject obj = array.getJSONObject(i);
					ZkdBean bean = new ZkdBean(obj.getString("iphoneimg"), obj.getString("title"),
							obj.getString("zid"));
					list.add(bean);
			}
			return list;
		}
		return list;
	}

	/**
	 * Uses the same field set as parseProduct but reads it from "data", with deal_num as the
	 * seventh value. parseProduct4 and parseProduct5 read the identical keys.
	 */
	public static List<ProductBean> parseProduct1(String s) throws Exception {
		List<ProductBean> list = new ArrayList<ProductBean>();
		
		if(s!=null){
			JSONObject object = new JSONObject(s);
			JSONArray array = object.getJSONArray("data");
			for (int i = 0; i < array.length(); i++) {
				JSONObject obj = (JSONObject) array.get(i);
				ProductBean bean = new ProductBean(obj.getString("num_iid"),
						obj.getString("title"),obj.getString("pic_url"),
						obj.getString("now_price"),obj.getString("origin_price"),
						obj.getString("discount"),obj.getString("deal_num"));
				
				list.add(bean);
			}
			return list;
		}
		return list;
	}

	/**
	 * Works like parseProduct1 but fills the seventh value from click instead of deal_num.
	 */
	public static List<ProductBean> parseProduct2(String s) throws Exception {
		List<ProductBean> list = new ArrayList<ProductBean>();
		if(s!=null){
			JSONObject object = new JSONObject(s);
			JSONArray array = object.getJSONArray("data");
			
			for (int i = 0; i < array.length(); i++) {
				JSONObject obj = (JSONObject) array.get(i);
				ProductBean bean = new ProductBean(obj.getString("num_iid"),
						obj.getString("title"),obj.getString("pic_url"),
						obj.getString("now_price"),obj.getString("origin_price"),
						obj.getString("discount"),obj.getString("click"));
				
				list.add(bean);
			}
			return list;
		}
		return list;
	}

	/**
	 * Uses the three-argument ProductBean, so only num_iid, pic_url and discount are read and
	 * other keys may be absent.
	 */
	public static List<ProductBean> parseProduct3(String s) throws Exception {
		List<ProductBean> list = new ArrayList<ProductBean>();
		if(s!=null){
			JSONObject object = new JSONObject(s);
			JSONArray array = object.getJSONArray("data");
			
			for (int i = 0; i < array.length(); i++) {
				JSONObject obj = (JSONObject) array.get(i);
				ProductBean bean = new ProductBean(obj.getString("num_iid"),
						obj.getString("pic_url"),obj.getString("discount"));
				
				list.add(bean);
			}
			return list;
		}
		return list;
	}
	
	public static List<ProductBean> parseProduct4(String s) throws Exception {
		List<ProductBean> list = new ArrayList<ProductBean>();
		if(s!=null){
			JSONObject object = new JSONObject(s);
			JSONArray array = object.getJSONArray("data");
			
			for (int i = 0; i < array.length(); i++) {
				JSONObject obj = (JSONObject) array.get(i);
				ProductBean bean = new ProductBean(obj.getString("num_iid"),
						obj.getString("title"),obj.getString("pic_url"),
						obj.getString("now_price"),obj.getString("origin_price"),
						obj.getString("discount"),obj.getString("deal_num"));
				
				list.add(bean);
			}
			return list;
		}
		return list;
	}
	
	public static List<ProductBean> parseProduct5(String s) throws Exception {
		List<ProductBean> list = new ArrayList<ProductBean>();
		if(s!=null){
			JSONObject object = new JSONObject(s);
			JSONArray array = object.getJSONArray("data");
			
			for (int i = 0; i < array.length(); i++) {
				JSONObject obj = (JSONObject) array.get(i);
				ProductBean bean = new ProductBean(obj.getString("num_iid"),
						obj.getString("title"),obj.getString("pic_url"),
						obj.getString("now_price"),obj.getString("origin_price"),
						obj.getString("discount"),obj.getString("deal_num"));
				
				list.add(bean);
			}
			return list;
		}
		return list;
	}

	/**
	 * Packs consecutive "data" items two to a XihuanBean. An item read while numFlag is 0 creates
	 * a bean, and the next item fills that bean's second-slot setters with is2 set to true. When
	 * the count is odd, the last bean is added alone with is2 false; for example, 5 items give 3
	 * beans, the first two paired and the third single. Null input returns null, not an empty
	 * list.
	 */
	public static List<XihuanBean> parseXihuan(String s) throws Exception {
		List<XihuanBean> list = new ArrayList<XihuanBean>();
		XihuanBean bean = null;
		int numFlag = 0;
		if (s != null) {
			JSONObject object = new JSONObject(s);
			JSONArray array = object.getJSONArray("data");
			for (int i = 0; i < array.length(); i++) {
				
				JSONObject obj = (JSONObject) array.get(i);
				
				if(numFlag==0) {
					bean = new XihuanBean(obj.getString("num_iid"),
							obj.getString("title"),obj.getString("now_price"),
							obj.getString("origin_price"),obj.getString("discount"),
							obj.getString("pic_url"));
					numFlag = 1;
					if((i+1)==array.length()){
						// The list holds a reference to the same bean, so setting is2 after adding
						// still marks the stored entry.
						list.add(bean);
						bean.setIs2(false);
					}
						
				} else {
					bean.setNum_iid2(obj.getString("num_iid"));
					bean.setTitle2(obj.getString("title"));
					bean.setNow_price2(obj.getString("now_price"));
					bean.setOrigin_price2(obj.getString("origin_price"));
					bean.setDiscount2(obj.getString("discount"));
					bean.setPic_url2(obj.getString("pic_url"));
					bean.setIs2(true);
					
					list.add(bean);
					numFlag = 0;
				}
			}
			return list;
		}
		return null;
	}

}
