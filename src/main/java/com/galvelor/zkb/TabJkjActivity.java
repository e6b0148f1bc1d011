/*
 * Shows a list of deal items on a screen with a sliding category menu on its left. On creation it
 * sizes the menu from the screen width and parks it off-screen through a negative left margin. It
 * then starts a background load of a default item feed. Each menu entry fetches the category list,
 * takes one category's id as the feed address and loads that feed. Every load ends by posting
 * message 0 to mHandler, which rebuilds the adapter on the main thread. ScrollTask slides the menu
 * in or out by stepping menuParams.leftMargin, and tapping a row opens GoodsDetailActivity with an
 * address built for that item.
 */
package com.galvelor.zkb;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.bodong.dianjinstatistics.DianJinStatisticsPlatform;
import com.umeng.analytics.MobclickAgent;
import com.ixmerex.R;
import com.galvelor.adpter.JkjAdapter;
import com.galvelor.entity.FenleiBean;
import com.galvelor.entity.JkjBean;
import com.galvelor.service.Source;
import com.alrorio.util.NetworkUtils;
import com.alrorio.util.PullToRefreshView;

import java.util.ArrayList;
import java.util.List;

public class TabJkjActivity extends Activity {
	private TextView fenlei_jkj_name;
	private TextView nz;// 女装
	private TextView nanz;// 男装
	private TextView shuma;// 数码
	private TextView jiaju;// 家居
	private TextView muying;// 母婴
	private TextView qita;// 其他
	private TextView meishi;// 美食
	private TextView meizhuang;// 美妆
	private TextView xiebao;// 鞋包
	private TextView peishi;// 配饰
	private ImageView dianji;

	/**
	 * Built anew by the handler after each successful load, so it always wraps the list that was
	 * just assigned beside it.
	 */
	private JkjAdapter mAdapter;
	/**
	 * Shared by initValues and ScrollTask. Its leftMargin is the menu's slide position, ranging
	 * from leftEdge when hidden up to rightEdge when fully shown. Its width is set once in
	 * initValues and not changed afterwards.
	 */
	private LinearLayout.LayoutParams menuParams;
	// 屏幕宽度值。
	private int screenWidth;

	// menu完全显示时，留给content的宽度值。
	private int menuPadding = 0;
	private View content;
	private View menu;
	LinearLayout contentLayout;
	LinearLayout menuLayout;
	/**
	 * Flipped by the title and top-image clicks and cleared by every category click. It changes as
	 * soon as a slide starts, not when the animation ends.
	 */
	boolean menuOpen = false;
	PullToRefreshView mPullToRefreshView;
	// menu最左边的偏移值。
	private int leftEdge;

	// menu最右边的偏移值，值为0
	private int rightEdge = 0;

	private int flag = 0;
	private int start = 0;
	public static final int SNAP_VELOCITY = 200;

	private String url = null; // 根据标签请求网址
	private int currentPage = 1;
	private static int refreshCnt = 0;
	private String oid;
	/**
	 * Replaced wholesale by each load, first on the worker thread and again in the handler. Row
	 * clicks index into it by position, so it has to be the same list the current adapter shows.
	 */
	List<JkjBean> list = new ArrayList<JkjBean>();

	// 数据加载完成后刷新列表
	private Handler mHandler = new Handler() {
		// Only what 0 is handled. A non-null obj becomes the new list and a fresh adapter, and the
		// spinner is hidden. Any other what value is ignored.
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				// This tests msg.obj, whatever Source.getJkj returned on the background thread (null
				// when a load or a category list failed), before the adapter is built from it.
				if (msg.obj != null) {
					list = (List<JkjBean>) msg.obj;
					mAdapter = new JkjAdapter(TabJkjActivity.this, list);
					mListView.setAdapter(mAdapter);
					progressBar1.setVisibility(View.GONE);
					// The break sits inside the if so the success path skips the toast below.
					break;
				}
				// Reached when obj is null, which includes the empty messages sent by a failed
				// category fetch. The old list, adapter and spinner stay as they were. An empty
				// but non-null list does not come here: it shows zero rows instead.
				Toast.makeText(getApplicationContext(), "您的网络不给力哦 ~",
						Toast.LENGTH_LONG).show();
				break;
			default:
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// 隐藏掉自定义的任务条
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.layout_jkj);

		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		// This local shadows the field of the same name and only chooses menuPadding; initValues
		// reads the width again into the field. Example: a 1080 px display gives padding 650, and
		// a 720 px display gives 300.
		int screenWidth = dm.widthPixels;

