/*
 * Shows a paged list of goods from a remote feed, with a category menu that slides in from the
 * left over the content pane. onCreate sizes the menu from the screen width and calls initValues,
 * which wires the list, the pull-to-refresh header and footer, and one click handler per menu
 * entry. Those handlers and the refresh callbacks fetch on background threads and post to
 * mHandler, which builds or extends the adapter on the main thread. The fields list, currentPage,
 * flag and id are shared by all these paths: flag and id choose the category feed, and currentPage
 * tracks paging within it. Any failed fetch goes to handlerError, which opens the offline screen
 * and ends the process.
 */
package com.galvelor.zkb;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings.Secure;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.bodong.dianjinstatistics.DianJinStatisticsPlatform;
import com.umeng.analytics.MobclickAgent;
import com.ixmerex.R;
import com.alrorio.zkb.CannotConnectInternetActivity;
import com.galvelor.adpter.JhsAdapter;
import com.galvelor.entity.AdviceBean;
import com.galvelor.entity.FenleiBean;
import com.galvelor.entity.JhsBean;
import com.galvelor.entity.OtherBean;
import com.galvelor.service.Source;
import com.alrorio.util.ImageLoader;
import com.alrorio.util.NetworkUtils;
import com.alrorio.util.PullToRefreshView;
import com.alrorio.util.PullToRefreshView.OnFooterRefreshListener;
import com.alrorio.util.PullToRefreshView.OnHeaderRefreshListener;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ScheduledExecutorService;

/**
 * HandlerLeak is the lint check raised by anonymous Handler subclasses such as mHandler and
 * handlerError below; the activity also serves as the content pane's touch listener and as both
 * pull-to-refresh listeners.
 */
