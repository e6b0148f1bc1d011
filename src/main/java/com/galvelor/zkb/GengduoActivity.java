/*
 * Shows the page named by the url extra in a WebView with refresh, forward, back and close
 * buttons, and hands any download to the system as a browsable view intent. Back navigation is
 * limited by its own counters rather than by the WebView history. backNum counts forward-button
 * steps minus back-button steps. firstNum is a floor copied from backNum three seconds after
 * creation, when a worker thread posts to handlerSleep. The back button only steps back while
 * backNum is above that floor.
 */
package com.galvelor.zkb;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.webkit.DownloadListener;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.bodong.dianjinstatistics.DianJinStatisticsPlatform;
import com.umeng.analytics.MobclickAgent;
import com.ixmerex.R;

public class GengduoActivity extends Activity {

	private WebView webview;
	private TextView textview;
	private ImageView refresh;// 刷新图标
	private ImageView goone;// 下一页图标
	private ImageView backone;// 上一页图标
	private ImageView back;// 返回图标
	private Activity activity;
	/**
	 * Only the forward and back buttons change this count here, since no WebViewClient is set to
	 * count links the user follows.
	 */
	private int backNum = 0;
	private int firstNum = 0;
	private ProgressBar progressBar1 = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.goods_detail);
		webview = (WebView) this.findViewById(R.id.webview);
		refresh = (ImageView) this.findViewById(R.id.refresh);
		goone = (ImageView) this.findViewById(R.id.goOne);
		backone = (ImageView) this.findViewById(R.id.backOne);
		back = (ImageView) this.findViewById(R.id.back);
		progressBar1 = (ProgressBar) findViewById(R.id.progressBar1);
		progressBar1.setVisibility(View.GONE);
		webview.getSettings().setBuiltInZoomControls(true);
		Intent it = getIntent();
		String url = it.getStringExtra("url");
		webview.getSettings().setJavaScriptEnabled(true);
		webview.setDrawingCacheEnabled(true);

		webview.canGoBackOrForward(10); // 检查能否从当前位置前进或后退指定步数
		webview.loadUrl(url);
		progressBar1.setVisibility(View.GONE);
		webview.clearHistory();// 清除历史记录
		
		webview.setDownloadListener(new DownloadListener() {

            public void onDownloadStart(String url, String userAgent,
                                        String contentDisposition, String mimetype,
                                        long contentLength) {
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                startActivity(intent);
            }
        });

		new Thread(new Runnable() {
			public void run() {
				try {
					// The worker waits three seconds off the main thread; handlerSleep ignores the
					// message's what and obj values and only needs to run.
					Thread.sleep(3000);
					handlerSleep.sendMessage(handlerSleep.obtainMessage(100, 1));
				} catch (Exception e) {
				}
			}
		}).start();

		allListener();
	}

	/**
	 * Created in a field initializer on the main thread, so handleMessage runs on the main looper
	 * and updates the counters there.
	 */
	Handler handlerSleep = new Handler() {
		public void handleMessage(Message msg) {
			// Example: pressing forward twice within the first three seconds makes backNum 2, so
			// firstNum becomes 2 and the back button refuses until backNum exceeds 2 again.
			firstNum = backNum;
		}
	};

	private void allListener() {

		// 返回
		back.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				GengduoActivity.this.finish();
			}
		});
		// 刷新
		refresh.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				webview.reload();
			}
		});
		// 下一页
		goone.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (webview.canGoForward()) {
					webview.goForward();
					backNum++;
				} else {
					Toast.makeText(GengduoActivity.this, "不能再往前了！",
							Toast.LENGTH_SHORT).show();
				}
			}
		});
		// 上一页
		backone.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Example: with firstNum 0 and backNum 1, one tap calls goBack and drops backNum
				// to 0; a second tap then shows the toast.
				if (firstNum < backNum) {
					webview.goBack();
					backNum--;
				} else {
					Toast.makeText(GengduoActivity.this, "不能再往后了！",
							Toast.LENGTH_SHORT).show();
				}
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
