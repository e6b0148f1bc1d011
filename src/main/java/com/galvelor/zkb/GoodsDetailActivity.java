/*
 * Shows a product page from the url extra in a WebView, with a shortened title from the title
 * extra and refresh, forward, back and close buttons. After every page finishes loading it runs a
 * JavaScript snippet, taken from the Umeng online config key js_value or from a built-in fallback
 * when that value is null or empty. Link clicks go through shouldOverrideUrlLoading, which loads
 * http and https links in place and counts them in backNum, while other schemes go to the system.
 * backNum, compared with the firstNum floor set three seconds after creation, decides how far back
 * the user may go.
 */
package com.galvelor.zkb;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.webkit.DownloadListener;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.bodong.dianjinstatistics.DianJinStatisticsPlatform;
import com.umeng.analytics.MobclickAgent;
import com.ixmerex.R;

public class GoodsDetailActivity extends Activity {

	private WebView webview;
	private TextView textview;
	private ImageView refresh;// 刷新图标
	private ImageView goone;// 下一页图标
	private ImageView backone;// 上一页图标
	private ImageView back;// 返回图标
	private Activity activity;
	private int backNum = 0;
	private int firstNum = 0;
	private ProgressBar progressBar1 = null;
	private String js_value = null;
	private SharedPreferences share;
	private LinearLayout lv=null;
    private String FILENAME="zkb";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.goods_detail);
		lv= (LinearLayout) findViewById(R.id.linn);
		textview=(TextView) this.findViewById(R.id.title);
		refresh=(ImageView) this.findViewById(R.id.refresh);
		goone=(ImageView) this.findViewById(R.id.goOne);
		backone=(ImageView) this.findViewById(R.id.backOne);
		back=(ImageView) this.findViewById(R.id.back);
		progressBar1 = (ProgressBar) findViewById(R.id.progressBar1);
		webview = (WebView) findViewById(R.id.webview);
		webview.getSettings().setBuiltInZoomControls(true);
		
		MobclickAgent.updateOnlineConfig(this);
		js_value = MobclickAgent.getConfigParams(this, "js_value");
		if(js_value==null||"".equals(js_value)){
			// The fallback removes elements by id, hides another, strips certain words from the
			// page title and an info block, and replaces one notice's text; if any lookup returns
			// null, the script stops at that statement and later statements do not run.
			js_value="var removead=document.getElementById('J_smartFrame');"+
                     "removead.parentNode.removeChild(removead);"+
                     "document.getElementById(\"smartAd\").style.visibility=\"hidden\";"+
                     "document.title=document.title.replace(/折800|【天天特价】|一家网/g,'');"+
                     "var tb_title1=document.querySelector(\".d-info\").innerHTML;"+
                     "document.querySelector(\".d-info\").innerHTML=tb_title1.replace(/折800|【天天特价】|一家网/g,'');"+
                     "document.getElementById('J_NoArea').innerHTML='<span>宝贝已抢光</span>';"+
                     "var removetm=document.getElementById('-banner');"+
                     "removetm.parentNode.removeChild(removetm);";
		}
		
		Intent it = getIntent();
		String url = it.getStringExtra("url");
		// Precondition: the title extra must be present, since its length is read without a null
		// check.
		String title=it.getStringExtra("title");
		// Titles of 11 or more characters are cut to 11 plus an ellipsis. Shorter titles are
		// shown whole.
		if(title.length()>=11){
			// Example: a 15-character title shows its first 11 characters followed by the
			// ellipsis.
			String Content=title.substring(0,11)+"……";
			textview.setText(Content);
		}else{
			textview.setText(title);
		}

		// 设置支持Javascript（一定要加）
		webview.getSettings().setJavaScriptEnabled(true);
		webview.setDrawingCacheEnabled(true);
		webview.canGoBackOrForward(10); // 检查能否从当前位置前进或后退指定步数
		webview.loadUrl(url);
		webview.clearHistory();// 清除历史记录
		
		new Thread(new Runnable(){
			public void run() {
				try {
					Thread.sleep(3000);
					handlerSleep.sendMessage(handlerSleep.obtainMessage(100, 1));
				} catch (Exception e) {
				}	
			}	
		}).start();
		
		allListener();
	}
	Handler handlerSleep=new Handler(){
		public void handleMessage(Message msg) {    
			// Snapshot of backNum taken once, three seconds after onCreate; links followed or
			// forward taps before then raise the floor where the back button stops.
			firstNum=backNum;                     
        };
	};
	private void allListener() {
		
		// 下载链接交给系统处理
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
		// 点击超链接继续在当前browser中响应
		webview.setWebViewClient(new WebViewClient() {

			@Override
			public void onPageFinished(WebView view, String url) {
				progressBar1.setVisibility(View.GONE);
				super.onPageFinished(view, url);
				// Runs the snippet in the loaded page; this fires for every finished load,
				// including reloads and history steps, so the script runs again each time.
				webview.loadUrl("javascript:"+js_value);
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				progressBar1.setVisibility(View.VISIBLE);
				super.onPageStarted(view, url, favicon);

			}

			// Returning true tells the WebView not to load the URL itself, so only the branches
			// below act on it; any URL containing tel: anywhere is therefore dropped without
			// action.
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				if (url.indexOf("tel:")<0) {
					Uri uri = Uri.parse(url);
					if(uri.getScheme().equals("http")||uri.getScheme().equals("https")){
						// Counted before loading so the back button can return past this page;
						// e.g. following two links from the first page makes backNum 2, which
						// allows two back taps when firstNum is 0.
						backNum++;
						view.loadUrl(url);
					}else{
						Intent it=new Intent(Intent.ACTION_VIEW, uri);
						it.addCategory(Intent.CATEGORY_BROWSABLE);
					    try {
					    	// Any failure to start an activity, such as no app handling the
					    	// scheme, is swallowed and the click does nothing.
					    	startActivity(it);
						} catch (Exception e) {
							
						}
					}
					
				} 

				return true;
			}
		});
		
//返回
		back.setOnClickListener(new View.OnClickListener(){
				public void onClick(View v) {
					GoodsDetailActivity.this.finish();
					
				}
		});
//刷新	
		refresh.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v) {
				webview.reload();
			}
		});
//下一页
		goone.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v) {
					if(webview.canGoForward()){
						webview.goForward();
						backNum++;
					}else{
						Toast.makeText(GoodsDetailActivity.this, "不能再往前了！", Toast.LENGTH_SHORT).show();
					}
			}
		});
//上一页
		backone.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v) {
					// Back is allowed only while followed links and forward steps exceed the
					// floor; the WebView's own history is not consulted.
					if(firstNum<backNum){
						webview.goBack();
						backNum--;
					}else{
						Toast.makeText(GoodsDetailActivity.this, "不能再往后了！", Toast.LENGTH_SHORT).show();
					}
			}
		});	
	}
	

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		DianJinStatisticsPlatform.onPause(GoodsDetailActivity.this);

	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		DianJinStatisticsPlatform.onResume(GoodsDetailActivity.this);
	}
	
}