@SuppressLint("HandlerLeak")
public class TabZkbActivity extends Activity implements OnTouchListener, OnHeaderRefreshListener,
		OnFooterRefreshListener {

	/**
	 * Most negative leftMargin the menu may take, minus the menu width, so at this value the menu
	 * sits fully off the left edge; set once in initValues. Example: a 1080 px screen with padding
	 * 650 gives a 430 px menu and leftEdge -430.
	 */
	private int leftEdge;

	/**
	 * Largest leftMargin: at 0 the menu's left side meets the screen's and it is fully shown.
	 * onTouch and ScrollTask both clamp the margin to the range from leftEdge to this value.
	 */
	private int rightEdge = 0;

	/**
	 * Screen width left uncovered by the open menu; onCreate picks 650 above 1000 px and 300
	 * otherwise, and initValues subtracts it from the screen width to get the menu width.
	 */
	private int menuPadding = 0;

	/**
	 * Main pane with the title bar, list and refresh view; its width is forced to the screen
	 * width, and it receives the drag touches handled in onTouch.
	 */
	private View content;

	/**
	 * Menu pane that slides; only the leftMargin of its LayoutParams is changed to move it.
	 */
	private View menu;

	/**
	 * Written only at the end of a ScrollTask, from the sign of its speed; onTouch uses it to
	 * decide whether a drag starts from the open or the closed position. Dragging by hand does not
	 * change it.
	 */
	private boolean isMenuVisible;

	/**
	 * Pixel width of the default display, read in initValues; both the menu and content widths
	 * derive from it.
	 */
	private int screenWidth;

	/**
	 * Raw screen x of the last ACTION_DOWN on the content pane; drag distance is measured from
	 * here.
	 */
	private float xDown;

	/**
	 * Raw x of the latest ACTION_MOVE, compared against xDown to get the drag distance.
	 */
	private float xMove;

	private float xUp;

	/**
	 * The menu's own LayoutParams object, kept and changed in place for every slide step and drag
	 * move.
	 */
	private LinearLayout.LayoutParams menuParams;

	/**
	 * Loading indicator inside the content pane, hidden the first time mHandler installs an
	 * adapter over a non-null list.
	 */
	private ProgressBar progressBar1;

	private ListView mListView;

	/**
	 * Null until mHandler handles what 0 with a non-null list; onFooterRefresh will not page while
	 * it is null.
	 */
	private JhsAdapter mAdapter;

	/**
	 * Device ANDROID_ID read in onCreate and passed as app_oid in the goods detail URL built on
	 * item taps.
	 */
	private String oid;

	private FrameLayout frame;

	private ViewPager viewPager;

	/**
	 * Title text that shows the chosen category and also toggles the menu; it is looked up inside
	 * initValues, so initValues has to run before onCreate adds its click listener.
	 */
	private TextView fenlei_jkj_name;

	LinearLayout contentLayout;

	LinearLayout menuLayout;

	/**
	 * 总页数
	 */
	private String totalpage;

	/**
	 * Category feed URL of the last menu selection, written on the main thread in onPostExecute
	 * and read by the worker thread started right after it.
	 */
	private String url = null;

	private ScheduledExecutorService scheduledExecutorService;

	/**
	 * 左侧栏是否完全显示出来
	 */
	boolean menuOpened = false;

	private List<AdviceBean> adviceBeans;

	private List<ImageView> imageViews = new ArrayList<ImageView>();

	private int[] imageResId;

	private List<String> titles = new ArrayList<String>();

	private int currentItem = 0;

	/**
	 * Last page loaded from the current feed, starting at 1. Reset to 1 by each category load and
	 * each header refresh, and raised by one before each footer page request.
	 */
	private int currentPage = 1;

	/**
	 * Rows behind the adapter. Background threads replace it wholesale; mHandler's what 0 builds a
	 * new adapter over it, what 1 appends to it, and the item click handler indexes into it.
	 */
	private List<JhsBean> list = new ArrayList<JhsBean>();

	/**
	 * Paging data from the last footer refresh; only its total page count is read.
	 */
	private OtherBean bean;

	/**
	 * Wraps the list; this activity is registered as both its header and footer listener in
	 * initValues.
	 */
	PullToRefreshView mPullToRefreshView;

	// 判断左侧栏中点击了哪项
	private int flag = 0;

	/**
	 * Menu entries; each entry's click loads one category by its fixed position in the server's
	 * category list, from 0 for quanbu up to 16 for gengduo.
	 */
	private TextView quanbu;

	private TextView nz;

	private TextView nanz;

	private TextView xiebao;

	private TextView neiyi;

	private TextView shipin;

	private TextView meizhuang;

	private TextView yundong;

	private TextView muying;

	private TextView shiping;

	private TextView dianqi;

	private TextView shuma;

	private TextView jiaju;

	private TextView baihuo;

	private TextView jumingpin;

	private TextView jujiazhuang;

	private TextView gengduo;

	// 经过第一级分类获得的ID
	private String id;

	/**
	 * Created in onCreate before the layout's views are wired.
	 */
	public ImageLoader imageLoader;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before setContentView; the platform rejects window features requested after
		// content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.layout_zkb);
		imageLoader = new ImageLoader(TabZkbActivity.this);
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		// Worked example: 1080 px wide gives padding 650 and a 430 px menu; 720 px gives padding
		// 300 and a 420 px menu; exactly 1000 px takes the 300 branch.
		if (dm.widthPixels > 1000) {
			menuPadding = 650;
		} else {
			menuPadding = 300;
		}

		// initValues reads menuPadding, so the branch above must come first; it also finds content
		// and fenlei_jkj_name, which the lines below use.
		initValues();
		// Stored for the detail URL built when a list item is tapped, which can only happen after
		// this line runs.
		oid = Secure.getString(TabZkbActivity.this
				.getContentResolver(), Secure.ANDROID_ID);
		// Touches on the content pane drive the drag in onTouch; because onTouch returns true, the
		// pane itself consumes every event it gets.
		content.setOnTouchListener(this);

		ImageView dianji = (ImageView) findViewById(R.id.img_netease_top);

		// The top image and the title share one toggle: menuOpened picks the direction and is
		// flipped at once, before the ScrollTask has finished moving the menu.
		dianji.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (!menuOpened) {
					scrollToMenu();
					menuOpened = true;
				} else {
					scrollToContent();
					menuOpened = false;
				}

			}

		});

		// Same toggle as the top image, so both controls stay in step through the shared
		// menuOpened flag.
		fenlei_jkj_name.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (!menuOpened) {
					scrollToMenu();
					menuOpened = true;
				} else {
					scrollToContent();
					menuOpened = false;
				}

			}

		});

	}

	/**
	 * 获取控件实例，并进行初始化操作。
	 */
	private void initValues() {
		// Runs once from onCreate after menuPadding is set; the menu starts hidden because its
		// margin is set to leftEdge before the first layout pass, and the first network load
		// starts here before the menu listeners are attached.
		WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		screenWidth = wm.getDefaultDisplay().getWidth();
		content = findViewById(R.id.content2);
		menu = findViewById(R.id.menu2);
		progressBar1 = (ProgressBar) content.findViewById(R.id.main_layout);
		// The cast requires the menu's parent to be a LinearLayout; this params object is later
		// mutated for every slide.
		menuParams = (LinearLayout.LayoutParams) menu.getLayoutParams();
		// 将menu的宽度设置为屏幕宽度减去menuPadding
		menuParams.width = screenWidth - menuPadding;
		// 左边缘的值赋值为menu宽度的负数
		leftEdge = -menuParams.width;
		// menu的leftMargin设置为左边缘的值，这样初始化时menu就变为不可见
		menuParams.leftMargin = leftEdge;

		// 将content的宽度设置为屏幕宽度
		content.getLayoutParams().width = screenWidth;

		mListView = (ListView) content.findViewById(R.id.listview1);

		// The right-hand image in the title bar opens the settings screen.
		ImageView img = (ImageView) content.findViewById(R.id.rightimg);
		img.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(TabZkbActivity.this,
						SettingActivity.class);
				startActivity(intent);
			}

		});
		mPullToRefreshView = (PullToRefreshView) content
				.findViewById(R.id.main_pull_refresh_view1);
		// Builds the detail URL from the tapped row and starts GoodsDetailActivity with it and the
		// row's title as extras. The position indexes the list field, so it matches the rows only
		// while the adapter shows that same list.
		mListView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				System.out.println("dianjilieeif");
				// App id, version, channel and scheme values are concatenated with the device id
				// and the goods id into the query string below.
				String appid = "YOUR_APP_ID";
				// 版本号
				String version = Source.getVerName(TabZkbActivity.this
						.getApplicationContext());
				String goodsId = list.get(position).getId();
				String title = list.get(position).getTitle();
				String channel = getResources().getString(R.string.channel);
				// 拼接URL！
				String sche = getResources().getString(R.string.alrorio);
				// This local url shadows the field of the same name, so tapping an item leaves the
				// category feed URL untouched.
				String url = "http://cloud.deals.example/goto/item.php?app_id="
						+ appid
						+ "&app_oid="
						+ oid
						+ "&app_version="
						+ version
						+ "&app_channel="
						+ channel
						+ "&id="
						+ goodsId
						+ "&sche=" + sche;

				Intent it = new Intent(TabZkbActivity.this,
						GoodsDetailActivity.class);
				it.putExtra("url", url);
				it.putExtra("title", title);
				startActivity(it);
			}

		});

		// Looked up after the item listener is set and before any menu handler can run; onCreate
		// relies on it being assigned when initValues returns.
		fenlei_jkj_name = (TextView) content.findViewById(R.id.fenlei_jkj_name);
		// Only network states 1 and 2 from NetworkUtils start the first load; with any other value
		// nothing is fetched and the list stays empty until a later load.
		int i = NetworkUtils.getNetworkState(TabZkbActivity.this);
		if (i == 1 || i == 2) {

			// Fetches the unfiltered first page off the main thread and posts what 0; the handler
			// reads the list field, not msg.obj, so the field is assigned before the message is
			// sent.
			new Thread() {
				@Override
				public void run() {
					super.run();
					list = Source
							.getJhs("http://app.api.deals.example/newapps/zhekoubao/api/index.php?model=jhs_data");
					Message message = mHandler.obtainMessage();
					message.what = 0;
					message.obj = list;
					mHandler.sendMessage(message);
				}
			}.start();
		}

		// 设置下拉刷新与上拉加载监听
		mPullToRefreshView.setOnHeaderRefreshListener(this);
		mPullToRefreshView.setOnFooterRefreshListener(this);

		quanbu = (TextView) menu.findViewById(R.id.quanbu);
		// Each menu entry follows the same steps: set the title label, set flag to 1, slide the
		// menu shut, then fetch the category list and load the feed of the category at the entry's
		// fixed index, here 0. This entry too loads a category id rather than the unfiltered feed
		// that flag 0 selects.
		quanbu.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				fenlei_jkj_name.setText("全部");
				flag = 1;
				scrollToContent();
				menuOpened = false;
				// Same network gate as the first load; when it fails, the menu still closes and
				// the title changes, but the list keeps its old rows.
				int i = NetworkUtils.getNetworkState(TabZkbActivity.this);
				if (i == 1 || i == 2) {
					new AsyncTask<List<FenleiBean>, Void, List<FenleiBean>>() {

						@Override
						protected List<FenleiBean> doInBackground(
								List<FenleiBean>... params) {
							// Runs on the AsyncTask's worker thread. On an exception the error
							// handler is messaged and null is returned, so onPostExecute then
							// messages it a second time.
							List<FenleiBean> list = null;
							String url = "http://app.api.deals.example/newapps/zhekoubao/api/index.php?model=jhs_cate_list";
							try {
								list = Source.getTttjAndZkbId(url);
							} catch (Exception e) {
								TabZkbActivity.this.handlerError
										.sendMessage(TabZkbActivity.this.handlerError
												.obtainMessage(100, 1));
							}

							return list;
						}

						@Override
						protected void onPostExecute(List<FenleiBean> result) {
							super.onPostExecute(result);
							// A missing or too short category list opens the offline screen. The index is the
							// fixed slot for this menu entry.
							if (result == null || result.size() <= 0) {
								handlerError.sendMessage(handlerError.obtainMessage(100, 1));
								return;
							}
							// The guard above guarantees index 0 exists.
							FenleiBean feibean = result.get(0);
							// id and currentPage are set on the main thread before the load thread
							// starts, so later footer paging follows this category and continues
							// after page 1.
							id = feibean.getId();
							currentPage = 1;
							url = "http://app.api.deals.example/newapps/zhekoubao/api/index.php?model=jhs_data&id="
									+ id;
							// The feed request runs on a fresh thread; its result is posted as
							// what 0, which rebuilds the adapter from page 1 of this category.
							new Thread() {
								public void run() {
									try {
										list = Source.getJhs(url);
										Message msg = new Message();
										msg.what = 0;
										msg.obj = list;
										mHandler.sendMessage(msg);
									} catch (Exception e) {
										TabZkbActivity.this.handlerError
												.sendMessage(TabZkbActivity.this.handlerError
														.obtainMessage(100, 1));
									}
								};
							}.start();
						}

					}.execute();

				}
			}
		});

		nz = (TextView) menu.findViewById(R.id.nz);
		// Second entry, category index 1; apart from the label and that index, the steps match the
		// entry above.
		nz.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				fenlei_jkj_name.setText("女装");
				flag = 1;
				scrollToContent();
				menuOpened = false;
				int i = NetworkUtils.getNetworkState(TabZkbActivity.this);
				if (i == 1 || i == 2) {
					new AsyncTask<List<FenleiBean>, Void, List<FenleiBean>>() {

						@Override
						protected List<FenleiBean> doInBackground(

						List<FenleiBean>... params) {
							List<FenleiBean> list = null;
							String url = "http://app.api.deals.example/newapps/zhekoubao/api/index.php?model=jhs_cate_list";
							try {
								list = Source.getTttjAndZkbId(url);
							} catch (Exception e) {
								TabZkbActivity.this.handlerError
										.sendMessage(TabZkbActivity.this.handlerError
												.obtainMessage(100, 1));
							}

							return list;
						}

						@Override
						protected void onPostExecute(List<FenleiBean> result) {
							super.onPostExecute(result);
							// Example: a category list of 1 entry trips this guard since 1 <= 1;
							// with 2 or more, index 1 is read.
							if (result == null || result.size() <= 1) {
								handlerError.sendMessage(handlerError.obtainMessage(100, 1));
								return;
							}
							FenleiBean feibean = result.get(1);
							id = feibean.getId();
							currentPage = 1;
							url = "http://app.api.deals.example/newapps/zhekoubao/api/index.php?model=jhs_data&id="
									+ id;
							new Thread() {
								public void run() {
									try {
										list = Source.getJhs(url);
										Message msg = new Message();
										msg.what = 0;
										msg.obj = list;
										mHandler.sendMessage(msg);
									} catch (Exception e) {
										TabZkbActivity.this.handlerError
												.sendMessage(TabZkbActivity.this.handlerError
														.obtainMessage(100, 1));
									}
								};
							}.start();
						}

					}.execute();

				}
			}
		});

		nanz = (TextView) menu.findViewById(R.id.nanz);
		// Category index 2; the title label changes and the menu closes even when the network
		// check below fails.
		nanz.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				fenlei_jkj_name.setText("男装");
				flag = 1;
				scrollToContent();
				menuOpened = false;
				int i = NetworkUtils.getNetworkState(TabZkbActivity.this);
				if (i == 1 || i == 2) {
					new AsyncTask<List<FenleiBean>, Void, List<FenleiBean>>() {

						@Override
						protected List<FenleiBean> doInBackground(
								List<FenleiBean>... params) {
							List<FenleiBean> list = null;
							String url = "http://app.api.deals.example/newapps/zhekoubao/api/index.php?model=jhs_cate_list";
							try {
								list = Source.getTttjAndZkbId(url);
							} catch (Exception e) {
								TabZkbActivity.this.handlerError
										.sendMessage(TabZkbActivity.this.handlerError
												.obtainMessage(100, 1));
							}

							return list;
						}

						@Override
						protected void onPostExecute(List<FenleiBean> result) {
							super.onPostExecute(result);
							// A 3-entry list passes, since 3 <= 2 is false, and index 2 is read.
							if (result == null || result.size() <= 2) {
								handlerError.sendMessage(handlerError.obtainMessage(100, 1));
								return;
							}
							FenleiBean feibean = result.get(2);
							id = feibean.getId();
							currentPage = 1;
							url = "http://app.api.deals.example/newapps/zhekoubao/api/index.php?model=jhs_data&id="
									+ id;
							new Thread() {
								public void run() {
									try {
										list = Source.getJhs(url);
										Message msg = new Message();
										msg.what = 0;
										msg.obj = list;
										mHandler.sendMessage(msg);
									} catch (Exception e) {
										TabZkbActivity.this.handlerError
												.sendMessage(TabZkbActivity.this.handlerError
														.obtainMessage(100, 1));
									}
								};
							}.start();
						}

					}.execute();

				}
			}
		});

		xiebao = (TextView) menu.findViewById(R.id.xiebao);
		// Category index 3; the chosen id replaces the previous one, so footer paging and header
		// refresh now follow this category.
		xiebao.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				fenlei_jkj_name.setText("鞋包");
				flag = 1;
				scrollToContent();
				menuOpened = false;
				int i = NetworkUtils.getNetworkState(TabZkbActivity.this);
				if (i == 1 || i == 2) {
					new AsyncTask<List<FenleiBean>, Void, List<FenleiBean>>() {

						@Override
						protected List<FenleiBean> doInBackground(
								List<FenleiBean>... params) {
							List<FenleiBean> list = null;
							String url = "http://app.api.deals.example/newapps/zhekoubao/api/index.php?model=jhs_cate_list";
							try {
								list = Source.getTttjAndZkbId(url);
							} catch (Exception e) {
								TabZkbActivity.this.handlerError
										.sendMessage(TabZkbActivity.this.handlerError
												.obtainMessage(100, 1));
							}

							return list;
						}

						@Override
						protected void onPostExecute(List<FenleiBean> result) {
							super.onPostExecute(result);
							// Example: 3 categories give 3 <= 3, which opens the offline screen
							// instead of reading past the end.
							if (result == null || result.size() <= 3) {
								handlerError.sendMessage(handlerError.obtainMessage(100, 1));
								return;
							}
							FenleiBean feibean = result.get(3);
							id = feibean.getId();
							currentPage = 1;
							url = "http://app.api.deals.example/newapps/zhekoubao/api/index.php?model=jhs_data&id="
									+ id;
							new Thread() {
								public void run() {
									try {
										list = Source.getJhs(url);
										Message msg = new Message();
										msg.what = 0;
										msg.obj = list;
										mHandler.sendMessage(msg);
									} catch (Exception e) {
										TabZkbActivity.this.handlerError
												.sendMessage(TabZkbActivity.this.handlerError
														.obtainMessage(100, 1));
									}
								};
							}.start();
						}

					}.execute();

				}
			}
		});

		neiyi = (TextView) menu.findViewById(R.id.neiyi);
		// Category index 4; the category list is downloaded again on every tap, not kept between
		// entries.
		neiyi.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				fenlei_jkj_name.setText("内衣");
				flag = 1;
				scrollToContent();
				menuOpened = false;
				int i = NetworkUtils.getNetworkState(TabZkbActivity.this);
				if (i == 1 || i == 2) {
					new AsyncTask<List<FenleiBean>, Void, List<FenleiBean>>() {

						@Override
						protected List<FenleiBean> doInBackground(
								List<FenleiBean>... params) {
							List<FenleiBean> list = null;
							String url = "http://app.api.deals.example/newapps/zhekoubao/api/index.php?model=jhs_cate_list";
							try {
								list = Source.getTttjAndZkbId(url);
							} catch (Exception e) {
								TabZkbActivity.this.handlerError
										.sendMessage(TabZkbActivity.this.handlerError
												.obtainMessage(100, 1));
							}

							return list;
						}

						@Override
						protected void onPostExecute(List<FenleiBean> result) {
							super.onPostExecute(result);
							// At least 5 categories are needed to read index 4.
							if (result == null || result.size() <= 4) {
								handlerError.sendMessage(handlerError.obtainMessage(100, 1));
								return;
							}
							FenleiBean feibean = result.get(4);
							id = feibean.getId();
							currentPage = 1;
							url = "http://app.api.deals.example/newapps/zhekoubao/api/index.php?model=jhs_data&id="
									+ id;
							new Thread() {
								public void run() {
									try {
										list = Source.getJhs(url);
										Message msg = new Message();
										msg.what = 0;
										msg.obj = list;
										mHandler.sendMessage(msg);
									} catch (Exception e) {
										TabZkbActivity.this.handlerError
												.sendMessage(TabZkbActivity.this.handlerError
														.obtainMessage(100, 1));
									}
								};
							}.start();
						}

					}.execute();

				}
			}
		});

		shipin = (TextView) menu.findViewById(R.id.shipin);
		// Category index 5; flag is set to 1 again here, as in every entry, so the unfiltered
		// branches in the refresh callbacks stop being taken.
		shipin.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				fenlei_jkj_name.setText("饰品");
				flag = 1;
				scrollToContent();
				menuOpened = false;
				int i = NetworkUtils.getNetworkState(TabZkbActivity.this);
				if (i == 1 || i == 2) {
					new AsyncTask<List<FenleiBean>, Void, List<FenleiBean>>() {

						@Override
						protected List<FenleiBean> doInBackground(
								List<FenleiBean>... params) {
							List<FenleiBean> list = null;
							String url = "http://app.api.deals.example/newapps/zhekoubao/api/index.php?model=jhs_cate_list";
							try {
								list = Source.getTttjAndZkbId(url);
							} catch (Exception e) {
								TabZkbActivity.this.handlerError
										.sendMessage(TabZkbActivity.this.handlerError
												.obtainMessage(100, 1));
							}

							return list;
						}

						@Override
						protected void onPostExecute(List<FenleiBean> result) {
							super.onPostExecute(result);
							// With fewer than 6 categories this entry cannot load, and the offline
							// screen opens.
							if (result == null || result.size() <= 5) {
								handlerError.sendMessage(handlerError.obtainMessage(100, 1));
								return;
							}
							FenleiBean feibean = result.get(5);
							id = feibean.getId();
							currentPage = 1;
							url = "http://app.api.deals.example/newapps/zhekoubao/api/index.php?model=jhs_data&id="
									+ id;
							new Thread() {
								public void run() {
									try {
										list = Source.getJhs(url);
										Message msg = new Message();
										msg.what = 0;
										msg.obj = list;
										mHandler.sendMessage(msg);
									} catch (Exception e) {
										TabZkbActivity.this.handlerError
												.sendMessage(TabZkbActivity.this.handlerError
														.obtainMessage(100, 1));
									}
								};
							}.start();
						}

					}.execute();

				}
			}
		});

		meizhuang = (TextView) menu.findViewById(R.id.meizhuang);
		// Category index 6; the slide back starts before the network check, so the menu closes
		// whether or not a load follows.
		meizhuang.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				fenlei_jkj_name.setText("美妆");
				flag = 1;
				scrollToContent();
				menuOpened = false;
				int i = NetworkUtils.getNetworkState(TabZkbActivity.this);
				if (i == 1 || i == 2) {
					new AsyncTask<List<FenleiBean>, Void, List<FenleiBean>>() {

						@Override
						protected List<FenleiBean> doInBackground(
								List<FenleiBean>... params) {
							List<FenleiBean> list = null;
							String url = "http://app.api.deals.example/newapps/zhekoubao/api/index.php?model=jhs_cate_list";
							try {
								list = Source.getTttjAndZkbId(url);
							} catch (Exception e) {
								TabZkbActivity.this.handlerError
										.sendMessage(TabZkbActivity.this.handlerError
												.obtainMessage(100, 1));
							}

							return list;
						}

						@Override
						protected void onPostExecute(List<FenleiBean> result) {
							super.onPostExecute(result);
							// Needs 7 or more categories to read index 6.
							if (result == null || result.size() <= 6) {
								handlerError.sendMessage(handlerError.obtainMessage(100, 1));
								return;
							}
							FenleiBean feibean = result.get(6);
							id = feibean.getId();
							currentPage = 1;
							url = "http://app.api.deals.example/newapps/zhekoubao/api/index.php?model=jhs_data&id="
									+ id;
							new Thread() {
								public void run() {
									try {
										list = Source.getJhs(url);
										Message msg = new Message();
										msg.what = 0;
										msg.obj = list;
										mHandler.sendMessage(msg);
									} catch (Exception e) {
										TabZkbActivity.this.handlerError
												.sendMessage(TabZkbActivity.this.handlerError
														.obtainMessage(100, 1));
									}
								};
							}.start();
						}

					}.execute();

				}
			}
		});

		yundong = (TextView) menu.findViewById(R.id.yundong);
		// Category index 7; menuOpened is cleared right after the close slide starts, keeping the
		// title toggle in step.
		yundong.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				fenlei_jkj_name.setText("运动");
				flag = 1;
				scrollToContent();
				menuOpened = false;
				int i = NetworkUtils.getNetworkState(TabZkbActivity.this);
				if (i == 1 || i == 2) {
					new AsyncTask<List<FenleiBean>, Void, List<FenleiBean>>() {

						@Override
						protected List<FenleiBean> doInBackground(
								List<FenleiBean>... params) {
							List<FenleiBean> list = null;
							String url = "http://app.api.deals.example/newapps/zhekoubao/api/index.php?model=jhs_cate_list";
							try {
								list = Source.getTttjAndZkbId(url);
							} catch (Exception e) {
								TabZkbActivity.this.handlerError
										.sendMessage(TabZkbActivity.this.handlerError
												.obtainMessage(100, 1));
							}

							return list;
						}

						@Override
						protected void onPostExecute(List<FenleiBean> result) {
							super.onPostExecute(result);
							// Example: 8 categories pass this guard and read the last one, index
							// 7.
							if (result == null || result.size() <= 7) {
								handlerError.sendMessage(handlerError.obtainMessage(100, 1));
								return;
							}
							FenleiBean feibean = result.get(7);
							id = feibean.getId();
							currentPage = 1;
							url = "http://app.api.deals.example/newapps/zhekoubao/api/index.php?model=jhs_data&id="
									+ id;
							new Thread() {
								public void run() {
									try {
										list = Source.getJhs(url);
										Message msg = new Message();
										msg.what = 0;
										msg.obj = list;
										mHandler.sendMessage(msg);
									} catch (Exception e) {
										TabZkbActivity.this.handlerError
												.sendMessage(TabZkbActivity.this.handlerError
														.obtainMessage(100, 1));
									}
								};
							}.start();
						}

					}.execute();
				}
			}
		});

		muying = (TextView) menu.findViewById(R.id.muying);
		// Category index 8; currentPage is reset only once the category list arrives, not at the
		// tap itself.
		muying.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				fenlei_jkj_name.setText("母婴");
				flag = 1;
				scrollToContent();
				menuOpened = false;
				int i = NetworkUtils.getNetworkState(TabZkbActivity.this);
				if (i == 1 || i == 2) {
					new AsyncTask<List<FenleiBean>, Void, List<FenleiBean>>() {

						@Override
						protected List<FenleiBean> doInBackground(
								List<FenleiBean>... params) {
							List<FenleiBean> list = null;
							String url = "http://app.api.deals.example/newapps/zhekoubao/api/index.php?model=jhs_cate_list";
							try {
								list = Source.getTttjAndZkbId(url);
							} catch (Exception e) {
								TabZkbActivity.this.handlerError
										.sendMessage(TabZkbActivity.this.handlerError
												.obtainMessage(100, 1));
							}

							return list;
						}

						@Override
						protected void onPostExecute(List<FenleiBean> result) {
							super.onPostExecute(result);
							// Needs at least 9 categories to read index 8.
							if (result == null || result.size() <= 8) {
								handlerError.sendMessage(handlerError.obtainMessage(100, 1));
								return;
							}
							FenleiBean feibean = result.get(8);
							id = feibean.getId();
							currentPage = 1;
							url = "http://app.api.deals.example/newapps/zhekoubao/api/index.php?model=jhs_data&id="
									+ id;
							new Thread() {
								public void run() {
									try {
										list = Source.getJhs(url);
										Message msg = new Message();
										msg.what = 0;
										msg.obj = list;
										mHandler.sendMessage(msg);
									} catch (Exception e) {
										TabZkbActivity.this.handlerError
												.sendMessage(TabZkbActivity.this.handlerError
														.obtainMessage(100, 1));
									}
								};
							}.start();
						}

					}.execute();

				}
			}
		});

		shiping = (TextView) menu.findViewById(R.id.shiping);
		// Category index 9; the result replaces list wholesale, so rows from the previous category
		// are dropped when mHandler rebuilds the adapter.
		shiping.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				fenlei_jkj_name.setText("食品");
				flag = 1;
				scrollToContent();
				menuOpened = false;
				int i = NetworkUtils.getNetworkState(TabZkbActivity.this);
				if (i == 1 || i == 2) {
					new AsyncTask<List<FenleiBean>, Void, List<FenleiBean>>() {

						@Override
						protected List<FenleiBean> doInBackground(
								List<FenleiBean>... params) {
							List<FenleiBean> list = null;
							String url = "http://app.api.deals.example/newapps/zhekoubao/api/index.php?model=jhs_cate_list";
							try {
								list = Source.getTttjAndZkbId(url);
							} catch (Exception e) {
								TabZkbActivity.this.handlerError
										.sendMessage(TabZkbActivity.this.handlerError
												.obtainMessage(100, 1));
							}

							return list;
						}

						@Override
						protected void onPostExecute(List<FenleiBean> result) {
							super.onPostExecute(result);
							// Fewer than 10 categories route to the offline screen.
							if (result == null || result.size() <= 9) {
								handlerError.sendMessage(handlerError.obtainMessage(100, 1));
								return;
							}
							FenleiBean feibean = result.get(9);
							id = feibean.getId();
							currentPage = 1;
							url = "http://app.api.deals.example/newapps/zhekoubao/api/index.php?model=jhs_data&id="
									+ id;
							new Thread() {
								public void run() {
									try {
										list = Source.getJhs(url);
										Message msg = new Message();
										msg.what = 0;
										msg.obj = list;
										mHandler.sendMessage(msg);
									} catch (Exception e) {
										TabZkbActivity.this.handlerError
												.sendMessage(TabZkbActivity.this.handlerError
														.obtainMessage(100, 1));
									}
								};
							}.start();
						}

					}.execute();

				}
			}
		});

		dianqi = (TextView) menu.findViewById(R.id.dianqi);
		// Category index 10; the url field written below is what the load thread reads, so it must
		// be assigned before that thread starts.
		dianqi.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				fenlei_jkj_name.setText("电器");
				flag = 1;
				scrollToContent();
				menuOpened = false;
				int i = NetworkUtils.getNetworkState(TabZkbActivity.this);
				if (i == 1 || i == 2) {
					new AsyncTask<List<FenleiBean>, Void, List<FenleiBean>>() {

						@Override
						protected List<FenleiBean> doInBackground(
								List<FenleiBean>... params) {
							List<FenleiBean> list = null;
							String url = "http://app.api.deals.example/newapps/zhekoubao/api/index.php?model=jhs_cate_list";
							try {
								list = Source.getTttjAndZkbId(url);
							} catch (Exception e) {
								TabZkbActivity.this.handlerError
										.sendMessage(TabZkbActivity.this.handlerError
												.obtainMessage(100, 1));
							}

							return list;
						}

						@Override
						protected void onPostExecute(List<FenleiBean> result) {
							super.onPostExecute(result);
							// Needs 11 or more categories to read index 10.
							if (result == null || result.size() <= 10) {
								handlerError.sendMessage(handlerError.obtainMessage(100, 1));
								return;
							}
							FenleiBean feibean = result.get(10);
							id = feibean.getId();
							currentPage = 1;
							url = "http://app.api.deals.example/newapps/zhekoubao/api/index.php?model=jhs_data&id="
									+ id;
							new Thread() {
								public void run() {
									try {
										list = Source.getJhs(url);
										Message msg = new Message();
										msg.what = 0;
										msg.obj = list;
										mHandler.sendMessage(msg);
									} catch (Exception e) {
										TabZkbActivity.this.handlerError
												.sendMessage(TabZkbActivity.this.handlerError
														.obtainMessage(100, 1));
									}
								};
							}.start();
						}

					}.execute();

				}
			}
		});

		shuma = (TextView) menu.findViewById(R.id.shuma);
		// Category index 11; as in every entry, a null feed result leaves list null and mHandler
		// then shows the network toast instead of rows.
		shuma.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				fenlei_jkj_name.setText("数码");
				flag = 1;
				scrollToContent();
				menuOpened = false;
				int i = NetworkUtils.getNetworkState(TabZkbActivity.this);
				if (i == 1 || i == 2) {
					new AsyncTask<List<FenleiBean>, Void, List<FenleiBean>>() {

						@Override
						protected List<FenleiBean> doInBackground(
								List<FenleiBean>... params) {
							List<FenleiBean> list = null;
							String url = "http://app.api.deals.example/newapps/zhekoubao/api/index.php?model=jhs_cate_list";
							try {
								list = Source.getTttjAndZkbId(url);
							} catch (Exception e) {
								TabZkbActivity.this.handlerError
										.sendMessage(TabZkbActivity.this.handlerError
												.obtainMessage(100, 1));
							}

							return list;
						}

						@Override
						protected void onPostExecute(List<FenleiBean> result) {
							super.onPostExecute(result);
							// Example: 12 categories make index 11 the last valid slot.
							if (result == null || result.size() <= 11) {
								handlerError.sendMessage(handlerError.obtainMessage(100, 1));
								return;
							}
							FenleiBean feibean = result.get(11);
							id = feibean.getId();
							currentPage = 1;
							url = "http://app.api.deals.example/newapps/zhekoubao/api/index.php?model=jhs_data&id="
									+ id;
							new Thread() {
								public void run() {
									try {
										list = Source.getJhs(url);
										Message msg = new Message();
										msg.what = 0;
										msg.obj = list;
										mHandler.sendMessage(msg);
									} catch (Exception e) {
										TabZkbActivity.this.handlerError
												.sendMessage(TabZkbActivity.this.handlerError
														.obtainMessage(100, 1));
									}
								};
							}.start();
						}

					}.execute();

				}
			}
		});

		jiaju = (TextView) menu.findViewById(R.id.jiaju);
		// Category index 12; the chosen id stays in effect until another entry is tapped.
		jiaju.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				fenlei_jkj_name.setText("家居");
				flag = 1;
				scrollToContent();
				menuOpened = false;
				int i = NetworkUtils.getNetworkState(TabZkbActivity.this);
				if (i == 1 || i == 2) {
					new AsyncTask<List<FenleiBean>, Void, List<FenleiBean>>() {

						@Override
						protected List<FenleiBean> doInBackground(
								List<FenleiBean>... params) {
							List<FenleiBean> list = null;
							String url = "http://app.api.deals.example/newapps/zhekoubao/api/index.php?model=jhs_cate_list";
							try {
								list = Source.getTttjAndZkbId(url);
							} catch (Exception e) {
								TabZkbActivity.this.handlerError
										.sendMessage(TabZkbActivity.this.handlerError
												.obtainMessage(100, 1));
							}

							return list;
						}

						@Override
						protected void onPostExecute(List<FenleiBean> result) {
							super.onPostExecute(result);
							// Needs at least 13 categories to read index 12.
							if (result == null || result.size() <= 12) {
								handlerError.sendMessage(handlerError.obtainMessage(100, 1));
								return;
							}
							FenleiBean feibean = result.get(12);
							id = feibean.getId();
							currentPage = 1;
							url = "http://app.api.deals.example/newapps/zhekoubao/api/index.php?model=jhs_data&id="
									+ id;
							new Thread() {
								public void run() {
									try {
										list = Source.getJhs(url);
										Message msg = new Message();
										msg.what = 0;
										msg.obj = list;
										mHandler.sendMessage(msg);
									} catch (Exception e) {
										TabZkbActivity.this.handlerError
												.sendMessage(TabZkbActivity.this.handlerError
														.obtainMessage(100, 1));
									}
								};
							}.start();
						}

					}.execute();

				}
			}
		});

		baihuo = (TextView) menu.findViewById(R.id.baihuo);
		// Category index 13; the fetch runs only for network states 1 or 2.
		baihuo.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				fenlei_jkj_name.setText("百货");
				flag = 1;
				scrollToContent();
				menuOpened = false;
				int i = NetworkUtils.getNetworkState(TabZkbActivity.this);
				if (i == 1 || i == 2) {
					new AsyncTask<List<FenleiBean>, Void, List<FenleiBean>>() {

						@Override
						protected List<FenleiBean> doInBackground(
								List<FenleiBean>... params) {
							List<FenleiBean> list = null;
							String url = "http://app.api.deals.example/newapps/zhekoubao/api/index.php?model=jhs_cate_list";

							try {
								list = Source.getTttjAndZkbId(url);
							} catch (Exception e) {
								TabZkbActivity.this.handlerError
										.sendMessage(TabZkbActivity.this.handlerError
												.obtainMessage(100, 1));
							}
							return list;
						}

						@Override
						protected void onPostExecute(List<FenleiBean> result) {
							super.onPostExecute(result);
							// Fewer than 14 categories send this entry to the offline screen.
							if (result == null || result.size() <= 13) {
								handlerError.sendMessage(handlerError.obtainMessage(100, 1));
								return;
							}
							FenleiBean feibean = result.get(13);
							id = feibean.getId();
							currentPage = 1;
							url = "http://app.api.deals.example/newapps/zhekoubao/api/index.php?model=jhs_data&id="
									+ id;
							new Thread() {
								public void run() {
									try {
										list = Source.getJhs(url);
										Message msg = new Message();
										msg.what = 0;
										msg.obj = list;
										mHandler.sendMessage(msg);
									} catch (Exception e) {
										TabZkbActivity.this.handlerError
												.sendMessage(TabZkbActivity.this.handlerError
														.obtainMessage(100, 1));
									}
								};
							}.start();
						}

					}.execute();

				}
			}
		});

		jumingpin = (TextView) menu.findViewById(R.id.jumingpin);
		// Category index 14; the label set here is the only sign of the choice until the load
		// arrives.
		jumingpin.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				fenlei_jkj_name.setText("聚名品");
				flag = 1;
				scrollToContent();
				menuOpened = false;
				int i = NetworkUtils.getNetworkState(TabZkbActivity.this);
				if (i == 1 || i == 2) {
					new AsyncTask<List<FenleiBean>, Void, List<FenleiBean>>() {

						@Override
						protected List<FenleiBean> doInBackground(
								List<FenleiBean>... params) {
							List<FenleiBean> list = null;
							String url = "http://app.api.deals.example/newapps/zhekoubao/api/index.php?model=jhs_cate_list";
							try {
								list = Source.getTttjAndZkbId(url);
							} catch (Exception e) {
								TabZkbActivity.this.handlerError
										.sendMessage(TabZkbActivity.this.handlerError
												.obtainMessage(100, 1));
							}

							return list;

						}

						@Override
						protected void onPostExecute(List<FenleiBean> result) {
							super.onPostExecute(result);
							// Needs 15 or more categories to read index 14.
							if (result == null || result.size() <= 14) {
								handlerError.sendMessage(handlerError.obtainMessage(100, 1));
								return;
							}
							FenleiBean feibean = result.get(14);
							id = feibean.getId();
							currentPage = 1;
							url = "http://app.api.deals.example/newapps/zhekoubao/api/index.php?model=jhs_data&id="
									+ id;
							new Thread() {
								public void run() {
									try {
										list = Source.getJhs(url);
										Message msg = new Message();
										msg.what = 0;
										msg.obj = list;
										mHandler.sendMessage(msg);
									} catch (Exception e) {
										TabZkbActivity.this.handlerError
												.sendMessage(TabZkbActivity.this.handlerError
														.obtainMessage(100, 1));
									}
								};
							}.start();
						}

					}.execute();

				}
			}
		});

		jujiazhuang = (TextView) menu.findViewById(R.id.jujiazhuang);
		// Category index 15; the load thread posts what 0, the same message as the first load and
		// header refresh.
		jujiazhuang.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				fenlei_jkj_name.setText("居家装");
				flag = 1;
				scrollToContent();
				menuOpened = false;
				int i = NetworkUtils.getNetworkState(TabZkbActivity.this);
				if (i == 1 || i == 2) {
					new AsyncTask<List<FenleiBean>, Void, List<FenleiBean>>() {

						@Override
						protected List<FenleiBean> doInBackground(
								List<FenleiBean>... params) {
							List<FenleiBean> list = null;
							String url = "http://app.api.deals.example/newapps/zhekoubao/api/index.php?model=jhs_cate_list";
							try {
								list = Source.getTttjAndZkbId(url);
							} catch (Exception e) {
								TabZkbActivity.this.handlerError
										.sendMessage(TabZkbActivity.this.handlerError
												.obtainMessage(100, 1));
							}

							return list;

						}

						@Override
						protected void onPostExecute(List<FenleiBean> result) {
							super.onPostExecute(result);
							// Example: 16 categories make index 15 the last valid slot.
							if (result == null || result.size() <= 15) {
								handlerError.sendMessage(handlerError.obtainMessage(100, 1));
								return;
							}
							FenleiBean feibean = result.get(15);
							id = feibean.getId();
							currentPage = 1;
							url = "http://app.api.deals.example/newapps/zhekoubao/api/index.php?model=jhs_data&id="
									+ id;
							new Thread() {
								public void run() {
									try {
										list = Source.getJhs(url);
										Message msg = new Message();
										msg.what = 0;
										msg.obj = list;
										mHandler.sendMessage(msg);
									} catch (Exception e) {
										TabZkbActivity.this.handlerError
												.sendMessage(TabZkbActivity.this.handlerError
														.obtainMessage(100, 1));
									}
								};
							}.start();
						}

					}.execute();

				}
			}
		});

		gengduo = (TextView) menu.findViewById(R.id.gengduo);
		// Last entry, category index 16, the highest index any entry reads.
		gengduo.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				fenlei_jkj_name.setText("更多");
				flag = 1;
				scrollToContent();
				menuOpened = false;
				int i = NetworkUtils.getNetworkState(TabZkbActivity.this);
				if (i == 1 || i == 2) {
					new AsyncTask<List<FenleiBean>, Void, List<FenleiBean>>() {

						@Override
						protected List<FenleiBean> doInBackground(
								List<FenleiBean>... params) {
							List<FenleiBean> list = null;
							String url = "http://app.api.deals.example/newapps/zhekoubao/api/index.php?model=jhs_cate_list";
							try {
								list = Source.getTttjAndZkbId(url);
							} catch (Exception e) {
								TabZkbActivity.this.handlerError
										.sendMessage(TabZkbActivity.this.handlerError
												.obtainMessage(100, 1));
							}

							return list;

						}

						@Override
						protected void onPostExecute(List<FenleiBean> result) {
							super.onPostExecute(result);
							// Only this entry needs all 17 categories to be present in the list.
							if (result == null || result.size() <= 16) {
								handlerError.sendMessage(handlerError.obtainMessage(100, 1));
								return;
							}
							FenleiBean feibean = result.get(16);
							id = feibean.getId();
							currentPage = 1;
							url = "http://app.api.deals.example/newapps/zhekoubao/api/index.php?model=jhs_data&id="
									+ id;
							new Thread() {
								public void run() {
									try {
										list = Source.getJhs(url);
										Message msg = new Message();
										msg.what = 0;
										msg.obj = list;
										mHandler.sendMessage(msg);
									} catch (Exception e) {
										TabZkbActivity.this.handlerError
												.sendMessage(TabZkbActivity.this.handlerError
														.obtainMessage(100, 1));
									}
								};
							}.start();
						}

					}.execute();
				}

			}
		});
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Tracks a horizontal drag on the content pane and moves the menu with it. Only DOWN and
		// MOVE are handled, so lifting the finger leaves the menu where the drag left it, and
		// neither menuOpened nor isMenuVisible is updated.
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// 手指按下时，记录按下时的坐标
			xDown = event.getRawX();
			break;
		case MotionEvent.ACTION_MOVE:
			// 手指移动时，对比按下时的坐标，计算出移动的距离，并更改menu的leftMargin
			xMove = event.getRawX();
			// Worked example with leftEdge -430: closed, a 100 px drag right gives -330; open, a
			// 100 px drag left gives -100; open, a 50 px drag right gives 50, clamped to 0 below.
			int distanceX = (int) (xMove - xDown);
			if (isMenuVisible) {
				menuParams.leftMargin = distanceX;
			} else {
				menuParams.leftMargin = leftEdge + distanceX;
			}
			if (menuParams.leftMargin < leftEdge) {
				menuParams.leftMargin = leftEdge;
			} else if (menuParams.leftMargin > rightEdge) {
				menuParams.leftMargin = rightEdge;
			}
			// Setting the params again requests a new layout, which is what actually moves the
			// menu on screen.
			menu.setLayoutParams(menuParams);
			break;
		default:
			break;
		}
		return true;
	}

	/**
	 * Slides the menu open in 30 px steps.
	 */
	private void scrollToMenu() {
		new ScrollTask().execute(30);
	}

	/**
	 * Slides the menu shut in 30 px steps.
	 */
	private void scrollToContent() {
		new ScrollTask().execute(-30);
	}

	/**
	 * Animates the menu's leftMargin toward one edge: doInBackground computes each step and
	 * sleeps, onProgressUpdate applies it on the main thread, and onPostExecute applies the final
	 * clamped value.
	 */
	class ScrollTask extends AsyncTask<Integer, Integer, Integer> {

		@Override
		protected Integer doInBackground(Integer... speed) {
			// Starts from the current margin, so a slide after a partial drag continues from
			// there. Example from -430 at +30: -400, -370 and so on up to -10 are published, the
			// next step 20 passes 0 and is clamped, giving 14 frames of 20 ms.
			int leftMargin = menuParams.leftMargin;
			// 根据传入的速度来滚动界面，当滚动到达左边界或右边界时，跳出循环。
			while (true) {
				leftMargin = leftMargin + speed[0];
				// A step landing exactly on an edge is still published and the loop runs once
				// more; only passing the edge ends it.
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
			// Written on the worker thread and reflects only the requested direction, including
			// when the menu already sat at that edge.
			if (speed[0] > 0) {
				isMenuVisible = true;
			} else {
				isMenuVisible = false;
			}
			return leftMargin;
		}

		@Override
		protected void onProgressUpdate(Integer... leftMargin) {
			// Applies each intermediate margin on the main thread, where layout changes have to
			// happen.
			menuParams.leftMargin = leftMargin[0];
			menu.setLayoutParams(menuParams);
		}

		@Override
		protected void onPostExecute(Integer leftMargin) {
			// The last published step stops short of the edge, so the clamped edge value is
			// applied here.
			menuParams.leftMargin = leftMargin;
			menu.setLayoutParams(menuParams);
		}

	}

	/**
	 * Dereferences mVelocityTracker without a null check, so the field must hold a tracker when
	 * this is called.
	 */
	private void recycleVelocityTracker() {
		mVelocityTracker.recycle();
		mVelocityTracker = null;
	}

	/**
	 * Interruptions are printed and swallowed, so an interrupted ScrollTask step just moves on to
	 * the next one sooner.
	 */
	private void sleep(long millis) {
		try {
			Thread.sleep(millis);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}

	public static final int SNAP_VELOCITY = 200;

	private VelocityTracker mVelocityTracker;

	/**
	 * 上拉加载更多
	 */
	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		// Without a usable network or a first page, the footer spinner is stopped at once, so the list does not
		// stay in the loading state.
		int i = NetworkUtils.getNetworkState(TabZkbActivity.this);
		if ((i == 1 || i == 2) && mAdapter != null) {
			// Delays the request by one second on the refresh view's message queue, then starts a
			// worker thread for the network calls.
			mPullToRefreshView.postDelayed(new Runnable() {

				@Override
				public void run() {
					new Thread() {
						@Override
						public void run() {
							super.run();
							// The total page count is read from the feed being paged: the
							// unfiltered one, or the selected category's.
							bean = Source
									.getJhsOther("http://app.api.deals.example/newapps/zhekoubao/api/index.php?model=jhs_data" + (flag == 0 ? "" : "&id=" + id));
							if (bean != null) {
								String totalpage = bean.getTotalPage();
								// getTotalPage must give a decimal integer string for parseInt.
								// Example: total 3 with currentPage 1 loads page 2; with
								// currentPage 3 it sends what 5 instead.
								int allpage = Integer.parseInt(totalpage);
								if (currentPage < allpage) {
									// Raised on this worker thread before the request; a failed
									// request goes to handlerError, which ends the process, so the
									// raised value is never reused.
									currentPage = currentPage + 1;
									if (flag == 0) {
										// Unfiltered paging adds only the page parameter; the
										// category branch adds both id and page.
										List<JhsBean> listone = Source
												.getJhs("http://app.api.deals.example/newapps/zhekoubao/api/index.php?model=jhs_data&page="
														+ currentPage);
										if (listone != null) {
											// What 1 carries just the new page's rows, which
											// mHandler appends to list.
											mHandler.sendMessage(mHandler
													.obtainMessage(1, listone));
										} else {
											handlerError
													.sendMessage(handlerError
															.obtainMessage(100,
																	1));
										}
									} else {
										// 不是全部里的东西
										List<JhsBean> listone = Source
												.getJhs("http://app.api.deals.example/newapps/zhekoubao/api/index.php?model=jhs_data&id="
														+ id
														+ "&page="
														+ currentPage);
										if (listone != null) {
											mHandler.sendMessage(mHandler
													.obtainMessage(1, listone));
										} else {
											handlerError
													.sendMessage(handlerError
															.obtainMessage(100,
																	1));
										}
									}

								} else {
									// Every page has been loaded; mHandler tells the user and
									// closes the footer spinner.
									mHandler.sendMessage(mHandler
											.obtainMessage(5));
								}
							} else {
								// Without paging data the total is unknown, so the offline screen
								// opens.
								handlerError.sendMessage(handlerError
										.obtainMessage(100, 1));
							}
						};
					}.start();
				}
			}, 1000);
		} else {
			mPullToRefreshView.onFooterRefreshComplete();
		}

	}

	/**
	 * 下拉获取最新
	 */
	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		// Pull-down reload: same network gate and one-second delay as the footer, then the current
		// feed is fetched again from page 1 and swapped in whole.
		int i = NetworkUtils.getNetworkState(TabZkbActivity.this);
		if (i == 1 || i == 2) {
			mPullToRefreshView.postDelayed(new Runnable() {

				@Override
				public void run() {
					new Thread() {
						@Override
						public void run() {
							super.run();
							// Both modes reload from page 1: the selected category's, or the
							// unfiltered feed's. Later pulls page on from there.
							currentPage = 1;
							// The unfiltered branch omits the page parameter, while the category
							// branch passes page 1 explicitly.
							if (flag == 0) {
								list = Source
										.getJhs("http://app.api.deals.example/newapps/zhekoubao/api/index.php?model=jhs_data");
							} else {
								// 不是全部
								list = Source
										.getJhs("http://app.api.deals.example/newapps/zhekoubao/api/index.php?model=jhs_data&id="
												+ id
												+ "&page="
												+ currentPage);
							}

							// What 0 carries no payload here; mHandler rebuilds the adapter from
							// the list field assigned just above.
							if (list != null) {
								mHandler.sendMessage(mHandler.obtainMessage(0));
							} else {
								handlerError.sendMessage(handlerError
										.obtainMessage(100, 1));
							}
						};
					}.start();
				}
			}, 1000);
		} else {
			// Without a usable network the header spinner is stopped at once.
			mPullToRefreshView.onHeaderRefreshComplete();
		}

	}

	/**
	 * Runs on the main thread, where every background path above reports its result unless it
	 * fails; every adapter change in this class happens here.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// Replaces the adapter with one over the list field, hides the progress bar and closes
			// the header spinner; used by the first load, every category load and every header
			// refresh.
			case 0:
				if (list != null) {
					mAdapter = new JhsAdapter(TabZkbActivity.this, list);
					mListView.setAdapter(mAdapter);
					progressBar1.setVisibility(View.GONE);
				} else {
					Toast.makeText(TabZkbActivity.this, "您的网络不给力哦 ！~", Toast.LENGTH_LONG)
							.show();
				}
				mPullToRefreshView.onHeaderRefreshComplete();
				break;
			// Appends the page carried in msg.obj to list and notifies the adapter; mAdapter is
			// non-null here because onFooterRefresh only pages once an adapter exists.
			case 1:
				if (list != null) {
					list.addAll((List<JhsBean>) msg.obj);
					mAdapter.notifyDataSetChanged();
				} else {
					Toast.makeText(TabZkbActivity.this, "您的网络不给力哦 ！~", Toast.LENGTH_LONG)
							.show();
				}
				mPullToRefreshView.onFooterRefreshComplete();
				break;
			// Redraws the current rows without changing them and closes the header spinner.
			case 2:
				if (list != null) {
					mAdapter.notifyDataSetChanged();
				} else {
					Toast.makeText(TabZkbActivity.this, "您的网络不给力哦 ！~", Toast.LENGTH_LONG)
							.show();
				}
				mPullToRefreshView.onHeaderRefreshComplete();
				break;
			// Sent when currentPage has already reached the total page count; only the footer
			// spinner is closed.
			case 5:
				Toast.makeText(TabZkbActivity.this, "没有更多宝贝啦 ~", Toast.LENGTH_LONG).show();
				mPullToRefreshView.onFooterRefreshComplete();
				break;
			default:
				break;
			}
		}

	};
	/**
	 * Treats every message alike and ignores its what and obj: opens CannotConnectInternetActivity
	 * with extra flag set to 1, then ends the process with System.exit(0).
	 */
	Handler handlerError = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			Intent intent = new Intent();
			intent.putExtra("flag", 1);
			intent.setClass(TabZkbActivity.this,
					CannotConnectInternetActivity.class);
			startActivity(intent);
			System.exit(0);// 直接退出程序
		};
	};

	/**
	 * 对返回键进行监听
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// This local flag shadows the category field and only carries the return value.
		boolean flag = false;
		// Back always shows a confirm dialog and returns true, so the default back handling never
		// runs; confirming kills the app's process, and cancelling just closes the dialog.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			new AlertDialog.Builder(TabZkbActivity.this)
					.setTitle("温馨提示")
					.setMessage("您确定要退出本程序吗？")
					.setPositiveButton("确定",
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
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
									dialog.cancel();
								}
							}).show();
			flag = true;
		} else {
			// All other keys get the default handling.
			flag = super.onKeyDown(keyCode, event);
		}
		return flag;
	}

	/* 以下是友盟统计的代码 */

	/**
	 * 暂停页面.分析第三方页面用
	 */
	@Override
	protected void onPause() {
		super.onPause();
		// Both analytics agents are told the page paused right after the platform callback; these
		// calls pair with the ones in onResume.
		MobclickAgent.onPause(this);
		DianJinStatisticsPlatform.onPause(this);
	}

	/**
	 * 接着上一次的页面.分析第三方页面用
	 */
	@Override
	protected void onResume() {
		super.onResume();
		// Resumes both analytics agents after the platform callback, matching the pause calls
		// above.
		MobclickAgent.onResume(this);
		DianJinStatisticsPlatform.onResume(this);
	}

}
