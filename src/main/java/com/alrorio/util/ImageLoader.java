package com.alrorio.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import com.alrorio.adwebview.FileDataCache;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 异步加载图片：先查内存，再查缓存文件，最后从网络下载
 */
public class ImageLoader {
	private static Map<String, Bitmap> memoryCache = Collections
			.synchronizedMap(new HashMap<String, Bitmap>());
	/** The url each view should show now; a view reused for another url drops older loads. */
	private Map<ImageView, String> imageViews = Collections
			.synchronizedMap(new WeakHashMap<ImageView, String>());
	private FileDataCache fileCache;
	private static ExecutorService executorService = Executors.newFixedThreadPool(3);

	public ImageLoader(Context context) {
		fileCache = new FileDataCache(context);
	}

	public void DisplayImage(String url, Activity activity, ImageView imageView,
			int requiredSize, int stubId) {
		imageViews.put(imageView, url);
		Bitmap bitmap = memoryCache.get(url);
		if (bitmap != null) {
			imageView.setImageBitmap(bitmap);
			return;
		}
		imageView.setImageResource(stubId);
		executorService.submit(new PhotoLoader(url, activity, imageView, requiredSize));
	}

	private Bitmap getBitmap(String url, int requiredSize) {
		File f = fileCache.getFile(url);
		Bitmap bitmap = decodeFile(f, requiredSize);
		if (bitmap != null) {
			return bitmap;
		}
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(6000);
			InputStream is = conn.getInputStream();
			OutputStream os = new FileOutputStream(f);
			StreamTool.copyStream(is, os);
			os.close();
			is.close();
			return decodeFile(f, requiredSize);
		} catch (Exception e) {
			return null;
		}
	}

	/** Decodes the file at the largest power-of-two scale that keeps it above requiredSize. */
	private Bitmap decodeFile(File f, int requiredSize) {
		if (!f.exists()) {
			return null;
		}
		BitmapFactory.Options bounds = new BitmapFactory.Options();
		bounds.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(f.getPath(), bounds);
		int scale = 1;
		while (bounds.outWidth / scale / 2 >= requiredSize
				&& bounds.outHeight / scale / 2 >= requiredSize) {
			scale *= 2;
		}
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inSampleSize = scale;
		return BitmapFactory.decodeFile(f.getPath(), options);
	}

	private boolean imageViewReused(String url, ImageView imageView) {
		return !url.equals(imageViews.get(imageView));
	}

	class PhotoLoader implements Runnable {
		private String url;
		private Activity activity;
		private ImageView imageView;
		private int requiredSize;

		PhotoLoader(String url, Activity activity, ImageView imageView, int requiredSize) {
			this.url = url;
			this.activity = activity;
			this.imageView = imageView;
			this.requiredSize = requiredSize;
		}

		public void run() {
			if (imageViewReused(url, imageView)) {
				return;
			}
			final Bitmap bitmap = getBitmap(url, requiredSize);
			if (bitmap == null) {
				return;
			}
			memoryCache.put(url, bitmap);
			activity.runOnUiThread(new Runnable() {
				public void run() {
					if (!imageViewReused(url, imageView)) {
						imageView.setImageBitmap(bitmap);
					}
				}
			});
		}
	}
}
