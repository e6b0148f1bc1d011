/*
 * Hosts five tab screens behind a custom bottom bar of radio buttons, and overlays a start-up ad
 * banner on them. onCreate inflates the layout and then calls adBlink, which shows the banner,
 * schedules it to hide after four seconds and fetches the ad data on a worker thread. Both worker
 * threads report back through adhandler, which hides the banner or loads its image on the main
 * thread. Each radio button switches to the tab whose tag it names and resets every button's
 * background so that only the checked one is highlighted. Back key presses are intercepted with an
 * exit confirmation dialog.
 */
package com.alrorio.zkb;

import android.app.AlertDialog;
import android.app.TabActivity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TabHost;

import com.alrorio.adwebview.ADBean;
import com.alrorio.adwebview.AdWeb_ViewActivity;
import com.alrorio.adwebview.DataParsing;
import com.alrorio.adwebview.SomeUtil;
import com.alrorio.util.ImageLoader;
import com.galvelor.zkb.TabJkjActivity;
import com.galvelor.zkb.TabZkbActivity;
import com.umeng.analytics.MobclickAgent;
import com.ixmerex.R;

@SuppressWarnings("deprecation")
public class MainActivity extends TabActivity {

	TabHost tabHost;
	TabHost.TabSpec tabSpec;
	RadioGroup radioGroup;
	/**
	 * The five bottom-bar buttons; checkedChangeListener resets all of their backgrounds together
	 * on each tab change.
	 */
	private RadioButton gsc, jkj, zhekou, wode, xianshi;
	private static final String INFO = "info";
	RelativeLayout bottom_layout;
	int startLeft;
	/**
	 * Set in onCreate to a fifth of the value stored under "width" in the "info" preferences.
	 */
	int width;

