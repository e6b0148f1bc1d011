/*
 * Shows the page given by the "url" extra in a WebView, with its own refresh, forward and back
 * buttons. backNum counts in-page navigations. Three seconds after start, handlerSleep copies
 * backNum into firstNum, so the back button cannot step before the page reached by the initial
 * load and its redirects.
 */
package com.alrorio.zkb;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.ixmerex.R;

@SuppressWarnings("deprecation")
public class MytaobaoActivity extends Activity {

	private WebView webview;
	private ImageView refresh = null;
	private ImageView goone = null;
	private ImageView backone = null;
	private ImageView share = null;

	private int backNum = 0;
	private int firstNum = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.goods_detail);
		refresh = (ImageView) findViewById(R.id.refresh);
		goone = (ImageView) findViewById(R.id.goOne);
		backone = (ImageView) findViewById(R.id.backOne);
		webview = (WebView) findViewById(R.id.webview);
		share = (ImageView) findViewById(R.id.share);
		// The share button is hidden on this screen.
		share.setVisibility(View.GONE);
		webview.getSettings().setBuiltInZoomControls(true);

		String url = this.getIntent().getStringExtra("url");
		webview.getSettings().setJavaScriptEnabled(true);
		webview.setDrawingCacheEnabled(true);
		webview.canGoBackOrForward(10);
		webview.loadUrl(url);
		webview.clearHistory();


		new Thread(new Runnable() {
			public void run() {
				try {
					Thread.sleep(3000);
					// Sent once after 3000 ms; handlerSleep does not read the message's values.
					handlerSleep.sendMessage(handlerSleep.obtainMessage(100, 1));
				} catch (Exception e) {
				}
			}
		}).start();
		allListener();
	}

	// 记录初始加载后的位置，后退不超过此处
	Handler handlerSleep = new Handler() {
		// Runs on the main thread, the same thread that updates backNum. For example, two
		// redirects in the first three seconds make backNum 2, so firstNum becomes 2.
		public void handleMessage(android.os.Message msg) {
			firstNum = backNum;
		}
	};

	private void allListener() {
		webview.setWebViewClient(new WebViewClient() {

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// URLs containing "tel:" are swallowed: nothing is loaded and the counter stays
				// unchanged. Any other URL counts one step. http and https URLs load in place;
				// other schemes go to an app through ACTION_VIEW and this screen closes. If no app
				// accepts the intent, the exception is ignored and the page stays.
				if (url.indexOf("tel:") < 0) {
					backNum++;
					Uri uri = Uri.parse(url);
					if (uri.getScheme().equals("http")
							|| uri.getScheme().equals("https")) {
						view.loadUrl(url);
					} else {
						Intent it = new Intent(Intent.ACTION_VIEW, uri);
						it.addCategory(Intent.CATEGORY_BROWSABLE);
						it.setComponent(null);
						try {
							startActivity(it);
							finish();
						} catch (Exception e) {
						}
					}
				}
				return true;
			}
		});
		refresh.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				webview.reload();
			}
		});

		goone.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (webview.canGoForward()) {
					webview.goForward();
					backNum++;
				} else {
					Toast.makeText(MytaobaoActivity.this, "不能再往前了！",
							Toast.LENGTH_SHORT).show();
				}
			}
		});
		backone.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Going back is allowed only while backNum exceeds firstNum. Continuing the
				// example, one tapped link makes backNum 3, which permits exactly one step back.
				if (firstNum < backNum) {
					webview.goBack();
					backNum--;
				} else {
					Toast.makeText(MytaobaoActivity.this, "不能再往后了！",
							Toast.LENGTH_SHORT).show();
				}
			}
		});

	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

}
