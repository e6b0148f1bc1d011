/*
 * Shows the app's version name followed by a suffix, closes itself when the back image is tapped,
 * and reports pause and resume to two analytics SDKs.
 */
package com.galvelor.zkb;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.bodong.dianjinstatistics.DianJinStatisticsPlatform;
import com.umeng.analytics.MobclickAgent;
import com.ixmerex.R;
import com.galvelor.service.Source;

public class AboutActivity extends Activity {
	private ImageView imageview;
	private TextView textview;
	private String version;// 版本号

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The title bar must be removed before setContentView, because Android rejects window
		// features requested after the content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.about);
		imageview=(ImageView) findViewById(R.id.back);
		textview=(TextView) findViewById(R.id.version);
		version=Source.getVerName(this);
		// If getVerName returned null, string concatenation displays the literal text null before
		// the suffix.
		textview.setText(version+"版");
		imageview.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View arg0) {
				AboutActivity.this.finish();
			}
			
		});
	}
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		DianJinStatisticsPlatform.onPause(this);
	
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		DianJinStatisticsPlatform.onResume(this);
	}
}
