/*
 * Turns byte streams into strings or JSON, and builds ADBean records from JSON fetched through
 * DataLoader. The three inputStream2* helpers read the whole stream with StreamTool.read and
 * decode it with the platform default charset. getAdBlinkData loads the fixed adBPath endpoint and
 * picks one entry from "list", while getNewAd loads a caller-given URL and maps every entry of
 * "data". Both go through DataLoader, so their data may come from a cache file, and both return
 * null when no stream is available.
 */
package com.alrorio.adwebview;

import android.content.Context;

import com.alrorio.util.StreamTool;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class DataParsing {
	private String adBPath="http://zhekou.example/api/show.php";

	/**
	 * 将inputStream转换为jsonobject 对象
	 * 
	 * @param inputStream
	 * @return
	 * @throws Exception
	 */
	public JSONObject inputStream2JSONObject(InputStream inputStream)
			throws Exception {
		byte[] data = StreamTool.read(inputStream);
		String result = new String(data);
		JSONObject jsonObject = new JSONObject(result);
		return jsonObject;
	}

	/**
	 * 将InputStream转换为json 数组对象
	 * 
	 * @throws Exception
	 */
	public JSONArray inputStream2JSONArray(InputStream inputStream)
			throws Exception {
		byte[] data = StreamTool.read(inputStream);
		String result = new String(data);
		JSONArray jsonArray = new JSONArray(result);
		return jsonArray;
	}

	/**
	 * 将InPutStream转换为字符串
	 * 
	 * @param inputStream
	 * @return
	 * @throws Exception
	 */
	public String inputStream2String(InputStream inputStream) throws Exception {
		byte[] data = StreamTool.read(inputStream);
		String result = new String(data);
		return result;
	}
	/*获取闪次ＢＡＮＮＥＲ　ＡＤ*/
	public ADBean getAdBlinkData(Context context, String app_id)  throws Exception {
		// A null or empty app_id returns null before anything is loaded.
		ADBean adBean = null;
		if (app_id == null || "".equals(app_id)) {
			return adBean;
		}
		DataLoader dataLoader = new DataLoader(context);
		// Every app_id reads the same cached response, because the cache is keyed by this one URL.
		InputStream inputStream = dataLoader.getData(adBPath);
		if (inputStream != null) {
			JSONObject jsonObject = StreamTool.inputStream2JSONObject(inputStream);
			adBean = null;
			// getJSONArray throws JSONException if "list" is missing or is not an array.
			JSONArray jsonArray = jsonObject.getJSONArray("list");
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject jsonOb = jsonArray.getJSONObject(i);
				// The first entry whose app_id matches and whose brand is "2" wins; getString
				// throws if a visited entry lacks any of the keys read here.
				if (app_id.equals(jsonOb.getString("app_id"))&&"2".equals(jsonOb.getString("brand"))) {
						adBean = new ADBean(jsonOb
								.getString("img"), jsonOb
								.getString("url"),jsonOb.getString("advertisement"),jsonOb.getString("packagename"));
					break;
				}
			}			
			// With no match for the given app_id, the first brand-"2" entry with app_id "10086" is
			// used instead; if there is none, null is returned.
			if (adBean == null) {
				for(int i = 0; i < jsonArray.length(); i++){
					JSONObject jsonOb = jsonArray.getJSONObject(i);
					if("10086".equals(jsonOb.getString("app_id"))&&"2".equals(jsonOb.getString("brand"))){
						adBean = new ADBean(jsonOb
								.getString("img"), jsonOb
								.getString("url"),jsonOb.getString("advertisement"),jsonOb.getString("packagename"));
						break;
					}
				}
			}
				
		}
		return adBean;
	}
	/*获取新广告列表*/
	public List<ADBean> getNewAd(Context context, String newPath)  throws Exception {	
		DataLoader dataLoader = new DataLoader(context);	
		InputStream inputStream = dataLoader.getData(newPath);
		if (inputStream != null) {
			JSONObject jsonObject = StreamTool.inputStream2JSONObject(inputStream);
			List<ADBean> adBeans=new ArrayList<ADBean>();		
			JSONArray jsonArray = jsonObject.getJSONArray("data");
			int jsonArrayLen=jsonArray.length();
			ADBean adBean = null;
			// Each entry must carry iphoneimg, link and title, and they go to the three-argument
			// ADBean constructor.
			for (int i = 0; i < jsonArrayLen; i++) {
				JSONObject jsonOb = jsonArray.getJSONObject(i);
								adBean = new ADBean(jsonOb
										.getString("iphoneimg"), jsonOb
										.getString("link"),jsonOb.getString("title"));
				adBeans.add(adBean);
			}
			// adBean is still null only when "data" was empty, so an empty array yields null
			// rather than an empty list; for example, "data":[] skips the loop and returns null.
			if(adBean==null){
				adBeans=null;
			}
			return adBeans;
		}
		// Reached when DataLoader gave no stream, for instance when offline with no cached file or
		// when newPath is null.
		return null;
	}

}
