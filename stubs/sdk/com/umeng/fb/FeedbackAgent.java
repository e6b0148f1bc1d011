package com.umeng.fb;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the feedback SDK, which is not rebuilt here: it logs the request to open the
 * feedback screen.
 */
public class FeedbackAgent {
	private static final String TAG = "FeedbackAgent";
	private final Context context;

	public FeedbackAgent(Context context) {
		this.context = context;
	}

	/**
	 * Opens no screen, unlike the SDK's agent, which starts its feedback activity.
	 */
	public void startFeedbackActivity() {
		Log.i(TAG, "startFeedbackActivity from " + context.getClass().getName());
	}
}
