/*
 * Splash page that saves the screen width in pixels, then after two seconds starts MainActivity
 * and finishes itself, so Back from the main screen cannot return here.
 */
package com.alrorio.zkb;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Window;

import com.ixmerex.R;

/**
 * 启动页：记下屏幕宽度（两个主界面都从 "info" 中读取 "width"），停留片刻后进入主界面。
 */
public class WelcomeActivity extends Activity {
	private static final String INFO = "info";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.welcome);
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		// commit writes synchronously, so the width is saved before the delayed switch.
		getSharedPreferences(INFO, Context.MODE_PRIVATE).edit()
				.putInt("width", dm.widthPixels).commit();
		new Handler().postDelayed(new Runnable() {
			public void run() {
				startActivity(new Intent(WelcomeActivity.this, MainActivity.class));
				finish();
			}
		}, 2000);
	}
}
