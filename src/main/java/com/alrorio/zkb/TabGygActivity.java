/*
 * Shows a pull-to-refresh list of XihuanBean items fetched from HttpUrl.xihuan_url, above three
 * header entries that each open another screen. onCreate binds the views, starts the first load
 * and only then attaches the listeners. loadData runs Source.getXihuan on a plain thread, which
 * stores the result in the shared list field and posts message 0 to mHandler. mHandler then builds
 * a new XihuanAdapter on the UI thread; a failed fetch goes to handlerError instead. Each pull
 * runs NewDataTask, which calls loadData again after a one-second pause.
 */
package com.alrorio.zkb;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.alrorio.adapter.XihuanAdapter;
import com.alrorio.entity.XihuanBean;
import com.alrorio.service.Source;
import com.alrorio.util.HttpUrl;
import com.alrorio.util.NetworkUtils;
import com.alrorio.util.RefreshableListView;
import com.umeng.analytics.MobclickAgent;
import com.ixmerex.R;

import java.util.List;

public class TabGygActivity extends Activity {
	private RefreshableListView mListView = null;
	private LinearLayout remen = null;
	private LinearLayout reci = null;
	private LinearLayout jingxuan = null;
	private List<XihuanBean> list = null;
	private XihuanAdapter mAdapter = null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gyg);
		initView();
		loadData();
		allClickListener();
	}
	private void loadData() {
		// The fetch runs only when getNetworkState returns 1 or 2; any other value skips it.
		int netType = NetworkUtils.getNetworkState(this);
		if (netType == 1 || netType ==2) {
			new Thread(){
				public void run(){
					try{
						// list is assigned before message 0 is sent, so the handler reads the new
						// data. Any exception from the fetch skips that message and goes to
						// handlerError.
						list = Source.getXihuan(HttpUrl.xihuan_url);
						Message msg = new Message();
						msg.what = 0;
						mHandler.sendMessage(msg);
					}catch(Exception e){
						// handlerError does not read the message fields (what 100, object 1).
						handlerError.sendMessage(handlerError.obtainMessage(100,1));
					}
					
				}
			}.start();
		} else {
			// A pull without a network still ends its refreshing state.
			mListView.completeRefreshing();
		}
		
	}
	private void initView() {
		remen = (LinearLayout) findViewById(R.id.remen);
		reci = (LinearLayout) findViewById(R.id.reci);
		jingxuan = (LinearLayout) findViewById(R.id.jingxuan);
		mListView = (RefreshableListView) findViewById(R.id.listview);
	}
	private void allClickListener() {
		// Each pull starts a new NewDataTask. The refreshing state is ended later, in mHandler or
		// in loadData's no-network branch.
		mListView.setOnRefreshListener(new RefreshableListView.OnRefreshListener() {
			@Override
			public void onRefresh(RefreshableListView listView) {
	            new NewDataTask().execute();
			}
		});
		remen.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent it = new Intent(TabGygActivity.this, RemenActivity.class);
				startActivity(it);
			}
		});
		reci.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent it = new Intent(TabGygActivity.this, ReciActivity.class);
				startActivity(it);
			}
		});
		jingxuan.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent it = new Intent(TabGygActivity.this, Webview2.class);
				String url = HttpUrl.jingxuan_url;
				it.putExtra("url", url);
				// Webview2 shows the URL; it does not read the "jx" flag.
				it.putExtra("flag", "jx");
				startActivity(it);
			}
		});
	}
	// Waits briefly, then reloads the list for pull-to-refresh
	private class NewDataTask extends AsyncTask<Void,Void,String> {

        @Override
        protected String doInBackground(Void... params) {
            try {
                    // An interruption is ignored, so the task still returns null and the reload
                    // still happens.
                    Thread.sleep(1000);
            } catch (InterruptedException e1) {
            }
            return null;
    }

      @Override
      protected void onPostExecute(String result) {
    	  // onPostExecute runs on the UI thread, so loadData's offline completeRefreshing call
    	  // touches the view from that thread.
    	  loadData();
          super.onPostExecute(result);
      }
}
	private Handler mHandler = new Handler(){
		@Override
		public void handleMessage(Message msg){
			super.handleMessage(msg);
			switch(msg.what){
			case 0:
				// Every successful load builds a fresh adapter over the new list instead of
				// updating the old one.
				mAdapter = new XihuanAdapter(TabGygActivity.this, list);
				mListView.setAdapter(mAdapter);
				mListView.completeRefreshing();
				break;
			}
		}
	};
	/**
	 * Ignores the message content. It opens CannotConnectInternetActivity with an int extra flag
	 * of 1, then System.exit(0) ends the process.
	 */
	Handler handlerError = new Handler() {
		public void handleMessage(Message msg) {
			Intent intent = new Intent();
			intent.putExtra("flag", 1);
        	intent.setClass(TabGygActivity.this, CannotConnectInternetActivity.class);
        	startActivity(intent);
        	System.exit(0);
		}
	};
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
    	// Back is consumed by returning true and opens a confirmation dialog. Confirming kills the
    	// whole process rather than finishing only this activity; other keys fall through to the
    	// default handling.
    	if(keyCode==KeyEvent.KEYCODE_BACK){  
              new AlertDialog.Builder(this)
                      .setTitle("温馨提示")  
                      .setMessage("您确定要退出本程序吗？")  
                      .setPositiveButton("确定", new DialogInterface.OnClickListener() {  
                          public void onClick(DialogInterface dialog, int which) { 
                        	  android.os.Process.killProcess(android.os.Process.myPid());  
                          }  
                      })  
                      .setNegativeButton("取消", new DialogInterface.OnClickListener() {    
                              public void onClick(DialogInterface dialog, int whichButton) {  
                                  dialog.cancel();    
                              }  
                          }).show();
            return true;  
        }else{  
            return super.onKeyDown(keyCode, event);  
        }  	  
	}
}
