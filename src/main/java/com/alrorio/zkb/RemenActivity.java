/*
 * Shows seven grids of picture items that all come from one request, and binds each grid to the
 * list stored under its own category key in a shared map. onCreate finds the views, starts the
 * background load when the network state is 1 or 2, and attaches the listeners. The worker thread
 * posts the map to mHandler, which builds one ZhaoyizhaoAdapter per grid on the UI thread. A tap
 * reads the list for that grid's key from the same map and opens ZhaoyizhaoDetailActivity with the
 * item's cid and title. Any exception while loading goes to handlerError, which opens
 * CannotConnectInternetActivity and ends the process.
 */
package com.alrorio.zkb;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.alrorio.adapter.ZhaoyizhaoAdapter;
import com.alrorio.entity.ZhaoyizhaoTupianBean;
import com.alrorio.service.Source;
import com.alrorio.util.HttpUrl;
import com.alrorio.util.MyGridView;
import com.alrorio.util.NetworkUtils;
import com.umeng.analytics.MobclickAgent;
import com.ixmerex.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RemenActivity extends Activity{
	/**
	 * Each of the seven grids matches one key in map, and the binding code in mHandler and the
	 * grid's click listener use the same key string.
	 */
	private MyGridView nvrenjie,nanrenzhuang,muyingfang,
	lingshidian,dianqicheng,jujiawu,meirongyuan;
	private ProgressBar progress;
	private ImageView back = null;
	/**
	 * Starts empty and is replaced by the map that Source.getZhaoyizhaoTupian returns; the worker
	 * thread assigns it, mHandler assigns it again from the message, and the click listeners read
	 * it at tap time.
	 */
	private Map<String, List<ZhaoyizhaoTupianBean>> map = new HashMap<String, List<ZhaoyizhaoTupianBean>>();
	/**
	 * Scratch reference that points at whichever category list was read last; it carries no
	 * meaning from one call to the next.
	 */
	private List<ZhaoyizhaoTupianBean> list;
	/**
	 * Also scratch: each grid keeps the adapter it was given, and this field only holds the last
	 * one built.
	 */
	private ZhaoyizhaoAdapter adapter;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.remen);
		// The order matters: loadData and allClickListener both use views that initView has just
		// looked up.
		initView();
		loadData();
		allClickListener();
	}
	
	private void initView() {
		progress = (ProgressBar) findViewById(R.id.main_layout);
		nvrenjie = (MyGridView) findViewById(R.id.nvrenjie);
		nanrenzhuang = (MyGridView) findViewById(R.id.nanrenzhuang);
		meirongyuan = (MyGridView) findViewById(R.id.meirongyuan);
		muyingfang = (MyGridView) findViewById(R.id.muyingfang);
		lingshidian = (MyGridView) findViewById(R.id.lingshidian);
		dianqicheng = (MyGridView) findViewById(R.id.dianqicheng);
		jujiawu = (MyGridView) findViewById(R.id.jujiawu);
		back = (ImageView) findViewById(R.id.back);
	}
	
	private void loadData() {
		// Only states 1 and 2 start a request; any other state leaves the progress bar hidden and
		// the grids empty, and shows no message.
		int state = NetworkUtils.getNetworkState(this);
        if (state == 1||state==2)
        {
        	progress.setVisibility(View.VISIBLE);
        	// The network call runs off the UI thread, and its result reaches the views only
        	// through mHandler, because views may only be changed on the UI thread.
        	new Thread() {
        		public void run() {
        			try {
        				map = Source.getZhaoyizhaoTupian(HttpUrl.gyg_remen_url);
        				Message msg = new Message();
        				msg.what = 1;
        				msg.obj = map;
        				mHandler.sendMessage(msg);
        			} catch (Exception e) {
        				// Builds a message with what 100 and arg1 1; handlerError reads neither
        				// value, so any message sent to it has the same effect.
        				handlerError.sendMessage(handlerError.obtainMessage(100, 1));
        			}
        		}
        	}.start();
        }
	}
	
	private void allClickListener() {
		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
			
		});
		
		// The seven listeners differ only in their grid and key; arg2 is the tapped position,
		// which indexes the same list that mHandler gave this grid's adapter.
		nvrenjie.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				list = map.get("女人街");
				String cid = list.get(arg2).getCid();
				String title = list.get(arg2).getTitle();
				// The detail screen receives "cid" and "title" as string extras.
				Intent it = new Intent(RemenActivity.this,ZhaoyizhaoDetailActivity.class);
				it.putExtra("cid", cid);
				it.putExtra("title", title);
				startActivity(it);
			}
			
		});
		
		nanrenzhuang.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				list = map.get("男人装");
				String cid = list.get(arg2).getCid();
				String title = list.get(arg2).getTitle();
				Intent it = new Intent(RemenActivity.this,ZhaoyizhaoDetailActivity.class);
				it.putExtra("cid", cid);
				it.putExtra("title", title);
				startActivity(it);
			}
			
		});
		
		meirongyuan.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				list = map.get("美容院");
				String cid = list.get(arg2).getCid();
				String title = list.get(arg2).getTitle();
				Intent it = new Intent(RemenActivity.this,ZhaoyizhaoDetailActivity.class);
				it.putExtra("cid", cid);
				it.putExtra("title", title);
				startActivity(it);
			}
			
		});
		
		muyingfang.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				list = map.get("母婴坊");
				String cid = list.get(arg2).getCid();
				String title = list.get(arg2).getTitle();
				Intent it = new Intent(RemenActivity.this,ZhaoyizhaoDetailActivity.class);
				it.putExtra("cid", cid);
				it.putExtra("title", title);
				startActivity(it);
			}
			
		});
		
		lingshidian.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				list = map.get("零食店");
				String cid = list.get(arg2).getCid();
				String title = list.get(arg2).getTitle();
				Intent it = new Intent(RemenActivity.this,ZhaoyizhaoDetailActivity.class);
				it.putExtra("cid", cid);
				it.putExtra("title", title);
				startActivity(it);
			}
			
		});
		
		dianqicheng.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				list = map.get("电器城");
				String cid = list.get(arg2).getCid();
				String title = list.get(arg2).getTitle();
				Intent it = new Intent(RemenActivity.this,ZhaoyizhaoDetailActivity.class);
				it.putExtra("cid", cid);
				it.putExtra("title", title);
				startActivity(it);
			}
			
		});
		
		jujiawu.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				list = map.get("居家屋");
				String cid = list.get(arg2).getCid();
				String title = list.get(arg2).getTitle();
				Intent it = new Intent(RemenActivity.this,ZhaoyizhaoDetailActivity.class);
				it.putExtra("cid", cid);
				it.putExtra("title", title);
				startActivity(it);
			}
			
		});
	}
	
	/**
	 * Handles messages on the UI thread, where the activity created it; only what 1 is handled and
	 * other codes are ignored.
	 */
	private Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
				switch (msg.what) {
				case 1:
					map = (Map<String, List<ZhaoyizhaoTupianBean>>) msg.obj;
					// The first category's list alone decides the outcome: if it is present, every
					// grid is bound even when another key is absent; if it is null, a toast is
					// shown and no grid is bound.
					list = map.get("女人街");
					if (list != null) {
						
						adapter = new ZhaoyizhaoAdapter(RemenActivity.this, list);
						nvrenjie.setAdapter(adapter);
						// Each grid gets the same selector drawable right after its adapter is
						// set.
						nvrenjie.setSelector(R.drawable.touming);
						
						list = map.get("男人装");
						adapter = new ZhaoyizhaoAdapter(RemenActivity.this, list);
						nanrenzhuang.setAdapter(adapter);
						nanrenzhuang.setSelector(R.drawable.touming);
						
						list = map.get("美容院");
						adapter = new ZhaoyizhaoAdapter(RemenActivity.this, list);
						meirongyuan.setAdapter(adapter);
						meirongyuan.setSelector(R.drawable.touming);
						
						list = map.get("母婴坊");
						adapter = new ZhaoyizhaoAdapter(RemenActivity.this, list);
						muyingfang.setAdapter(adapter);
						muyingfang.setSelector(R.drawable.touming);
						
						list = map.get("零食店");
						adapter = new ZhaoyizhaoAdapter(RemenActivity.this, list);
						lingshidian.setAdapter(adapter);
						lingshidian.setSelector(R.drawable.touming);
						
						list = map.get("电器城");
						adapter = new ZhaoyizhaoAdapter(RemenActivity.this, list);
						dianqicheng.setAdapter(adapter);
						dianqicheng.setSelector(R.drawable.touming);
						
						list = map.get("居家屋");
						adapter = new ZhaoyizhaoAdapter(RemenActivity.this, list);
						jujiawu.setAdapter(adapter);
						jujiawu.setSelector(R.drawable.touming);
					}else {
						Toast.makeText(RemenActivity.this, "您的网络不给力哦~", Toast.LENGTH_LONG).show();
					}
					// The progress bar is hidden on both branches, once the result has been
					// handled.
					progress.setVisibility(View.GONE);
					break;
				}
		}
	};
	
	/**
	 * Any message that reaches this handler opens CannotConnectInternetActivity with the int extra
	 * "flag" set to 1, and then System.exit(0) ends the whole process, not just this activity.
	 */
	Handler handlerError = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			Intent intent = new Intent();
			intent.putExtra("flag", 1);
			intent.setClass(RemenActivity.this, CannotConnectInternetActivity.class);
			startActivity(intent);
			System.exit(0);
		}
	};
	
	protected void onPause() {
		super.onPause();
		// MobclickAgent.onPause here and MobclickAgent.onResume below follow the activity
		// lifecycle, so each pause and resume of this screen is reported in pairs.
		MobclickAgent.onPause(this);
	};
	
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	};
}
