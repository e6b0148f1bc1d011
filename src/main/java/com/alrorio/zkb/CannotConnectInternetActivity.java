/*
 * Title-less page shown when no connection can be made; one button restarts the launch flow from
 * the welcome page, the other just closes this page.
 */
package com.alrorio.zkb;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.ixmerex.R;

/**
 * 无法连接网络：重试回到启动页，退出关闭本页。
 */
public class CannotConnectInternetActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This must come before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_cannot_connect_internet);
		findViewById(R.id.tryAgain).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				startActivity(new Intent(CannotConnectInternetActivity.this, WelcomeActivity.class));
				// Finishing drops this page, so Back cannot return to it.
				finish();
			}
		});
		findViewById(R.id.exit).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
	}
}
