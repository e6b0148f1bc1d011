/*
 * Shows the page named by the "url" extra in a MyWebView, with a progress bar visible while each
 * page loads. The URL loads only when NetworkUtils reports state 1 or 2. Links tapped inside the
 * page open in GengduoActivity instead of this view. Pause and resume are passed on to
 * MobclickAgent analytics.
 */
package com.alrorio.zkb;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alrorio.adwebview.MyWebView;
import com.alrorio.util.NetworkUtils;
import com.galvelor.zkb.GengduoActivity;
import com.umeng.analytics.MobclickAgent;
import com.ixmerex.R;

@SuppressLint("NewApi")
public class Webview2 extends Activity {
	private MyWebView webview;
	private ProgressBar progressBar1 = null;
	private ImageView back = null;
	private RelativeLayout bar = null;
	private TextView titile = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.webview1);
		back = (ImageView) findViewById(R.id.back);
		bar = (RelativeLayout) findViewById(R.id.linearLayout);
		progressBar1 = (ProgressBar) findViewById(R.id.main_layout0);
		webview = (MyWebView) findViewById(R.id.webview1);
		titile = (TextView) findViewById(R.id.title);
		titile.setText("折扣宝");
		Intent it = getIntent();
		String url = it.getStringExtra("url");
		int test = NetworkUtils.getNetworkState(this);
		// Any other network state leaves the view without a page.
		if (test == 2 || test == 1) {
			webview.loadUrl(url);
		}
		webview.getSettings().setJavaScriptEnabled(true);
		webview.setDrawingCacheEnabled(true);
		webview.canGoBackOrForward(10);
		webview.clearHistory();
		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// Installs the WebViewClient that drives the progress bar and routes links.
		allListener();
	}

	private void allListener() {
		webview.setWebViewClient(new WebViewClient() {
			@Override
			// 页面加载完
			public void onPageFinished(WebView view, String url) {
				// Hides the bar once the page finishes; onPageStarted shows it again on the next
				// load.
				progressBar1.setVisibility(View.GONE);
				super.onPageFinished(view, url);
			}

			@Override
			// 页面开始加载
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				progressBar1.setVisibility(View.VISIBLE);
				super.onPageStarted(view, url, favicon);
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Any link followed inside the page opens a separate GengduoActivity screen with that
				// URL. Returning true stops this WebView from navigating itself, so it stays on
				// the first page.
				Intent it = new Intent(Webview2.this, GengduoActivity.class);
				it.putExtra("url", url);
				startActivity(it);
				return true;
			}
		});
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Each pause is matched by the onResume call below so the analytics sessions pair up.
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

}