	private int phoneWith;
	ImageView img;
	ImageView adimg;
	private ImageView adblink_iv = null;
	private ImageView closed_iv = null;
	private RelativeLayout adb_rl = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.main);
		// Must run after setContentView, because adBInit looks up the banner views in the inflated
		// layout.
		adBlink();
		phoneWith = this.getWindowManager().getDefaultDisplay().getWidth();
		bottom_layout = (RelativeLayout) findViewById(R.id.layoutbottom);
		jkj = (RadioButton) bottom_layout.findViewById(R.id.radio_chaozhi);
		gsc = (RadioButton) bottom_layout.findViewById(R.id.radio_gsc);
		zhekou = (RadioButton) bottom_layout.findViewById(R.id.radio_zhekou);
		xianshi = (RadioButton) bottom_layout.findViewById(R.id.radio_xianshi);
		wode = (RadioButton) bottom_layout.findViewById(R.id.radio_wode);
		// 设置大小
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				phoneWith / 5, LinearLayout.LayoutParams.WRAP_CONTENT);
		// One shared LayoutParams gives each of the five buttons a fifth of the screen width; for
		// example, 720 px gives 144 px each.
		gsc.setLayoutParams(lp);
		wode.setLayoutParams(lp);
		jkj.setLayoutParams(lp);
		zhekou.setLayoutParams(lp);
		xianshi.setLayoutParams(lp);
		SharedPreferences spfs = getApplicationContext().getSharedPreferences(
				INFO, Context.MODE_PRIVATE);
		int flag = spfs.getInt("width", 0);
		// Integer division of the stored value, so 1080 gives 216; when the key is absent, the
		// default 0 gives 0.
		width = flag / 5;
		img = new ImageView(this);

		tabHost = this.getTabHost();
		// These tags are the names that checkedChangeListener passes to setCurrentTabByTag, so the
		// two must stay in step.
		tabHost.addTab(tabHost.newTabSpec("jkj").setIndicator("jkj")
				.setContent(new Intent(this, TabJkjActivity.class)));
		tabHost.addTab(tabHost.newTabSpec("gyg").setIndicator("gyg")
				.setContent(new Intent(this, TabGygActivity.class)));
		tabHost.addTab(tabHost.newTabSpec("zhekou").setIndicator("zhekou")
				.setContent(new Intent(this, TabZkbActivity.class)));
		tabHost.addTab(tabHost.newTabSpec("xianshi").setIndicator("xianshi")
				.setContent(new Intent(this, TabXianshiActivity.class)));
		Intent it = new Intent(this, TabWodeActivity.class);
		// Only the last tab's intent carries the extra "flag" = "my".
		it.putExtra("flag", "my");
		tabHost.addTab(tabHost.newTabSpec("wode").setIndicator("wode")
				.setContent(it));
		radioGroup = (RadioGroup) this.findViewById(R.id.radiogroup);
		radioGroup.setOnCheckedChangeListener(checkedChangeListener);
	}

	/**
	 * Order matters: adBInit fills the view fields that adBListener and delayed dereference.
	 * delayed makes the banner visible before the load starts, so the banner stays up for at most
	 * 4000 ms even if the load never finishes.
	 */
	private void adBlink() {
		adBInit();
		adBListener();
		delayed(4000);
		adBLoad();
	}

	/**
	 * Stores the fetched ad in adBBean before posting 1002, so the handler sees the new value on
	 * the main thread. A failure is only printed and no 1002 is sent, so hiding the banner is left
	 * to the 1301 timeout.
	 */
	private void adBLoad() {
		new Thread(new Runnable() {
			public void run() {
				try {
					DataParsing dp = new DataParsing();
					adBBean = dp.getAdBlinkData(MainActivity.this, 
							MainActivity.this.getResources().getString(
									R.string.app_id));
					adhandler.sendMessage(adhandler.obtainMessage(1002));
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}).start();
	}

	// 显示广告，time 毫秒后隐藏
	private void delayed(final int time) {
		adb_rl.setVisibility(View.VISIBLE);
		new Thread(new Runnable() {
			public void run() {
				try {
					Thread.sleep(time);
					adhandler.sendMessage(adhandler.obtainMessage(1301));
				} catch (InterruptedException e) {
					// An interrupted sleep still posts 1301, so the banner is hidden in either
					// case.
					adhandler.sendMessage(adhandler.obtainMessage(1301));
					e.printStackTrace();
				}
			}
		}).start();
	}

	private void adBListener() {
		// The close icon hides the banner at once, ahead of the timeout; a later 1301 just sets
		// GONE again.
		closed_iv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				adb_rl.setVisibility(View.GONE);
			}
		});

		adblink_iv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Taps that come before the ad data arrives, or after a failed load, do nothing.
				if (adBBean != null) {
					Intent it = new Intent(MainActivity.this, AdWeb_ViewActivity.class);
					// Extras: flag 2003, the ad link as url, and the ad name as both titleContent
					// and adb.
					it.putExtra("flag", 2003);
					it.putExtra("url", adBBean.getAdLink());
					it.putExtra("titleContent", adBBean.getAdName());
					it.putExtra("adb", adBBean.getAdName());
					startActivity(it);
				}
			}
		});

	}

	private void adBInit() {
		adblink_iv = (ImageView) findViewById(R.id.adblink_iv);
		closed_iv = (ImageView) findViewById(R.id.closed_iv);
		adb_rl = (RelativeLayout) findViewById(R.id.adb_rl);
	}

	private RadioGroup.OnCheckedChangeListener checkedChangeListener = new RadioGroup.OnCheckedChangeListener() {
		// Each case switches to its tab, gives the checked button its highlighted drawable (the
		// name ending in x) and gives the other four their plain drawables; any other id changes
		// nothing.
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			switch (checkedId) {
			case R.id.radio_chaozhi:
				tabHost.setCurrentTabByTag("jkj");
				jkj.setBackgroundResource(R.drawable.chaozhix);
				gsc.setBackgroundResource(R.drawable.guangguang);
				wode.setBackgroundResource(R.drawable.wode);
				zhekou.setBackgroundResource(R.drawable.zhekou);
				xianshi.setBackgroundResource(R.drawable.xianshi);
				break;
			case R.id.radio_gsc:
				tabHost.setCurrentTabByTag("gyg");
				gsc.setBackgroundResource(R.drawable.guangguangx);
				wode.setBackgroundResource(R.drawable.wode);
				jkj.setBackgroundResource(R.drawable.chaozhi);
				zhekou.setBackgroundResource(R.drawable.zhekou);
				xianshi.setBackgroundResource(R.drawable.xianshi);
				break;
			case R.id.radio_zhekou:
				tabHost.setCurrentTabByTag("zhekou");
				gsc.setBackgroundResource(R.drawable.guangguang);
				wode.setBackgroundResource(R.drawable.wode);
				jkj.setBackgroundResource(R.drawable.chaozhi);
				zhekou.setBackgroundResource(R.drawable.zhekoux);
				xianshi.setBackgroundResource(R.drawable.xianshi);
				break;
			case R.id.radio_xianshi:
				tabHost.setCurrentTabByTag("xianshi");
				gsc.setBackgroundResource(R.drawable.guangguang);
				wode.setBackgroundResource(R.drawable.wode);
				jkj.setBackgroundResource(R.drawable.chaozhi);
				zhekou.setBackgroundResource(R.drawable.zhekou);
				xianshi.setBackgroundResource(R.drawable.xianshix);
				break;
			case R.id.radio_wode:
				tabHost.setCurrentTabByTag("wode");
				wode.setBackgroundResource(R.drawable.wodex);
				jkj.setBackgroundResource(R.drawable.chaozhi);
				gsc.setBackgroundResource(R.drawable.guangguang);
				zhekou.setBackgroundResource(R.drawable.zhekou);
				xianshi.setBackgroundResource(R.drawable.xianshi);
				break;
			}
		}
	};

	@Override
	protected void onPause() {
		super.onPause();
		// Pause and resume are reported to the analytics agent in matching pairs.
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	/**
	 * Written by the loader thread and read on the main thread, both in adhandler and in the
	 * banner click handler; null means no ad is available.
	 */
	private ADBean adBBean = null;
	Handler adhandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// 1002 means the load finished. A null bean, or an ad whose package is already
			// installed on the device, hides the banner; otherwise ImageLoader displays the ad
			// image in adblink_iv.
			case 1002:
				if (adBBean != null) {
					if (SomeUtil.isInstalledOfApp(MainActivity.this, adBBean
							.getPackagename())) {
						adb_rl.setVisibility(View.GONE);
					} else {
						ImageLoader imageLoader = new ImageLoader(MainActivity.this);
						imageLoader.DisplayImage(adBBean.getAdImage(), 
								MainActivity.this, adblink_iv, 1000, R.drawable.kaiji_img);
					}
				}else{
					adb_rl.setVisibility(View.GONE);
				}
				break;
			// 1301 means the display time has elapsed; the banner hides even if its image is still
			// loading.
			case 1301:
				adb_rl.setVisibility(View.GONE);
				break;
			}
		};
	};

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Consumes Back and asks for confirmation instead of finishing the activity; confirming
		// ends the whole process, and cancelling only closes the dialog. Other keys keep their
		// default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("温馨提示");
			builder.setMessage("您确定要退出本程序吗？");
			builder.setPositiveButton("确定",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							android.os.Process.killProcess(android.os.Process
									.myPid());
						}
					});
			builder.setNegativeButton("取消",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							dialog.cancel();
						}
					});
			builder.show();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
