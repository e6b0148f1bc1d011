/*
 * Shows the account tab as a set of image buttons, each opening a page or running an action. Most
 * buttons start MytaobaoActivity with a fixed mobile Taobao page in the url extra. The others
 * build a parameterised app-list URL, open Umeng feedback, clear the WebView cache folder or open
 * AboutActivity. initView also reads the string extra flag from the launching intent. onKeyDown
 * depends on that flag: when it is fenlei, Back closes only this screen; otherwise it asks before
 * ending the process.
 */
package com.alrorio.zkb;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.CacheManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.alrorio.service.Source;
import com.alrorio.util.HttpUrl;
import com.galvelor.zkb.AboutActivity;
import com.umeng.analytics.MobclickAgent;
import com.umeng.fb.FeedbackAgent;
import com.ixmerex.R;

import java.io.File;

public class TabWodeActivity extends Activity {
	private ImageView gouwu = null;
	private ImageView dingdan = null;
	private ImageView wuliu = null;
	private ImageView shoucang = null;
	private ImageView gengduo = null;
	private ImageView fankui = null;
	private ImageView about = null;
	private ImageView clean = null;
	private RelativeLayout mytaobao = null;
	private Intent it = null;
	/**
	 * Filled from the launch intent's "flag" extra in initView, and compared in onKeyDown to
	 * decide how Back behaves.
	 */
	private String flag = null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.wode);
		initView();
		allClickListener();
	}
	private void initView() {
		mytaobao = (RelativeLayout) findViewById(R.id.mytaobao);
		gouwu = (ImageView) findViewById(R.id.gouwu);
		dingdan = (ImageView) findViewById(R.id.dingdan);
		wuliu = (ImageView) findViewById(R.id.wuliu);
		shoucang = (ImageView) findViewById(R.id.shoucang);
		gengduo = (ImageView) findViewById(R.id.gengduo);
		fankui = (ImageView) findViewById(R.id.fankui);
		clean = (ImageView) findViewById(R.id.clean);
		about = (ImageView) findViewById(R.id.about);
		// Must run before any key event arrives, because onKeyDown calls equals on flag.
		it = getIntent();
		flag = it.getStringExtra("flag");
	}
	private void allClickListener() {
		gouwu.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// This button and the next four differ only in the fixed URL passed to
				// MytaobaoActivity as the url extra.
				Intent it = new Intent(TabWodeActivity.this,MytaobaoActivity.class);
				String url = "http://h5.m.taobao.com/awp/base/cart.htm?pds=gotocart%23h%23mytb#!/awp/base/cart.htm";
				it.putExtra("url", url);
				startActivity(it);
			}
		});
		wuliu.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent it = new Intent(TabWodeActivity.this,MytaobaoActivity.class);
				String url = "http://h5.m.taobao.com/my/index.htm#!orderList-5/-Z1";
				it.putExtra("url", url);
				startActivity(it);
			}
		});
		dingdan.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent it = new Intent(TabWodeActivity.this,MytaobaoActivity.class);
				String url = "http://h5.m.taobao.com/my/index.htm#!orderList-4/-Z1";
				it.putExtra("url", url);
				startActivity(it);
			}
		});
		shoucang.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				String url = "http://h5.m.taobao.com/fav/index.htm?#!goods/queryColGood-1";
				Intent it = new Intent(TabWodeActivity.this,MytaobaoActivity.class);
				it.putExtra("url", url);
				startActivity(it);
			}
		});
		mytaobao.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent it = new Intent(TabWodeActivity.this,MytaobaoActivity.class);
				String url = "http://h5.m.taobao.com/my/index.htm#!myTaobao";
				it.putExtra("url", url);
				startActivity(it);
			}
		});
		gengduo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The URL is built from several query parameters: HttpUrl.appid, the device's
				// ANDROID_ID, the version name from Source.getVerName and the channel string
				// resource.
				String oid = Settings.Secure.getString(getContentResolver(),Settings.Secure.ANDROID_ID);
				String app_version = Source.getVerName(getApplicationContext());
				String url = "http://cloud.vendor.example/yunying/applist.php?app_id=" + HttpUrl.appid + "&app_oid=" + oid + "&app_version=" + app_version +
						"&app_channel=" + getResources().getString(R.string.channel);
				Intent it = new Intent(TabWodeActivity.this,MytaobaoActivity.class);
				it.putExtra("url", url);
				startActivity(it);
			}
		});
		fankui.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// A new FeedbackAgent is created on each click. After the feedback screen starts,
				// an analytics event with id set and label feedBack is logged.
				FeedbackAgent agent = new FeedbackAgent(TabWodeActivity.this);
				agent.startFeedbackActivity();
				MobclickAgent.onEvent(TabWodeActivity.this, "set", "feedBack");
			}
		});
		clean.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Toast.makeText(TabWodeActivity.this, "正在清除...", Toast.LENGTH_LONG).show();
				// Only the direct children of the cache directory are deleted. File.delete fails
				// on a non-empty subdirectory, and the base directory is removed only once it is
				// empty. The second toast is shown whatever the outcome.
				File webviewCacheDir = CacheManager.getCacheFileBaseDir();
				if(webviewCacheDir!=null&&webviewCacheDir.exists()&&webviewCacheDir.isDirectory()){  
					 for(File file :webviewCacheDir.listFiles()){  
							file.delete();  
					}
					webviewCacheDir.delete();
				} 
			    Toast.makeText(TabWodeActivity.this, "清除成功！", Toast.LENGTH_LONG).show();
			}
		});
		about.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent it = new Intent(TabWodeActivity.this, AboutActivity.class);
				startActivity(it);
			}
		});
	}
	protected void onPause(){
  	  super.onPause();
  	  // The Umeng analytics pause here pairs with the onResume call below.
  	  MobclickAgent.onPause(this);
	}
	protected void onResume(){
	  	  super.onResume();
	  	  MobclickAgent.onResume(this);
	}
	public boolean onKeyDown(int keyCode,KeyEvent event){
    	if(keyCode==KeyEvent.KEYCODE_BACK){ 
    		 // Any flag other than fenlei gets the exit dialog and consumes the key. flag has to
    		 // be non-null at this point.
    		 if (!flag.equals("fenlei")) {
	              new AlertDialog.Builder(this)
	                      .setTitle("温馨提示")  
	                      .setMessage("您确定要退出本程序吗？")  
	                      .setPositiveButton("确定", new DialogInterface.OnClickListener() {  
	                          public void onClick(DialogInterface dialog, int which) { 
	                        	  // Confirming kills the whole process, not just this activity.
	                        	  android.os.Process.killProcess(android.os.Process.myPid());  
	                          }  
	                      })  
	                      .setNegativeButton("取消", new DialogInterface.OnClickListener() {    
	                              public void onClick(DialogInterface dialog, int whichButton) {  
	                                  dialog.cancel();    
	                              }  
	                          }).show();
	            return true;  
    		 }
    		 else {
    			 // finish() closes only this screen; the event is still passed to the default
    			 // handler afterwards.
    			 finish();
                 return super.onKeyDown(keyCode, event);  
    		 }
        }else{  
            return super.onKeyDown(keyCode, event);  
        }  	  
	}
}
