package com.bodong.dianjinstatistics;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the statistics SDK, which is not rebuilt here: it logs the session calls.
 */
public class DianJinStatisticsPlatform {
	private static final String TAG = "DianJinStatistics";

	public static void onResume(Context context) {
		Log.d(TAG, "onResume " + context.getClass().getName());
	}

	public static void onPause(Context context) {
		Log.d(TAG, "onPause " + context.getClass().getName());
	}
}
