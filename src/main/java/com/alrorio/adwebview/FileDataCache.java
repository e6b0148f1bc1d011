package com.alrorio.adwebview;

import android.content.Context;

import java.io.File;

/**
 * 缓存文件：每个URL对应缓存目录中的一个文件
 */
public class FileDataCache {
	private File cacheDir;

	public FileDataCache(Context context) {
		cacheDir = context.getCacheDir();
	}

	public File getFile(String url) {
		return new File(cacheDir, String.valueOf(url.hashCode()));
	}
}
