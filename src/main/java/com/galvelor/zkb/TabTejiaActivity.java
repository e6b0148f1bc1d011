/*
 * Shows a paged list of discounted items with a category menu that slides in from the left.
 * Choosing a category refetches the category list, takes the entry at that menu item's fixed index
 * and loads its items. Network calls run on plain threads or AsyncTasks; they store results in the
 * shared list field and post to mHandler, which rebuilds or extends the adapter on the UI thread
 * and closes the pull-to-refresh header or footer. flag, id and currentPage are shared between the
 * category handlers and the pull-to-refresh callbacks, which use them to page either the
 * unfiltered feed or the chosen category. A missing category list or a failed page fetch goes to
 * handlerError, which opens the no-connection screen and ends the process.
 */
package com.galvelor.zkb;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Process;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.VelocityTracker;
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
import com.alrorio.zkb.CannotConnectInternetActivity;
import com.galvelor.adpter.TttjAdapter;
import com.galvelor.entity.FenleiBean;
import com.galvelor.entity.OtherBean;
import com.galvelor.entity.TttjBean;
import com.galvelor.service.Source;
import com.alrorio.util.NetworkUtils;
import com.alrorio.util.PullToRefreshView;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements both pull-to-refresh callbacks itself; initValues registers this activity as header
 * and footer listener on the pull-to-refresh view.
 */
public class TabTejiaActivity extends Activity  implements PullToRefreshView.OnHeaderRefreshListener,PullToRefreshView.OnFooterRefreshListener{
	public static final int SNAP_VELOCITY = 200;

	/**
	 * 屏幕宽度值。
	 */
	private int screenWidth;

	/**
	 * 左侧边缘的值。
	 */
	private int leftEdge;

	/**
	 * 右侧边缘的值。
	 */
	private int rightEdge = 0;

	/**
	 * menu完全显示出来时，留给content的宽度值。
	 */
	private int menuPadding = 0;

	/**
	 * menu的layout参数。
	 */
	private LinearLayout.LayoutParams menuParams;

	/**
	 * content的View。
	 */
	private View content;

	/**
	 * menu的View
	 */
	private View menu;

	/**
	 * 手指按下时的横坐标。
	 */
	private float xDown;

	/**
	 * 手指移动时的横坐标。
	 */
	private float xMove;

	/**
	 * 手指抬起时的横坐标。
	 */
	private float xUp;

	/**
	 * menu当前是否可见。
	 */
	private boolean isMenuVisible;

	private VelocityTracker mVelocityTracker;

	private ListView mListView;
	private TttjAdapter mAdapter;

