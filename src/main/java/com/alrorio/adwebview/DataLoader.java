/*
 * Returns a stream of a URL's data, taken from a per-URL cache file or from the network. getData
 * asks FileDataCache for the file; when online it reuses that file unless it is older than the
 * limit for the current link (five minutes on wifi, thirty on mobile), in which case
 * getDataFromWeb downloads into the file and reopens it. Offline, it returns the cached file or
 * null. The file field carries the target from getData to getDataFromWeb, so getDataFromWeb needs
 * getData to have set it first.
 */
package com.alrorio.adwebview;

import android.content.Context;

import com.alrorio.util.StreamTool;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 从网络加载数据 如果配置连接就从文件中取，如果文件中没有，从网络中读取
 * 
 */
public class DataLoader {
	private Context context = null;
	private FileDataCache fileDataCache = null;
	private File file = null;

	/**
	 * wifi连接缓存
	 */
	public static final int CONFIG_CACHE_WIFI_TIMEOUT = 5 * 60 * 1000;

	/**
	 * 3G连接缓存
	 */
	public static final int CONFIG_CACHE_MOBILE_TIMEOUT = 30 * 60 * 1000;

	public DataLoader(Context context) {
		super();
		this.context = context;
		this.fileDataCache = new FileDataCache(this.context);
	}

	public InputStream getData(String url) throws Exception {
		InputStream inputStream = null;
		// 如果获取URL为null 直接返回
		if (url == null) {
			return inputStream;
		}
		file = fileDataCache.getFile(url);
		// Each break This jumps straight to the return with inputStream as it stands.
		This: if (ConnectInternet.isConnectInternet(context)) {

			if (file.exists() && file.isFile()) {
				long time = System.currentTimeMillis() - file.lastModified();
				// A negative age means lastModified lies in the future; getData then returns null
				// without downloading, even though it is online and the file exists.
				if (time < 0) {
					inputStream = null;
					break This;
				}

				// Example: on wifi a 6-minute-old file gives time 360000 > 300000, so it is
				// fetched again; on mobile a 10-minute-old file gives 600000 < 1800000, so it is
				// reused.
				if (ConnectInternet.isWifiConnected(context)
						&& time > CONFIG_CACHE_WIFI_TIMEOUT) // 如果wifi缓存5分钟无效
				{
					inputStream = getDataFromWeb(url);
					break This;
				}

				if (ConnectInternet.isMobileConnected(context)
						&& time > CONFIG_CACHE_MOBILE_TIMEOUT)// 如果3g连接 缓存30分钟无效
				{
					inputStream = getDataFromWeb(url);
					break This;
				}
				inputStream = new FileInputStream(file);
			} else { // 如果文件未存在直接从网络获

				inputStream = getDataFromWeb(url);
			}
		} else {
			// 判断文件是否存在
			if (file.exists() && file.isFile()) {
				inputStream = new FileInputStream(file);

			} else {
				inputStream = null;
			}
		}

		return inputStream;
	}

	/**
	 * 从网络获取数据并写入缓存文件
	 * 
	 * @param url
	 * @return 缓存文件的输入流
	 * @throws Exception
	 */
	public InputStream getDataFromWeb(String url) throws Exception {
		URL downUrl = new URL(url);
		HttpURLConnection conn = (HttpURLConnection) downUrl.openConnection();
		conn.setRequestMethod("GET");
		conn.setConnectTimeout(6 * 1000);// 6秒钟连接超时
		InputStream inputStream = conn.getInputStream();
		// The cache file is opened only after getInputStream succeeds, so a failed connection
		// leaves the old cache file untouched.
		OutputStream outputStream = new FileOutputStream(file);
		try {
			StreamTool.copyStream(inputStream, outputStream);
		} catch (Exception e) {
			// A cut-off copy must not stay behind as a fresh cache file.
			file.delete();
			throw e;
		} finally {
			outputStream.close();
			inputStream.close();
		}
		// The caller reads the saved copy, not the network stream.
		return new FileInputStream(file);
	}
}
