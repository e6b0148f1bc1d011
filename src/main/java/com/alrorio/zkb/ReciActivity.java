/*
 * Shows two grids of keywords fetched from HttpUrl.keywords_url and lets the user search either by
 * typing or by tapping a keyword; both paths open SousuoActivity with the keyword as "content".
 * loadData starts one worker thread per list, and each posts to mHandler, which binds a new
 * SousuoAdapter on the main thread. If either fetch throws, handlerError opens the
 * connection-error screen and ends the process.
 */
package com.alrorio.zkb;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Toast;

import com.alrorio.adapter.SousuoAdapter;
import com.alrorio.service.Source;
import com.alrorio.util.HttpUrl;
import com.umeng.analytics.MobclickAgent;
import com.ixmerex.R;

import java.util.List;

public class ReciActivity extends Activity {
	private GridView jinri, benzhou;
	private SousuoAdapter sousuoadapter;
	private ImageView sousuo=null;
	private EditText editText=null;
	private List<List>listkeywords;
	private List<List>listkeywords1;
	Handler handlerError = new Handler() {
		// May run twice if both fetches fail. It passes flag 1 to the error screen, and
		// System.exit then stops the process right after starting that screen.
		public void handleMessage(android.os.Message msg) {
			Intent it = new Intent();
			it.putExtra("flag", 1);
			it.setClass(ReciActivity.this, CannotConnectInternetActivity.class);
			startActivity(it);
			System.exit(0);
		};
	};
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 2:
				// Message 2 binds the first list from msg.obj, while message 3 reads the field
				// listkeywords1, which its thread assigned before sending. Each message creates a
				// fresh adapter, so sousuoadapter ends up holding whichever list arrived last.
				listkeywords = (List<List>) msg.obj;
				sousuoadapter=new SousuoAdapter(ReciActivity.this, listkeywords);
				jinri.setAdapter(sousuoadapter);
				break;
			case 3:
				sousuoadapter=new SousuoAdapter(ReciActivity.this, listkeywords1);
				benzhou.setAdapter(sousuoadapter);
				break;
			}
		}
	};
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.reci);
		initView();
		loadData();
		allClickListener();
	}

	private void allClickListener(){
		sousuo.setOnClickListener(new View.OnClickListener() {		
			@Override
			public void onClick(View v) {
				String content=editText.getText().toString();
				// Only an exactly empty string is rejected; text made of spaces is sent as it is.
				if(content.equals("")){
					 Toast.makeText(getApplicationContext(), "还没有输入搜索内容哦", Toast.LENGTH_LONG).show();
				}else{
					Intent it = new Intent(ReciActivity.this,SousuoActivity.class);
					it.putExtra("content", content);
					startActivity(it);
				}
			}
		});	
		jinri.setOnItemClickListener(new AdapterView.OnItemClickListener(){
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
				// Element 1 of each row's inner list is taken as the keyword text.
				String content=(String) listkeywords.get(position).get(1);
				Intent it = new Intent(ReciActivity.this,SousuoActivity.class);
				it.putExtra("content", content);
				startActivity(it);
			}	
		});
		benzhou.setOnItemClickListener(new AdapterView.OnItemClickListener(){
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
				String content=(String) listkeywords1.get(position).get(1);
				Intent it = new Intent(ReciActivity.this,SousuoActivity.class);
				it.putExtra("content", content);
				startActivity(it);
			}
			
		});
	}
	private void initView() {
		jinri = (GridView) findViewById(R.id.jinri);
		benzhou = (GridView) findViewById(R.id.benzhou);
		jinri.setSelector(R.drawable.touming);
		benzhou.setSelector(R.drawable.touming);
		
		sousuo=(ImageView)findViewById(R.id.sousuo);
		editText=(EditText)findViewById(R.id.edit);
		// Keeps the search box to a single line.
		editText.setSingleLine();
	}

	private void loadData() {
		// The two fetches run concurrently, so the grids may fill in either order.
		new Thread() {
			public void run() {
				try {
					listkeywords = Source.getKeyWords0(HttpUrl.keywords_url);
					Message msg = new Message();
					msg.what = 2;
					msg.obj = listkeywords;
					mHandler.sendMessage(msg);
				} catch (Exception e) {
					handlerError.sendMessage(handlerError.obtainMessage(100, 1));
				}
			}
		}.start();

		new Thread() {
			public void run() {
				try {
					listkeywords1 = Source.getKeyWords1(HttpUrl.keywords_url);
					Message msg = new Message();
					msg.what = 3;
					msg.obj = listkeywords1;
					mHandler.sendMessage(msg);
				} catch (Exception e) {
					handlerError.sendMessage(handlerError.obtainMessage(100, 1));
				}
			}
		}.start();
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