	private ProgressBar progressBar1;
	/**
	 * Tracks which way the next title-bar tap scrolls. It is flipped as soon as a scroll starts,
	 * not when the ScrollTask finishes, and each category click sets it back to false.
	 */
	boolean menuShown = false;
	private ImageView qianggou;
	private FenleiBean fenleiBean;
	private List<FenleiBean> fenleibean;
	private TextView shuma,jingxuan,nz,neiyi,peishi,nanxienvxie,nanzhuang,muying,
	baihuo,meishi,meirong,cheping;
	PullToRefreshView mPullToRefreshView;
	private TextView fenlei_jkj_name;
	private int location = 0;
	/**
	 * Item-feed address for the chosen category. The category handler writes it just before
	 * starting the worker thread that reads it.
	 */
	private String url = null;
	/**
	 * Category id taken from the category list; the pull-to-refresh callbacks use it whenever flag
	 * is not 0.
	 */
	private String id;
	/**
	 * One-based number of the last page loaded. Category clicks and header refresh reset it to 1;
	 * footer refresh raises it by one per loaded page.
	 */
	private int currentPage = 1;
	/**
	 * Backing data of the adapter. Worker threads replace it wholesale and mHandler reads the
	 * field rather than the message, so the adapter always wraps whatever list was stored last.
	 */
	private List<TttjBean> list = new ArrayList<TttjBean>();
	private String totalpage;
	LinearLayout contentLayout,menuLayout;
	private String oid;
	/**
	 * 0 while the unfiltered feed is shown. Every category click sets it to 1, and nothing here
	 * sets it back to 0.
	 */
	private int flag = 0;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView, so this order cannot be
		// swapped.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.layout_tejia);
		//********************获取android设备的宽高********************
		DisplayMetrics dm = new DisplayMetrics();  
        getWindowManager().getDefaultDisplay().getMetrics(dm);  
        // The gap left for content when the menu is open depends on pixel width: a 1080-pixel
        // screen gets 650, leaving a 430-pixel menu; a 720-pixel screen gets 300, leaving a
        // 420-pixel menu.
        if(dm.widthPixels>1000){
        	menuPadding = 650;
        }else{
        	menuPadding = 300;
        }
		// Must run after menuPadding is set, because it sizes the menu from it. It also binds
		// fenlei_jkj_name, which the listener below needs.
		initValues();
		// Device id placed in the item redirect address. It is read here, before any list row can
		// be clicked.
		oid = Settings.Secure.getString( TabTejiaActivity.this.getContentResolver(),
                Settings.Secure.ANDROID_ID);
		ImageView dianji =(ImageView)findViewById(R.id.img_netease_top);
		// Tapping the top image toggles the menu. The title text below does the same, and both
		// share menuShown so they stay in step.
		dianji.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(!menuShown){
				scrollToMenu();
				menuShown = true;
			}else{
				scrollToContent();
				menuShown = false;
			}
			}
		});
		fenlei_jkj_name.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(!menuShown){
					scrollToMenu();
					menuShown = true;
				}else{
					scrollToContent();
					menuShown = false;
				}
			}
		});
	}
	private void initValues() {
		WindowManager wm = (WindowManager) getSystemService(WINDOW_SERVICE);
		screenWidth = wm.getDefaultDisplay().getWidth();
		content = findViewById(R.id.content1);
		menu = findViewById(R.id.menu1);
		
		progressBar1 = (ProgressBar) content
				.findViewById(R.id.main_layout);
		// This cast holds only while menu sits inside a LinearLayout. Sliding works by changing
		// its leftMargin through these params.
		menuParams = (LinearLayout.LayoutParams) menu.getLayoutParams();
		// 将menu的宽度设置为屏幕宽度减去menuPadding
		menuParams.width = screenWidth - menuPadding;
		// 左边缘的值赋值为menu宽度的负值
		leftEdge = -menuParams.width;
		// menu的leftMargin设置为左边缘的值，这样初始化View就变成不可见
		menuParams.leftMargin = leftEdge;
		// 将content的宽度设置为屏幕宽度
		content.getLayoutParams().width = screenWidth;
		
		// Opens the settings screen; unlike the menu toggles, it does not touch menuShown or the
		// menu position.
		ImageView img = (ImageView)findViewById(R.id.rightimg);//设置界面跳转
		img.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(TabTejiaActivity.this,SettingActivity.class);
				startActivity(intent);
			}
		});
		mPullToRefreshView = (PullToRefreshView) findViewById(R.id.main_pull_refresh_view);
		mListView = (ListView) findViewById(R.id.listview);
		// Each row opens GoodsDetailActivity with a redirect URL built from the device ID, app
		// version, channel string, item id and the alrorio string. position indexes list directly,
		// so the adapter must be showing this same list.
		mListView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long rowId) {
				String version = Source.getVerName(getApplicationContext());
				String id = list.get(position).getId();
				String title = list.get(position).getTitle();
				String url = "http://cloud.shop.example/goto/item.php?app_id=YOUR_APP_ID&app_oid="+oid+"&app_version="+version+"&app_channel="+getResources().getString(R.string.channel)+"&id="+id+"&sche="+getResources().getString(R.string.alrorio)+"";
				Intent it = new Intent(TabTejiaActivity.this,GoodsDetailActivity.class);
				it.putExtra("url", url);
				it.putExtra("title", title);
				startActivity(it);
			}
		});
		fenlei_jkj_name = (TextView)findViewById(R.id.fenlei_jkj_name);
		// Only network states 1 and 2 count as connected here. In any other state the first page
		// is not requested and the list stays empty until a later pull.
		int i = NetworkUtils.getNetworkState(this);
		if(i==1 || i==2){
			new Thread(){
				@Override
				public void run() {
					super.run();
					// Runs off the UI thread. The result is stored in the shared field first, and
					// mHandler case 0 then builds the adapter from that field; if the field is
					// null it only shows a toast.
					list =Source.getTttj("http://api.shop.example/newapps/zhekoubao/api/index.php?model=tttj_data");
					Message message = mHandler.obtainMessage();
					message.what =0;
					message.obj = list;
					mHandler.sendMessage(message);
				}
			}.start();
		}
		// Until the first page has arrived mAdapter is null, and onFooterRefresh uses that to
		// close the footer without loading.
		mPullToRefreshView.setOnHeaderRefreshListener(this);
		mPullToRefreshView.setOnFooterRefreshListener(this);
		
		jingxuan = (TextView)findViewById(R.id.jingxuan1);
		jingxuan.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Shows the category name, closes the menu, then refetches the whole category list
				// and uses entry 0. The other menu items follow the same pattern with fixed
				// indexes 1 to 11, in menu order.
				fenlei_jkj_name.setText("精选");
				flag = 1;
				scrollToContent();
				menuShown = false;
				int i = NetworkUtils.getNetworkState(TabTejiaActivity.this);
				if(i==1 || i==2){
					new AsyncTask<List<FenleiBean>, Void, List<FenleiBean>>() {

						@Override
						protected List<FenleiBean> doInBackground(List<FenleiBean>... params) {
							List<FenleiBean> fenleibeanlist = Source.getTttjAndZkbId("http://api.shop.example/newapps/zhekoubao/api/index.php?model=tttj_cate_list");
							return fenleibeanlist;
						}

						@Override
						protected void onPostExecute(List<FenleiBean> result) {
							super.onPostExecute(result);
							// Guards result.get(0). A null or empty category list is handed to
							// handlerError, which leaves the app rather than showing an empty
							// screen.
							if (result == null || result.size() <= 0) {
								handlerError.sendMessage(handlerError.obtainMessage(100, 1));
								return;
							}
							FenleiBean feibean = result.get(0);
							// Store the category id and restart at page 1, so later header and
							// footer pulls page through this category from its start.
							id = feibean.getId();
							currentPage = 1;
							url = "http://api.shop.example/newapps/zhekoubao/api/index.php?model=tttj_data&id="+id;
							// The thread reads the url field set just above. If the fetch returns
							// null, mHandler case 0 finds list null and shows a toast instead of
							// an adapter.
							new Thread(){
								public void run() {
									list = Source.getTttj(url);
									Message msg = new Message();
									msg.what = 0;
									msg.obj = list;
									mHandler.sendMessage(msg);
								};
							}.start();
						}
						
					}.execute();
				}
			}
		});
		nz = (TextView) menu.findViewById(R.id.nz1);
		nz.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Uses category entry 1, so the list must hold at least two entries; a one-entry
				// list goes to handlerError.
				fenlei_jkj_name.setText("时尚女装");
				flag = 1;
				scrollToContent();
				menuShown = false;
				int i = NetworkUtils.getNetworkState(TabTejiaActivity.this);
				if(i==1 || i==2){
					new AsyncTask<List<FenleiBean>, Void, List<FenleiBean>>() {

						@Override
						protected List<FenleiBean> doInBackground(List<FenleiBean>... params) {
							List<FenleiBean> fenleibeanlist = Source.getTttjAndZkbId("http://api.shop.example/newapps/zhekoubao/api/index.php?model=tttj_cate_list");
							return fenleibeanlist;
						}

						@Override
						protected void onPostExecute(List<FenleiBean> result) {
							super.onPostExecute(result);
							if (result == null || result.size() <= 1) {
								handlerError.sendMessage(handlerError.obtainMessage(100, 1));
								return;
							}
							FenleiBean feibean = result.get(1);
							id = feibean.getId();
							currentPage = 1;
							url = "http://api.shop.example/newapps/zhekoubao/api/index.php?model=tttj_data&id="+id;
							new Thread(){
								public void run() {
									list = Source.getTttj(url);
									Message msg = new Message();
									msg.what = 0;
									msg.obj = list;
									mHandler.sendMessage(msg);
								};
							}.start();
						}
						
					}.execute();
				}
				
			}
		});
		// The jingxuan field is reassigned to the menu's underwear item. The listener set earlier
		// stays on the view it was set on, and this listener uses category entry 2.
		jingxuan = (TextView)menu.findViewById(R.id.neiyi1);
		jingxuan.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				fenlei_jkj_name.setText("舒适内衣");
				flag = 1;
				scrollToContent();
				menuShown = false;
				int i = NetworkUtils.getNetworkState(TabTejiaActivity.this);
				if(i==1 || i==2){
					new AsyncTask<List<FenleiBean>, Void, List<FenleiBean>>() {

						@Override
						protected List<FenleiBean> doInBackground(List<FenleiBean>... params) {
							List<FenleiBean> fenleibeanlist = Source.getTttjAndZkbId("http://api.shop.example/newapps/zhekoubao/api/index.php?model=tttj_cate_list");
							return fenleibeanlist;
						}

						@Override
						protected void onPostExecute(List<FenleiBean> result) {
							super.onPostExecute(result);
							System.out.println("result="+result);
							// Needs at least three entries to read index 2; for example, a
							// two-entry list is sent to handlerError.
							if (result == null || result.size() <= 2) {
								handlerError.sendMessage(handlerError.obtainMessage(100, 1));
								return;
							}
							FenleiBean feibean = result.get(2);
							id = feibean.getId();
							currentPage = 1;
							url = "http://api.shop.example/newapps/zhekoubao/api/index.php?model=tttj_data&id="+id;
							new Thread(){
								public void run() {
									list = Source.getTttj(url);
									Message msg = new Message();
									msg.what = 0;
									msg.obj = list;
									mHandler.sendMessage(msg);
								};
							}.start();
						}
						
					}.execute();
				}
				
			}
		});
		peishi = (TextView)menu.findViewById(R.id.peishi1);
		peishi.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Uses category entry 3; like the others, it resets paging and sets flag to 1
				// before fetching.
				fenlei_jkj_name.setText("包包配饰");
				flag = 1;
				scrollToContent();
				menuShown = false;
				NetworkUtils netutil = new NetworkUtils();
				int i = NetworkUtils.getNetworkState(TabTejiaActivity.this);
				if(i==1 || i==2){
					new AsyncTask<List<FenleiBean>, Void, List<FenleiBean>>() {

						@Override
						protected List<FenleiBean> doInBackground(List<FenleiBean>... params) {
							List<FenleiBean> fenleibeanlist = Source.getTttjAndZkbId("http://api.shop.example/newapps/zhekoubao/api/index.php?model=tttj_cate_list");
							return fenleibeanlist;
						}

						@Override
						protected void onPostExecute(List<FenleiBean> result) {
							super.onPostExecute(result);
							// Needs size 4 or more to read index 3.
							if (result == null || result.size() <= 3) {
								handlerError.sendMessage(handlerError.obtainMessage(100, 1));
								return;
							}
							FenleiBean feibean = result.get(3);
							id = feibean.getId();
							currentPage = 1;
							url = "http://api.shop.example/newapps/zhekoubao/api/index.php?model=tttj_data&id="+id;
							new Thread(){
								public void run() {
									list = Source.getTttj(url);
									Message msg = new Message();
									msg.what = 0;
									msg.obj = list;
									mHandler.sendMessage(msg);
								};
							}.start();
						}
						
					}.execute();
				}
			}
		});
		nanxienvxie = (TextView)menu.findViewById(R.id.nvxie1);
		nanxienvxie.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Uses category entry 4. From here on the worker thread checks for a null list
				// itself.
				fenlei_jkj_name.setText("男鞋女鞋");
				flag = 1;
				scrollToContent();
				menuShown = false;
				int i = NetworkUtils.getNetworkState(TabTejiaActivity.this);
				if(i==1 || i==2){
					new AsyncTask<List<FenleiBean>, Void, List<FenleiBean>>() {

						@Override
						protected List<FenleiBean> doInBackground(List<FenleiBean>... params) {
							List<FenleiBean> fenleibeanlist = Source.getTttjAndZkbId("http://api.shop.example/newapps/zhekoubao/api/index.php?model=tttj_cate_list");
							return fenleibeanlist;
						}

						@Override
						protected void onPostExecute(List<FenleiBean> result) {
							super.onPostExecute(result);
							// Needs size 5 or more to read index 4.
							if (result == null || result.size() <= 4) {
								handlerError.sendMessage(handlerError.obtainMessage(100, 1));
								return;
							}
							FenleiBean feibean = result.get(4);
							id = feibean.getId();
							currentPage = 1;
							url = "http://api.shop.example/newapps/zhekoubao/api/index.php?model=tttj_data&id="+id;
							new Thread(){
								public void run() {
									System.out.println("女装url="+url);
									list = Source.getTttj(url);
									// A null fetch sends a bare what-0 message; mHandler then
									// finds list null and shows the weak-network toast. Without
									// the check, the earlier handlers reach the same result
									// through a message whose obj is null.
									if (list == null) {
										mHandler.sendMessage(mHandler.obtainMessage(0));
										return;
									}
									System.out.println("点击女装后的list="+list.size());
									Message msg = new Message();
									msg.what = 0;
									msg.obj = list;
									mHandler.sendMessage(msg);
								};
							}.start();
						}
						
					}.execute();
				}
			}
		});
		nanzhuang = (TextView)menu.findViewById(R.id.nanzhuang1);
		nanzhuang.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Uses category entry 5.
				fenlei_jkj_name.setText("品质男装");
				flag = 1;
				scrollToContent();
				menuShown = false;
				int i = NetworkUtils.getNetworkState(TabTejiaActivity.this);
				if(i==1 || i==2){
					new AsyncTask<List<FenleiBean>, Void, List<FenleiBean>>() {

						@Override
						protected List<FenleiBean> doInBackground(List<FenleiBean>... params) {
							List<FenleiBean> fenleibeanlist = Source.getTttjAndZkbId("http://api.shop.example/newapps/zhekoubao/api/index.php?model=tttj_cate_list");
							return fenleibeanlist;
						}

						@Override
						protected void onPostExecute(List<FenleiBean> result) {
							super.onPostExecute(result);
							System.out.println("result="+result);
							// Needs size 6 or more to read index 5.
							if (result == null || result.size() <= 5) {
								handlerError.sendMessage(handlerError.obtainMessage(100, 1));
								return;
							}
							FenleiBean feibean = result.get(5);
							id = feibean.getId();
							currentPage = 1;
							url = "http://api.shop.example/newapps/zhekoubao/api/index.php?model=tttj_data&id="+id;
							new Thread(){
								public void run() {
									System.out.println("女装url="+url);
									list = Source.getTttj(url);
									if (list == null) {
										mHandler.sendMessage(mHandler.obtainMessage(0));
										return;
									}
									System.out.println("点击女装后的list="+list.size());
									Message msg = new Message();
									msg.what = 0;
									msg.obj = list;
									mHandler.sendMessage(msg);
								};
							}.start();
						}
						
					}.execute();
				}
			}
		});
		muying = (TextView)menu.findViewById(R.id.muying1);
		muying.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Uses category entry 6.
				fenlei_jkj_name.setText("母婴儿童");
				flag = 1;
				scrollToContent();
				menuShown = false;
				int i = NetworkUtils.getNetworkState(TabTejiaActivity.this);
				if(i==1 || i==2){
					new AsyncTask<List<FenleiBean>, Void, List<FenleiBean>>() {

						@Override
						protected List<FenleiBean> doInBackground(List<FenleiBean>... params) {
							List<FenleiBean> fenleibeanlist = Source.getTttjAndZkbId("http://api.shop.example/newapps/zhekoubao/api/index.php?model=tttj_cate_list");
							return fenleibeanlist;
						}

						@Override
						protected void onPostExecute(List<FenleiBean> result) {
							super.onPostExecute(result);
							System.out.println("result="+result);
							// Needs size 7 or more to read index 6.
							if (result == null || result.size() <= 6) {
								handlerError.sendMessage(handlerError.obtainMessage(100, 1));
								return;
							}
							FenleiBean feibean = result.get(6);
							id = feibean.getId();
							currentPage = 1;
							url = "http://api.shop.example/newapps/zhekoubao/api/index.php?model=tttj_data&id="+id;
							new Thread(){
								public void run() {
									System.out.println("女装url="+url);
									list = Source.getTttj(url);
									if (list == null) {
										mHandler.sendMessage(mHandler.obtainMessage(0));
										return;
									}
									System.out.println("点击女装后的list="+list.size());
									Message msg = new Message();
									msg.what = 0;
									msg.obj = list;
									mHandler.sendMessage(msg);
								};
							}.start();
						}
						
					}.execute();
				}
			}
		});
		baihuo = (TextView)menu.findViewById(R.id.baihuo1);
		baihuo.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Uses category entry 7.
				fenlei_jkj_name.setText("日用百货");
				flag = 1;
				 scrollToContent();
				 menuShown = false;
				int i = NetworkUtils.getNetworkState(TabTejiaActivity.this);
				if(i==1 || i==2){
					new AsyncTask<List<FenleiBean>, Void, List<FenleiBean>>() {

						@Override
						protected List<FenleiBean> doInBackground(List<FenleiBean>... params) {
							List<FenleiBean> fenleibeanlist = Source.getTttjAndZkbId("http://api.shop.example/newapps/zhekoubao/api/index.php?model=tttj_cate_list");
							return fenleibeanlist;
						}

						@Override
						protected void onPostExecute(List<FenleiBean> result) {
							super.onPostExecute(result);
							System.out.println("result="+result);
							// Needs size 8 or more to read index 7.
							if (result == null || result.size() <= 7) {
								handlerError.sendMessage(handlerError.obtainMessage(100, 1));
								return;
							}
							FenleiBean feibean = result.get(7);
							id = feibean.getId();
							currentPage = 1;
							url = "http://api.shop.example/newapps/zhekoubao/api/index.php?model=tttj_data&id="+id;
							new Thread(){
								public void run() {
									System.out.println("女装url="+url);
									list = Source.getTttj(url);
									if (list == null) {
										mHandler.sendMessage(mHandler.obtainMessage(0));
										return;
									}
									System.out.println("点击女装后的list="+list.size());
									Message msg = new Message();
									msg.what = 0;
									msg.obj = list;
									mHandler.sendMessage(msg);
								};
							}.start();
						}
						
					}.execute();
				}
			}
		});
		meishi = (TextView)menu.findViewById(R.id.meishi1);
		meishi.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Uses category entry 8.
				fenlei_jkj_name.setText("美食特产");
				flag = 1;
				scrollToContent();
				menuShown = false;
				int i = NetworkUtils.getNetworkState(TabTejiaActivity.this);
				if(i==1 || i==2){
					new AsyncTask<List<FenleiBean>, Void, List<FenleiBean>>() {

						@Override
						protected List<FenleiBean> doInBackground(List<FenleiBean>... params) {
							List<FenleiBean> fenleibeanlist = Source.getTttjAndZkbId("http://api.shop.example/newapps/zhekoubao/api/index.php?model=tttj_cate_list");
							return fenleibeanlist;
						}

						@Override
						protected void onPostExecute(List<FenleiBean> result) {
							super.onPostExecute(result);
							System.out.println("result="+result);
							// Needs size 9 or more to read index 8.
							if (result == null || result.size() <= 8) {
								handlerError.sendMessage(handlerError.obtainMessage(100, 1));
								return;
							}
							FenleiBean feibean = result.get(8);
							id = feibean.getId();
							currentPage = 1;
							url = "http://api.shop.example/newapps/zhekoubao/api/index.php?model=tttj_data&id="+id;
							new Thread(){
								public void run() {
									System.out.println("女装url="+url);
									list = Source.getTttj(url);
									if (list == null) {
										mHandler.sendMessage(mHandler.obtainMessage(0));
										return;
									}
									System.out.println("点击女装后的list="+list.size());
									Message msg = new Message();
									msg.what = 0;
									msg.obj = list;
									mHandler.sendMessage(msg);
								};
							}.start();
						}
						
					}.execute();
				}
			}
		});
		shuma = (TextView)menu.findViewById(R.id.shuma1);
		shuma.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Uses category entry 9.
				fenlei_jkj_name.setText("数码家电");
				flag = 1;
				scrollToContent();
				menuShown = false;
				int i = NetworkUtils.getNetworkState(TabTejiaActivity.this);
				if(i==1 || i==2){
					new AsyncTask<List<FenleiBean>, Void, List<FenleiBean>>() {

						@Override
						protected List<FenleiBean> doInBackground(List<FenleiBean>... params) {
							List<FenleiBean> fenleibeanlist = Source.getTttjAndZkbId("http://api.shop.example/newapps/zhekoubao/api/index.php?model=tttj_cate_list");
							return fenleibeanlist;
						}

						@Override
						protected void onPostExecute(List<FenleiBean> result) {
							super.onPostExecute(result);
							System.out.println("result="+result);
							// Needs size 10 or more to read index 9.
							if (result == null || result.size() <= 9) {
								handlerError.sendMessage(handlerError.obtainMessage(100, 1));
								return;
							}
							FenleiBean feibean = result.get(9);
							id = feibean.getId();
							currentPage = 1;
							url = "http://api.shop.example/newapps/zhekoubao/api/index.php?model=tttj_data&id="+id;
							new Thread(){
								public void run() {
									System.out.println("女装url="+url);
									list = Source.getTttj(url);
									if (list == null) {
										mHandler.sendMessage(mHandler.obtainMessage(0));
										return;
									}
									System.out.println("点击女装后的list="+list.size());
									Message msg = new Message();
									msg.what = 0;
									msg.obj = list;
									mHandler.sendMessage(msg);
								};
							}.start();
						}
						
					}.execute();
				}
			}
		});
		meirong = (TextView)menu.findViewById(R.id.meirong1);
		meirong.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Uses category entry 10.
				fenlei_jkj_name.setText("美容护肤");
				flag = 1;
				 scrollToContent();
				 menuShown = false;
				int i = NetworkUtils.getNetworkState(TabTejiaActivity.this);
				if(i==1 || i==2){
					new AsyncTask<List<FenleiBean>, Void, List<FenleiBean>>() {

						@Override
						protected List<FenleiBean> doInBackground(List<FenleiBean>... params) {
							List<FenleiBean> fenleibeanlist = Source.getTttjAndZkbId("http://api.shop.example/newapps/zhekoubao/api/index.php?model=tttj_cate_list");
							return fenleibeanlist;
						}

						@Override
						protected void onPostExecute(List<FenleiBean> result) {
							super.onPostExecute(result);
							System.out.println("result="+result);
							// Needs size 11 or more to read index 10.
							if (result == null || result.size() <= 10) {
								handlerError.sendMessage(handlerError.obtainMessage(100, 1));
								return;
							}
							FenleiBean feibean = result.get(10);
							id = feibean.getId();
							currentPage = 1;
							url = "http://api.shop.example/newapps/zhekoubao/api/index.php?model=tttj_data&id="+id;
							new Thread(){
								public void run() {
									System.out.println("女装url="+url);
									list = Source.getTttj(url);
									if (list == null) {
										mHandler.sendMessage(mHandler.obtainMessage(0));
										return;
									}
									System.out.println("点击女装后的list="+list.size());
									Message msg = new Message();
									msg.what = 0;
									msg.obj = list;
									mHandler.sendMessage(msg);
								};
							}.start();
						}
						
					}.execute();
				}
			}
		});
		cheping = (TextView)menu.findViewById(R.id.cheping1);
		cheping.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Uses category entry 11, the last menu item, so the category list must hold at
				// least twelve entries.
				fenlei_jkj_name.setText("车品户外");
				flag = 1;
				scrollToContent();
				menuShown = false;
				int i = NetworkUtils.getNetworkState(TabTejiaActivity.this);
				if(i==1 || i==2){
					new AsyncTask<List<FenleiBean>, Void, List<FenleiBean>>() {

						@Override
						protected List<FenleiBean> doInBackground(List<FenleiBean>... params) {
							List<FenleiBean> fenleibeanlist = Source.getTttjAndZkbId("http://api.shop.example/newapps/zhekoubao/api/index.php?model=tttj_cate_list");
							return fenleibeanlist;
						}

						@Override
						protected void onPostExecute(List<FenleiBean> result) {
							super.onPostExecute(result);
							System.out.println("result="+result);
							// Needs size 12 or more to read index 11; anything shorter goes to
							// handlerError.
							if (result == null || result.size() <= 11) {
								handlerError.sendMessage(handlerError.obtainMessage(100, 1));
								return;
							}
							FenleiBean feibean = result.get(11);
							id = feibean.getId();
							currentPage = 1;
							url = "http://api.shop.example/newapps/zhekoubao/api/index.php?model=tttj_data&id="+id;
							new Thread(){
								public void run() {
									System.out.println("女装url="+url);
									list = Source.getTttj(url);
									if (list == null) {
										mHandler.sendMessage(mHandler.obtainMessage(0));
										return;
									}
									System.out.println("点击女装后的list="+list.size());
									Message msg = new Message();
									msg.what = 0;
									msg.obj = list;
									mHandler.sendMessage(msg);
								};
							}.start();
						}
						
					}.execute();
				}
			}
		});
	}
	
	/**
	 * A positive step of 30 pixels per frame moves leftMargin toward rightEdge (0), which shows
	 * the menu.
	 */
	private void scrollToMenu() {
		// 开始滚动
		new ScrollTask().execute(30);
	}

	/**
	 * A negative step of 30 pixels per frame moves leftMargin back toward leftEdge, which hides
	 * the menu.
	 */
	private void scrollToContent() {
		// 开始滚动
		new ScrollTask().execute(-30);

	}

	/**
	 * Animates the menu by stepping its left margin on a background thread and applying each value
	 * on the UI thread. The one argument is the step size in pixels, and its sign gives the
	 * direction.
	 */
	class ScrollTask extends AsyncTask<Integer, Integer, Integer> {

		@Override
		protected Integer doInBackground(Integer... speed) {
			// Starts from the current margin, so a scroll toward the side already reached clamps
			// on its first step, publishes nothing, and only onPostExecute reapplies the edge
			// value.
			int leftMargin = menuParams.leftMargin;
			// 根据传入的速度来滚动界面，当滚动到达左边界或右边界时，跳出循环。
			while (true) {
				leftMargin = leftMargin + speed[0];
				// Clamping keeps the margin inside [leftEdge, 0]. For example, from -430 with step
				// 30, fourteen steps reach -10; the next step would give 20, so it is set to 0 and
				// the loop ends.
				if (leftMargin > rightEdge) {
					leftMargin = rightEdge;
					break;
				}
				if (leftMargin < leftEdge) {
					leftMargin = leftEdge;
					break;
				}
				// Only the UI thread may change views, so the background loop hands each margin to
				// onProgressUpdate rather than setting it directly.
				publishProgress(leftMargin);
				// 为了要有滚动效果产生，每次循环使线程睡眠20毫秒，这样肉眼才能够看到滚动动画。
				sleep(20);
			}
			// The flag follows the direction asked for, even when the scroll started at the edge
			// and did not move.
			if (speed[0] > 0) {
				isMenuVisible = true;
			} else {
				isMenuVisible = false;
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
			// Applies the clamped edge value, which publishProgress never sends because the loop
			// breaks before publishing it.
			menuParams.leftMargin = leftMargin;
			menu.setLayoutParams(menuParams);
		}
	}

	/**
	 * Interruption is only logged, so the scroll loop simply goes on with its next step.
	 */
	private void sleep(long millis) {
		try {
			Thread.sleep(millis);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}
	/**上拉加载*/
	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		// With no usable network, or before the first page has arrived, the footer is closed at once.
		int i = NetworkUtils.getNetworkState(TabTejiaActivity.this);
		if((i==1 || i==2) && mAdapter!=null){
			// The one-second delay runs on the UI thread; the network work is moved to a new
			// thread, so the view is never blocked.
			mPullToRefreshView.postDelayed(new Runnable() {
				
				@Override
				public void run() {
					new Thread(){

						@Override
						public void run() {
							// The total page count comes from the feed being paged: the
							// unfiltered one, or the selected category's.
							OtherBean bean = Source.getTttjOther("http://api.shop.example/newapps/zhekoubao/api/index.php?model=tttj_data" + (flag == 0 ? "" : "&id=" + id));
							if(bean!=null){
								totalpage = bean.getTotalPage();
								// totalpage must be numeric text, because Integer.parseInt throws
								// on anything else.
								int allpage = Integer.parseInt(totalpage);
								// currentPage is raised before the fetch. For example, with 3
								// pages and currentPage 2, page 3 is requested and appended. On
								// the next pull currentPage equals allpage, so message 5 closes
								// the footer with the no-more-items toast.
								if(currentPage < allpage){
									currentPage = currentPage + 1;
									if(flag==0){
										List<TttjBean> list1 = Source.getTttj("http://api.shop.example/newapps/zhekoubao/api/index.php?model=tttj_data&page="+currentPage);
										// A loaded page goes to mHandler case 1, which appends it
										// to the shown list. A null page goes to handlerError.
										if(list1!=null){
												mHandler.sendMessage(mHandler.obtainMessage(1, list1));
										}else{
											handlerError.sendMessage(handlerError.obtainMessage(100, 1));
										}
									} else {
										List<TttjBean> list2 = Source.getTttj(
												"http://api.shop.example/newapps/zhekoubao/api/index.php?model=tttj_data&id="+id+"&page="+currentPage);
										if(list2!=null){
												mHandler.sendMessage(mHandler.obtainMessage(1, list2));
										}else{
											handlerError.sendMessage(handlerError.obtainMessage(100, 1));
										}
									}
								}else{
									mHandler.sendMessage(mHandler.obtainMessage(5));
								}
							}else{
								handlerError.sendMessage(handlerError.obtainMessage(100, 1));
							}
						}
					}.start();
				}
			}, 1000);
		}else{
			mPullToRefreshView.onFooterRefreshComplete();
		}
	}
	
	/**下拉刷新*/
	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		int i = NetworkUtils.getNetworkState(TabTejiaActivity.this);
		if(i==1 || i==2){
			// Runs one second after the pull, like the footer; without a usable network the header
			// is closed at once.
			mPullToRefreshView.postDelayed(new Runnable() {
				@Override
				public void run() {
					new Thread(){
						@Override
						public void run() {
							super.run();
								// flag 0 reloads the first unfiltered page. Otherwise the category
								// is reloaded from its first page, and later pulls page on from there.
								currentPage = 1;
								if(flag==0){
									list = Source.getTttj("http://api.shop.example/newapps/zhekoubao/api/index.php?model=tttj_data");
								}else{
									list = Source.getTttj("http://api.shop.example/newapps/zhekoubao/api/index.php?model=tttj_data&id="+id+"&page="+currentPage);
								}
								// On success, message 0 makes mHandler build a new adapter around
								// the reloaded list field; a null result goes to handlerError.
								if(list!=null){
									mHandler.sendMessage(mHandler.obtainMessage(0));
								}else{
									handlerError.sendMessage(handlerError.obtainMessage(100, 1));
								}
						}
						
					}.start();
				}
			}, 1000);
		}else {
			mPullToRefreshView.onHeaderRefreshComplete();
		}
	}
	/**
	 * Handles every failure the same way, whatever the message's what and obj hold: it opens the
	 * no-connection screen with flag 1 and then ends the whole process with System.exit.
	 */
	@SuppressLint("HandlerLeak")
	Handler handlerError = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			// 链接失败
			Intent intent = new Intent();
			intent.putExtra("flag", 1);
			intent.setClass(TabTejiaActivity.this, CannotConnectInternetActivity.class);
			startActivity(intent);
			System.exit(0);
		}
	};
	/**
	 * Runs on the UI thread. Workers post here after storing data, and each case updates the list
	 * view and then closes the pull-to-refresh header or footer, so the spinner stops even when
	 * the data is null.
	 */
	private Handler mHandler = new Handler(){
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 0:
				//刷新
				if(list!=null){
					// A new adapter replaces the old one. This is needed because workers replace
					// the list object itself, so notifying the old adapter would not show the new
					// list.
					mAdapter = new TttjAdapter(TabTejiaActivity.this, list);
					mListView.setAdapter(mAdapter);
					progressBar1.setVisibility(View.GONE);
				}else{
					Toast.makeText(getApplicationContext(), "您的网络不给力哦 ~", Toast.LENGTH_LONG).show();
				}
				mPullToRefreshView.onHeaderRefreshComplete();
				break;
			case 1:
				//加载
				if(list!=null){
					// mAdapter is non-null here, because onFooterRefresh only fetches once an
					// adapter exists. msg.obj is the page list fetched there, and it is appended
					// to the list the adapter already wraps.
					list.addAll((List<TttjBean>) msg.obj);
					mAdapter.notifyDataSetChanged();
				}else{
					Toast.makeText(getApplicationContext(), "您的网络不给力哦 ~", Toast.LENGTH_LONG).show();
				}
				mPullToRefreshView.onFooterRefreshComplete();
				break;
			// Refreshes the current adapter in place and closes the header, without building a new
			// adapter.
			case 2:
				if(list!=null){
					mAdapter.notifyDataSetChanged();
				}else{
					Toast.makeText(getApplicationContext(), "您的网络不给力哦 ~", Toast.LENGTH_LONG).show();
				}
				mPullToRefreshView.onHeaderRefreshComplete();
				break;
			// Sent when the last page is already loaded; it only closes the footer and shows the
			// no-more-items toast.
			case 5:
				//没有更多数据，结束底部加载
				Toast.makeText(TabTejiaActivity.this, "没有更多宝贝啦 ~", Toast.LENGTH_LONG).show();
				mPullToRefreshView.onFooterRefreshComplete();
				break;
			}
		};
	};
	/**返回退出*/
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result;
		// Back opens a confirmation dialog. Confirming kills this app's process, and cancelling
		// only closes the dialog. Returning true stops the default back handling, so the activity
		// stays open while the dialog is shown.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
		new AlertDialog.Builder(TabTejiaActivity.this)
		.setTitle("温馨提示")
		.setMessage("您确定要退出本程序吗？")
		.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialogInterface, int i) {	
						Process.killProcess(Process.myPid());
					}
		}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.cancel();
					}
		}).show();
			result = true;
		} else {
		// Every key other than back gets the default activity handling.
		result = super.onKeyDown(keyCode, event);
		}
		return result;
	}
	@Override
	protected void onPause() {
		super.onPause();
		// Each statistics pause call here has a matching resume call in onResume, so both SDKs see
		// the same foreground periods.
		MobclickAgent.onPause(this);
		// 点金统计累计上报
		DianJinStatisticsPlatform.onPause(this);
	}
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		// Paired with the pause calls in onPause; it runs after super.onResume, matching the order
		// used there.
		DianJinStatisticsPlatform.onResume(this);
	}
}