		if (screenWidth > 1000) {
			menuPadding = 650;
		} else {
			menuPadding = 300;
		}

		// Must run after setContentView, because it looks views up, and after menuPadding is set,
		// because it sizes the menu from it. It also assigns fenlei_jkj_name, which the listener
		// below needs.
		initValues();
		// The device's secure id. It is read only later, when a row is clicked, and goes into the
		// item address as app_oid.
		oid = Settings.Secure
				.getString(this.getContentResolver(), Settings.Secure.ANDROID_ID);
		fenlei_jkj_name.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				// Same toggle as the top image: the flag is flipped at once while ScrollTask runs
				// the slide.
				if (!menuOpen) {
					scrollToMenu();
					menuOpen = true;
				} else {
					scrollToContent();
					menuOpen = false;
				}

			}
		});

	}

	private ListView mListView;

	private ProgressBar progressBar1;

	/**
	 * Wires up every view. It sizes and hides the menu, sets the toggle, settings and row-click
	 * listeners, and starts the default feed load when the network check passes. It then binds
	 * each category entry to its own load.
	 */
	private void initValues() {

		WindowManager window = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		// Feeds the field that sizes both menu and content; the DisplayMetrics width in onCreate
		// only chose the padding.
		screenWidth = window.getDefaultDisplay().getWidth();
		content = findViewById(R.id.content3);
		menu = findViewById(R.id.menu3);
		// Looked up inside content. It is hidden only by a successful load in the handler, so it
		// keeps showing after a failed or skipped load.
		progressBar1 = (ProgressBar) content.findViewById(R.id.main_layout);
		// Worked example: a 1080 px field width with padding 650 gives a 430 px menu, a leftEdge
		// of -430 and a starting leftMargin of -430. That puts the menu entirely left of the
		// screen while content fills the full width.
		menuParams = (LinearLayout.LayoutParams) menu.getLayoutParams();
		// 将menu的宽度设置为屏幕宽度减去padding值
		menuParams.width = screenWidth - menuPadding;
		// 左边缘的值赋值为menu宽度的负数
		leftEdge = -menuParams.width;
		// menu的leftMargin设置为左边缘的值，这样初始化时menu就变为不可见
		menuParams.leftMargin = leftEdge;
		// 将content的宽度设置为屏幕宽度
		content.getLayoutParams().width = screenWidth;

		this.dianji = (ImageView) findViewById(R.id.img_netease_top);
		// Second toggle for the same menu; it shares menuOpen with the title click, so either one
		// can close what the other opened.
		dianji.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				if (!menuOpen) {
					scrollToMenu();
					menuOpen = true;
				} else {
					scrollToContent();
					menuOpen = false;
				}

			}
		});
		ImageView img = (ImageView) content.findViewById(R.id.rightimg);
		// Opens the settings screen and leaves the menu state untouched.
		img.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(TabJkjActivity.this,
						SettingActivity.class);
				startActivity(intent);
			}
		});

		mListView = (ListView) content.findViewById(R.id.xListView);

		// Row taps open the detail screen; they work only after a load has set an adapter, since
		// the list view starts without one.
		mListView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// The detail address combines the channel string resource, the app version from
				// Source.getVerName and the oid with the row's id. Each value is appended as it
				// stands.
				String channel = getResources().getString(R.string.channel);
		        String version = Source.getVerName(getApplicationContext());
				// arg2 is the tapped row's position. It is a valid index only while list is the
				// list the handler gave the current adapter.
				String id = list.get(arg2).getId();
				String title = list.get(arg2).getTitle();
				// This local shadows the url field set by category clicks and is used only for the
				// detail screen.
				String url = "http://cloud.dealsapp.example"
				+ "/goto/item.php?app_id=" + "YOUR_APP_ID"
				+ "&app_oid=" + oid
				+ "&app_version=" + version
				+ "&app_channel=" + channel
				+ "&id=" + id
				+ "&sche=" + getResources().getString(R.string.alrorio);
				
				Intent it = new Intent(TabJkjActivity.this,
						GoodsDetailActivity.class);
				// GoodsDetailActivity receives the address and row title under the extras keys url
				// and title.
				it.putExtra("url", url);
				it.putExtra("title", title);

				startActivity(it);
			}
		});

		// Assigned here, after the toggle listeners are attached, and needed by onCreate and by
		// every category click that sets its text.
		this.fenlei_jkj_name = (TextView) content
				.findViewById(R.id.fenlei_jkj_name);
		// Only states 1 and 2 start a load. Any other value leaves the list view empty with the
		// spinner showing and no toast.
		int netState = NetworkUtils.getNetworkState(TabJkjActivity.this);
		if (netState == 1 || netState == 2) {
			new Thread() {
				@Override
				public void run() {

					super.run();
					// Fetches the default feed off the main thread. The result is written straight
					// into list and then posted as msg.obj.
					list = Source.getJkj("http://jkjby.dealsapp.example/jkjby/view/etao99.php");
					// Views may only be changed on the main thread, so the result goes through
					// mHandler instead of being applied here.
					Message message = mHandler.obtainMessage();

					message.what = 0;
					message.obj = list;
					mHandler.sendMessage(message);
				}
			}.start();

		}
		// --------------------------标签点击事件---------------------------------
		nz = (TextView) menu.findViewById(R.id.nz);
		nz.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				fenlei_jkj_name.setText("女装");
				scrollToContent();
				menuOpen = false;
				int netState = NetworkUtils
						.getNetworkState(TabJkjActivity.this);
				if (netState == 1 || netState == 2) {
					// Each category click first fetches the full category list, then loads the
					// items from the id at a fixed index. That index is 0 for 女装 and 9 for 其他, in
					// menu order. The server list must have at least 10 entries in this same
					// order; a missing or shorter list shows the network toast instead.
					new AsyncTask<List<FenleiBean>, Void, List<FenleiBean>>() {

						@Override
						protected List<FenleiBean> doInBackground(
								List<FenleiBean>... params) {
							List<FenleiBean> fenleibeanlist = Source
									.getJkjId("http://app.api.dealsapp.example/cnine/api/index.php?model=cate_list");
							return fenleibeanlist;
						}

						@Override
						protected void onPostExecute(
								List<FenleiBean> fenleibeanlist) {
							super.onPostExecute(fenleibeanlist);
							if (fenleibeanlist == null || fenleibeanlist.size() <= 0) {
								mHandler.sendEmptyMessage(0);
								return;
							}
							FenleiBean feibean = fenleibeanlist.get(0);
							// The category's id is used directly as the feed address and stored in
							// the shared url field.
							url = feibean.getId();
							System.out.println("url=" + url);
							// The thread reads the url field when it runs, so it fetches whatever
							// address the most recent category click stored there.
							new Thread() {
								@Override
								public void run() {

									list = Source.getJkj(url);
									Message msg = new Message();

									msg.what = 0;
									msg.obj = list;
									mHandler.sendMessage(msg);
								}
							}.start();

						}
					}.execute();

				}

			}
		});
		nanz = (TextView) menu.findViewById(R.id.nanz);
		// Same flow as 女装 but with index 1.
		nanz.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				fenlei_jkj_name.setText("男装");
				scrollToContent();
				menuOpen = false;
				int netState = NetworkUtils
						.getNetworkState(TabJkjActivity.this);
				if (netState == 1 || netState == 2) {
					new AsyncTask<List<FenleiBean>, Void, List<FenleiBean>>() {

						@Override
						protected List<FenleiBean> doInBackground(
								List<FenleiBean>... params) {
							List<FenleiBean> fenleibeanlist = Source
									.getJkjId("http://app.api.dealsapp.example/cnine/api/index.php?model=cate_list");
							return fenleibeanlist;
						}

						@Override
						protected void onPostExecute(
								List<FenleiBean> fenleibeanlist) {
							super.onPostExecute(fenleibeanlist);
							// With index 1, the guard sends an empty message 0, and so shows the
							// network toast, for a null list or one of 0 or 1 entries. Two entries
							// is the smallest list that loads.
							if (fenleibeanlist == null || fenleibeanlist.size() <= 1) {
								mHandler.sendEmptyMessage(0);
								return;
							}
							FenleiBean feibean = fenleibeanlist.get(1);
							url = feibean.getId();
							System.out.println("url=" + url);
							new Thread() {
								@Override
								public void run() {

									list = Source.getJkj(url);
									Message msg = new Message();

									msg.what = 0;
									msg.obj = list;
									mHandler.sendMessage(msg);
								}
							}.start();

						}
					}.execute();

				}

			}
		});
		shuma = (TextView) menu.findViewById(R.id.shuma);
		// Same flow with index 2.
		shuma.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				fenlei_jkj_name.setText("数码");
				scrollToContent();
				menuOpen = false;
				int netState = NetworkUtils
						.getNetworkState(TabJkjActivity.this);
				if (netState == 1 || netState == 2) {
					new AsyncTask<List<FenleiBean>, Void, List<FenleiBean>>() {

						@Override
						protected List<FenleiBean> doInBackground(
								List<FenleiBean>... params) {
							List<FenleiBean> fenleibeanlist = Source
									.getJkjId("http://app.api.dealsapp.example/cnine/api/index.php?model=cate_list");
							return fenleibeanlist;
						}

						@Override
						protected void onPostExecute(
								List<FenleiBean> fenleibeanlist) {
							super.onPostExecute(fenleibeanlist);
							// Example: a three-entry category list passes this guard and loads
							// entry 2; a two-entry list falls through to the toast.
							if (fenleibeanlist == null || fenleibeanlist.size() <= 2) {
								mHandler.sendEmptyMessage(0);
								return;
							}
							FenleiBean feibean = fenleibeanlist.get(2);
							url = feibean.getId();
							System.out.println("url=" + url);
							new Thread() {
								@Override
								public void run() {

									list = Source.getJkj(url);
									Message msg = new Message();

									msg.what = 0;
									msg.obj = list;
									mHandler.sendMessage(msg);
								}
							}.start();

						}
					}.execute();

				}

			}
		});
		jiaju = (TextView) menu.findViewById(R.id.jiaju);
		// Same flow with index 3; the guard below needs at least four entries.
		jiaju.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				fenlei_jkj_name.setText("家居");
				scrollToContent();
				menuOpen = false;
				int netState = NetworkUtils
						.getNetworkState(TabJkjActivity.this);
				if (netState == 1 || netState == 2) {
					new AsyncTask<List<FenleiBean>, Void, List<FenleiBean>>() {

						@Override
						protected List<FenleiBean> doInBackground(
								List<FenleiBean>... params) {
							List<FenleiBean> fenleibeanlist = Source
									.getJkjId("http://app.api.dealsapp.example/cnine/api/index.php?model=cate_list");
							return fenleibeanlist;
						}

						@Override
						protected void onPostExecute(
								List<FenleiBean> fenleibeanlist) {
							super.onPostExecute(fenleibeanlist);
							if (fenleibeanlist == null || fenleibeanlist.size() <= 3) {
								mHandler.sendEmptyMessage(0);
								return;
							}
							FenleiBean feibean = fenleibeanlist.get(3);
							url = feibean.getId();
							System.out.println("url=" + url);
							new Thread() {
								@Override
								public void run() {

									list = Source.getJkj(url);
									Message msg = new Message();

									msg.what = 0;
									msg.obj = list;
									mHandler.sendMessage(msg);
								}
							}.start();

						}
					}.execute();

				}

			}
		});
		muying = (TextView) menu.findViewById(R.id.muying);
		// Same flow with index 4; the guard below needs at least five entries.
		muying.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				fenlei_jkj_name.setText("母婴");
				scrollToContent();
				menuOpen = false;
				int netState = NetworkUtils
						.getNetworkState(TabJkjActivity.this);
				if (netState == 1 || netState == 2) {
					new AsyncTask<List<FenleiBean>, Void, List<FenleiBean>>() {

						@Override
						protected List<FenleiBean> doInBackground(
								List<FenleiBean>... params) {
							List<FenleiBean> fenleibeanlist = Source
									.getJkjId("http://app.api.dealsapp.example/cnine/api/index.php?model=cate_list");
							return fenleibeanlist;
						}

						@Override
						protected void onPostExecute(
								List<FenleiBean> fenleibeanlist) {
							super.onPostExecute(fenleibeanlist);
							if (fenleibeanlist == null || fenleibeanlist.size() <= 4) {
								mHandler.sendEmptyMessage(0);
								return;
							}
							FenleiBean feibean = fenleibeanlist.get(4);
							url = feibean.getId();
							System.out.println("url=" + url);
							new Thread() {
								@Override
								public void run() {

									list = Source.getJkj(url);
									Message msg = new Message();

									msg.what = 0;
									msg.obj = list;
									mHandler.sendMessage(msg);
								}
							}.start();

						}
					}.execute();

				}

			}
		});
		peishi = (TextView) menu.findViewById(R.id.peishi);
		// Same flow with index 5, placed before 鞋包 in registration order; the guard needs at least
		// six entries.
		peishi.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				fenlei_jkj_name.setText("配饰");
				scrollToContent();
				menuOpen = false;
				int netState = NetworkUtils
						.getNetworkState(TabJkjActivity.this);
				if (netState == 1 || netState == 2) {
					new AsyncTask<List<FenleiBean>, Void, List<FenleiBean>>() {

						@Override
						protected List<FenleiBean> doInBackground(
								List<FenleiBean>... params) {
							List<FenleiBean> fenleibeanlist = Source
									.getJkjId("http://app.api.dealsapp.example/cnine/api/index.php?model=cate_list");
							return fenleibeanlist;
						}

						@Override
						protected void onPostExecute(
								List<FenleiBean> fenleibeanlist) {
							super.onPostExecute(fenleibeanlist);
							if (fenleibeanlist == null || fenleibeanlist.size() <= 5) {
								mHandler.sendEmptyMessage(0);
								return;
							}
							FenleiBean feibean = fenleibeanlist.get(5);
							url = feibean.getId();
							System.out.println("url=" + url);
							new Thread() {
								@Override
								public void run() {

									list = Source.getJkj(url);
									Message msg = new Message();

									msg.what = 0;
									msg.obj = list;
									mHandler.sendMessage(msg);
								}
							}.start();

						}
					}.execute();

				}

			}
		});
		xiebao = (TextView) menu.findViewById(R.id.xiebao);
		// Same flow with index 6; the guard needs at least seven entries.
		xiebao.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				fenlei_jkj_name.setText("鞋包");
				scrollToContent();
				menuOpen = false;
				int netState = NetworkUtils
						.getNetworkState(TabJkjActivity.this);
				if (netState == 1 || netState == 2) {
					new AsyncTask<List<FenleiBean>, Void, List<FenleiBean>>() {

						@Override
						protected List<FenleiBean> doInBackground(
								List<FenleiBean>... params) {
							List<FenleiBean> fenleibeanlist = Source
									.getJkjId("http://app.api.dealsapp.example/cnine/api/index.php?model=cate_list");
							return fenleibeanlist;
						}

						@Override
						protected void onPostExecute(
								List<FenleiBean> fenleibeanlist) {
							super.onPostExecute(fenleibeanlist);
							if (fenleibeanlist == null || fenleibeanlist.size() <= 6) {
								mHandler.sendEmptyMessage(0);
								return;
							}
							FenleiBean feibean = fenleibeanlist.get(6);
							url = feibean.getId();
							System.out.println("url=" + url);
							new Thread() {
								@Override
								public void run() {

									list = Source.getJkj(url);
									Message msg = new Message();

									msg.what = 0;
									msg.obj = list;
									mHandler.sendMessage(msg);
								}
							}.start();

						}
					}.execute();

				}

			}
		});
		meizhuang = (TextView) menu.findViewById(R.id.meizhuang);
		// Same flow with index 7; the guard needs at least eight entries.
		meizhuang.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				fenlei_jkj_name.setText("美妆");
				scrollToContent();
				menuOpen = false;
				int netState = NetworkUtils
						.getNetworkState(TabJkjActivity.this);
				if (netState == 1 || netState == 2) {
					new AsyncTask<List<FenleiBean>, Void, List<FenleiBean>>() {

						@Override
						protected List<FenleiBean> doInBackground(
								List<FenleiBean>... params) {
							List<FenleiBean> fenleibeanlist = Source
									.getJkjId("http://app.api.dealsapp.example/cnine/api/index.php?model=cate_list");
							return fenleibeanlist;
						}

						@Override
						protected void onPostExecute(
								List<FenleiBean> fenleibeanlist) {
							super.onPostExecute(fenleibeanlist);
							if (fenleibeanlist == null || fenleibeanlist.size() <= 7) {
								mHandler.sendEmptyMessage(0);
								return;
							}
							FenleiBean feibean = fenleibeanlist.get(7);
							url = feibean.getId();
							System.out.println("url=" + url);
							new Thread() {
								@Override
								public void run() {

									list = Source.getJkj(url);
									Message msg = new Message();

									msg.what = 0;
									msg.obj = list;
									mHandler.sendMessage(msg);
								}
							}.start();

						}
					}.execute();

				}

			}
		});
		meishi = (TextView) menu.findViewById(R.id.meishi);
		// Same flow with index 8; the guard needs at least nine entries.
		meishi.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				fenlei_jkj_name.setText("美食");
				scrollToContent();
				menuOpen = false;
				int netState = NetworkUtils
						.getNetworkState(TabJkjActivity.this);
				if (netState == 1 || netState == 2) {
					new AsyncTask<List<FenleiBean>, Void, List<FenleiBean>>() {

						@Override
						protected List<FenleiBean> doInBackground(
								List<FenleiBean>... params) {
							List<FenleiBean> fenleibeanlist = Source
									.getJkjId("http://app.api.dealsapp.example/cnine/api/index.php?model=cate_list");
							return fenleibeanlist;
						}

						@Override
						protected void onPostExecute(
								List<FenleiBean> fenleibeanlist) {
							super.onPostExecute(fenleibeanlist);
							if (fenleibeanlist == null || fenleibeanlist.size() <= 8) {
								mHandler.sendEmptyMessage(0);
								return;
							}
							FenleiBean feibean = fenleibeanlist.get(8);
							url = feibean.getId();
							System.out.println("url=" + url);
							new Thread() {
								@Override
								public void run() {

									list = Source.getJkj(url);
									Message msg = new Message();

									msg.what = 0;
									msg.obj = list;
									mHandler.sendMessage(msg);
								}
							}.start();

						}
					}.execute();

				}

			}
		});
		qita = (TextView) menu.findViewById(R.id.qita);
		// Same flow with index 9, the highest index used, so this is the entry that sets the
		// ten-entry minimum.
		qita.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				fenlei_jkj_name.setText("其他");
				scrollToContent();
				menuOpen = false;
				int netState = NetworkUtils
						.getNetworkState(TabJkjActivity.this);
				if (netState == 1 || netState == 2) {
					new AsyncTask<List<FenleiBean>, Void, List<FenleiBean>>() {

						@Override
						protected List<FenleiBean> doInBackground(
								List<FenleiBean>... params) {
							List<FenleiBean> fenleibeanlist = Source
									.getJkjId("http://app.api.dealsapp.example/cnine/api/index.php?model=cate_list");
							return fenleibeanlist;
						}

						@Override
						protected void onPostExecute(
								List<FenleiBean> fenleibeanlist) {
							super.onPostExecute(fenleibeanlist);
							if (fenleibeanlist == null || fenleibeanlist.size() <= 9) {
								mHandler.sendEmptyMessage(0);
								return;
							}
							FenleiBean feibean = fenleibeanlist.get(9);
							url = feibean.getId();
							System.out.println("url=" + url);
							new Thread() {
								@Override
								public void run() {

									list = Source.getJkj(url);
									Message msg = new Message();

									msg.what = 0;
									msg.obj = list;
									mHandler.sendMessage(msg);
								}
							}.start();

						}
					}.execute();

				}

			}
		});

		// --------------------------标签点击事件---------------------------------
	}

	private void scrollToMenu() {
		// Slides the menu in at 30 px per step, towards rightEdge.
		new ScrollTask().execute(30);
	}

	private void scrollToContent() {
		// Slides the menu out at 30 px per step, towards leftEdge.
		new ScrollTask().execute(-30);
	}

	/**
	 * Each margin step is computed in doInBackground and applied in onProgressUpdate, because
	 * layout params may only be applied to views on the main thread. The same menuParams object is
	 * read on the worker thread and written on the main thread.
	 */
	class ScrollTask extends AsyncTask<Integer, Integer, Integer> {

		@Override
		protected Integer doInBackground(Integer... speed) {
			// Starts from the current margin, so a slide begun while the menu is partway across
			// continues from that point.
			int leftMargin = menuParams.leftMargin;
			// 根据传入的速度来滚动界面，当滚动到达左边界或右边界时，跳出循环。

			while (true) {

				// Worked example with leftEdge -430 and speed 30: -400, -370 and so on down to -10
				// are published, 14 steps of about 20 ms each. Then -10 plus 30 gives 20, which
				// exceeds 0 and is clamped to 0.
				leftMargin = leftMargin + speed[0];
				// The break comes before publishProgress, so the clamped edge value is never
				// published from inside the loop.
				if (leftMargin > rightEdge) {
					leftMargin = rightEdge;

					break;
				}

				if (leftMargin < leftEdge) {
					leftMargin = leftEdge;

					break;

				}

				publishProgress(leftMargin);
				// 为了要有滚动效果产生，每次循环使线程睡眠20毫秒，这样肉眼才能够看到滚动动画。
				sleep(20);

			}

			return leftMargin;

		}

		@Override
		protected void onProgressUpdate(Integer... leftMargin) {
			menuParams.leftMargin = leftMargin[0];
			menu.setLayoutParams(menuParams);

		}

		@Override
		protected void onPostExecute(Integer leftMargin) {
			// Applies the clamped edge value returned by the loop, which is why the slide ends
			// exactly at 0 or leftEdge.
			menuParams.leftMargin = leftMargin;

			menu.setLayoutParams(menuParams);

		}

	}

	/**
	 * An interruption is printed and swallowed, so the scroll loop simply carries on with its next
	 * step.
	 */
	private void sleep(long millis) {
		try {
			Thread.sleep(millis);
		} catch (InterruptedException e) {
			e.printStackTrace();

		}

	}

	@Override
	protected void onPause() {
		super.onPause();
		// Both statistics agents are paused together with the activity; each pairs with the
		// matching onResume call below.
		MobclickAgent.onPause(this);
		DianJinStatisticsPlatform.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		DianJinStatisticsPlatform.onResume(this);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back always asks before leaving. Returning true consumes the key, so the default
		// handling that would finish the activity does not run.
		if (keyCode == KeyEvent.KEYCODE_BACK) {

			new AlertDialog.Builder(this)
					.setTitle("温馨提示")
					.setMessage("您确定要退出本程序吗？")
					.setPositiveButton("确定",
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface arg0,
										int arg1) {
									// Ends the whole app process rather than just finishing this
									// activity.
									android.os.Process
											.killProcess(android.os.Process
													.myPid());
								}
							})
					.setNegativeButton("取消",
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									// Cancel only closes the dialog and leaves the screen as it
									// was.
									dialog.cancel();
								}
							}).show();
			return true;
		} else {
			// Every other key gets the normal activity handling.
			return super.onKeyDown(keyCode, event);
		}
	}

}
