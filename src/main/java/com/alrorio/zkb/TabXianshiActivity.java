/*
 * Shows a flash-sale screen with a horizontal row of time-slot categories and a product list for
 * the chosen slot, both fetched from the network. Worker threads call Source fetch methods and
 * post results to mHandler on the main thread by code: 0 brings categories, 1 brings products, and
 * 2 or 3 show a toast. When categories arrive, the slot matching the current hour (or the next one
 * after it) is highlighted, scrolled into view and its products are fetched. The listeners,
 * threads and handler share the fields id, time, catFlag and fenleilist. The back key asks for
 * confirmation before ending the process.
 */
package com.alrorio.zkb;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.alrorio.adapter.MiaoshaAdapter;
import com.alrorio.adapter.MiaoshaTitleAdapter;
import com.alrorio.entity.ProductBean;
import com.alrorio.entity.ZhaoyizhaoTupianBean;
import com.alrorio.service.Source;
import com.alrorio.util.HttpUrl;
import com.ixmerex.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

@SuppressLint("NewApi")
public class TabXianshiActivity extends Activity {

	private GridView mGridView;
	private ListView content_mGridView;
	private MiaoshaTitleAdapter mAdapter;
	private MiaoshaAdapter miaoshaAdapter;
	private List<ZhaoyizhaoTupianBean> fenleilist = null;
	private ImageView ball = null, jinming = null, back = null;
	private List<ProductBean> product;
	/**
	 * clickcount's parity picks the list shown (time 0 or 1). id starts as the hour and later
	 * holds the selected category cid. now_position is the index of the highlighted category.
	 */
	private int clickcount = 0, id = 0, now_position = 0, time = 0;
	/**
	 * Built at construction with time and id both 0; it is rebuilt from the current fields before
	 * every product fetch.
	 */
	private String now_url = HttpUrl.xianshi_data + time + "&id=" + id;
	private Calendar c;
	/**
	 * catFlag holds the index whose flag is 1, so the next tap can clear it; liubai is derived
	 * from the screen width.
	 */
	private int catFlag = 0, liubai = 0, tag = 0;
	private HorizontalScrollView horiScroll = null;
	private String version = null;
	private String oid = null;
	private RelativeLayout relativeLayoutPB = null;
	/**
	 * Index of the category whose cid equals id, found when categories load.
	 */
	private int space = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.miaosha);
		horiScroll = (HorizontalScrollView) findViewById(R.id.horizontalScrollView);
		relativeLayoutPB = (RelativeLayout) findViewById(R.id.relativeLayoutPB);
		// 判断手机分辨率
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int width = dm.widthPixels;
		// Screen width picks liubai. For example, 720 px gives 300 and 1080 px gives 1100; widths
		// of exactly 500 or 1000 fall through to -300.
		if (width > 500 && width < 1000) {
			liubai = 300;
		} else if (width > 1000) {
			liubai = 1100;
		} else {
			liubai = -300;
		}
		version = Source.getVerName(getApplicationContext());
		oid = Settings.Secure.getString(this.getContentResolver(), Settings.Secure.ANDROID_ID);
		c = Calendar.getInstance();
		// Hour of day, 0 to 23, later matched against the category cids.
		id = c.get(Calendar.HOUR_OF_DAY);
		// The first category request has no time suffix. Success posts code 0, failure code 2.
		new Thread() {
			@Override
			public void run() {
				try {
					List<ZhaoyizhaoTupianBean> fenleilist = Source.getMiaoshaFenLei(HttpUrl.xianshi_time);
					Message msg = new Message();
					msg.what = 0;
					msg.obj = fenleilist;
					mHandler.sendMessage(msg);
				} catch (Exception e) {
					mHandler.sendMessage(mHandler.obtainMessage(2));
				}
			}
		}.start();
		// The loading overlay stays visible until a product list reaches case 1.
		relativeLayoutPB.setVisibility(View.VISIBLE);
		mGridView = (GridView) findViewById(R.id.gridview);
		content_mGridView = (ListView) findViewById(R.id.gridview1);
		content_mGridView.setSelector(R.drawable.touming);
		ball = (ImageView) findViewById(R.id.ball);
		jinming = (ImageView) findViewById(R.id.jinming);
		jinming.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				relativeLayoutPB.setVisibility(View.VISIBLE);
				clickcount++;
				// Odd taps (1, 3, …) set time to 1 and slide the ball left; even taps set time to
				// 0 and slide it right. time is set before the thread starts, so the URL carries
				// the new value.
				if (clickcount % 2 == 0) {
					rightAnimation();
					time = 0;
					new Thread() {
						@Override
						public void run() {
							try {
								// A category result goes to case 0, which also refetches the
								// products for the matched slot.
								List<ZhaoyizhaoTupianBean> fenleilist = Source.getMiaoshaFenLei(HttpUrl.xianshi_time + time);
								Message msg = new Message();
								msg.what = 0;
								msg.obj = fenleilist;
								mHandler.sendMessage(msg);
							} catch (Exception e) {
								mHandler.sendMessage(mHandler.obtainMessage(2));
							}
						}
					}.start();
				} else {
					leftAnimation();
					time = 1;
					new Thread() {
						@Override
						public void run() {
							try {
								List<ZhaoyizhaoTupianBean> fenleilist = Source.getMiaoshaFenLei(HttpUrl.xianshi_time + time);
								Message msg = new Message();
								msg.what = 0;
								msg.obj = fenleilist;
								mHandler.sendMessage(msg);
							} catch (Exception e) {
								mHandler.sendMessage(mHandler.obtainMessage(2));
							}
						}
					}.start();
				}
			}
		});

		mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
				relativeLayoutPB.setVisibility(View.VISIBLE);
				// The grid only has items after case 0 has loaded fenleilist, so it is set here.
				// The old highlight is cleared before the new one is set.
				fenleilist.get(catFlag).setFlag(0);
				fenleilist.get(position).setFlag(1);
				catFlag = position;
				// The tapped category's cid becomes the id sent in the product URL.
				TabXianshiActivity.this.id = Integer.parseInt(fenleilist.get(position).getCid());
				new Thread() {
					@Override
					public void run() {
						now_url = HttpUrl.xianshi_data + time + "&id=" + id;
						try {
							List<ProductBean> product = Source.getProducts(now_url);
							Message msg = new Message();
							msg.what = 1;
							msg.obj = product;
							mHandler.sendMessage(msg);
						} catch (Exception e) {
							// A failed product fetch shows the no-items toast (code 3).
							mHandler.sendMessage(mHandler.obtainMessage(3));
						}
					}
				}.start();
				// Rebuilds the title adapter so the changed flags are drawn.
				LaodingNavigation();
			}

		});
	}

	/*
	 * 滚动条向右滚动
	 */
	private void rightAnimation() {
		AnimationSet animTop = new AnimationSet(true);
		// Moves the ball from -10% of the parent's width to 0 over 500 ms; fillAfter keeps it at
		// the end point.
		TranslateAnimation transTop = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, -0.1f,
				Animation.RELATIVE_TO_PARENT, 0f, Animation.RELATIVE_TO_PARENT, 0f, Animation.RELATIVE_TO_PARENT, 0f);
		animTop.setDuration(500);
		animTop.addAnimation(transTop);
		animTop.setFillAfter(true);
		ball.startAnimation(animTop);
	}

	/*
	 * 滚动条向左滚动
	 */
	private void leftAnimation() {
		AnimationSet animTop = new AnimationSet(true);
		// Moves the ball from 0 to -10% of the parent's width, the reverse of rightAnimation.
		TranslateAnimation transTop = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0, Animation.RELATIVE_TO_PARENT,
				-0.1f, Animation.RELATIVE_TO_PARENT, 0f, Animation.RELATIVE_TO_PARENT, 0f);
		animTop.setDuration(500);
		animTop.addAnimation(transTop);
		animTop.setFillAfter(true);
		ball.startAnimation(animTop);
	}

	/**
	 * Any message opens CannotConnectInternetActivity with flag 1, then System.exit(0) ends the
	 * process.
	 */
	Handler handlerError = new Handler() {
		public void handleMessage(Message msg) {
			Intent intent = new Intent();
			intent.putExtra("flag", 1);
			intent.setClass(TabXianshiActivity.this, CannotConnectInternetActivity.class);
			startActivity(intent);
			System.exit(0);
		};
	};

	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				fenleilist = (List<ZhaoyizhaoTupianBean>) msg.obj;
				// One column per category, 160 px each, so the row can scroll inside horiScroll;
				// for example, 6 categories give 960 px.
				mGridView.setNumColumns(fenleilist.size());
				ViewGroup.LayoutParams params = mGridView.getLayoutParams();
				params.width = fenleilist.size() * 160;
				mGridView.setLayoutParams(params);
				mAdapter = new MiaoshaTitleAdapter(TabXianshiActivity.this, fenleilist);
				mGridView.setAdapter(mAdapter);
				List<Integer> list = new ArrayList<Integer>();
				for (int i = 0; i < fenleilist.size(); i++) {
					ZhaoyizhaoTupianBean bean = fenleilist.get(i);
					list.add(Integer.parseInt(bean.getCid()));
				}
				// id is advanced by one until it matches a cid, at most up to the largest cid. For
				// example, at hour 13 with cids 10, 12, 14, it becomes 14. If no cid lies at or after it,
				// id ends past the largest cid and space keeps its previous value.
				for (int i = 0; i <= Collections.max(list); i++) {
					if (list.contains(id)) {
						break;
					} else {
						id++;
					}
				}
				// space ends as the index of the last category whose cid equals id.
				for (int i = 0; i < fenleilist.size(); i++) {
					ZhaoyizhaoTupianBean bean = fenleilist.get(i);
					if (Integer.parseInt(bean.getCid()) == id) {
						space = i;
					}
				}
				now_position = space;
				// Marks the matched category so the adapter draws it as selected.
				fenleilist.get(now_position).setFlag(1);
				catFlag = now_position;
				// Only categories past the third are scrolled into view, to x = (index + 1) × 200 px.
				// For example, index 4 scrolls to 1000 px, wherever the row was scrolled before.
				if (now_position > 2) {
					horiScroll.smoothScrollTo((now_position + 1) * 200, 0);
				}
				new Thread() {
					@Override
					public void run() {
						now_url = HttpUrl.xianshi_data + time + "&id=" + id;
						try {
							List<ProductBean> product = Source.getProducts(now_url);
							Message msg = new Message();
							msg.what = 1;
							msg.obj = product;
							mHandler.sendMessage(msg);
						} catch (Exception e) {
							// Unlike a tap, a failure of this first product fetch goes to
							// handlerError, which leaves the app.
							handlerError.sendMessage(handlerError.obtainMessage(100, Integer.valueOf(1)));
						}
					}
				}.start();
				break;
			case 1:
				// Kept in a field so the item click listener reads the list now shown.
				product = (List<ProductBean>) msg.obj;
				miaoshaAdapter = new MiaoshaAdapter(TabXianshiActivity.this, product);
				content_mGridView.setAdapter(miaoshaAdapter);
				relativeLayoutPB.setVisibility(View.GONE);
				content_mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
						// This local id shadows the field; position indexes the current product
						// list.
						String id = product.get(position).getId();
						String title = product.get(position).getTitle();
						Intent it = new Intent(TabXianshiActivity.this, GoodsDetailActivity.class);
						it.putExtra("id", id);
						it.putExtra("title", title);
						startActivity(it);
					}
				});
				break;
			case 2:
				Toast.makeText(getApplicationContext(), "您的网络不给力哦~", Toast.LENGTH_LONG).show();
				break;
			case 3:
				Toast.makeText(getApplicationContext(), "这个点还没有宝贝哦~", Toast.LENGTH_LONG).show();
				break;
			case 4:
				// Case 4 builds the grid like case 0, but it advances id at most once per
				// category. It then takes space from the bean's position and selects index id -
				// space; for example, cid 14 with position 10 selects index 4. It scrolls by an
				// offset, not to a fixed point, and fetches no products.
				fenleilist = (List<ZhaoyizhaoTupianBean>) msg.obj;
				mGridView.setNumColumns(fenleilist.size());
				ViewGroup.LayoutParams params2 = mGridView.getLayoutParams();
				params2.width = fenleilist.size() * 160;
				mGridView.setLayoutParams(params2);
				mAdapter = new MiaoshaTitleAdapter(TabXianshiActivity.this, fenleilist);
				mGridView.setAdapter(mAdapter);
				List<Integer> list2 = new ArrayList<Integer>();
				for (int i = 0; i < fenleilist.size(); i++) {
					ZhaoyizhaoTupianBean bean2 = fenleilist.get(i);
					list2.add(Integer.parseInt(bean2.getCid()));
				}
				for (int i = 0; i < list2.size(); i++) {
					if (list2.contains(id)) {
						break;
					} else {
						id++;
					}
				}
				for (int i = 0; i < fenleilist.size(); i++) {
					ZhaoyizhaoTupianBean bean2 = fenleilist.get(i);
					if (Integer.parseInt(bean2.getCid()) == id) {
						space = bean2.getPosition();
					}
				}
				now_position = id - space;
				fenleilist.get(now_position).setFlag(1);
				catFlag = now_position;
				if (now_position > 2) {
					horiScroll.smoothScrollBy((now_position + 1) * 200, 0);
				}
				break;

			}
		};
	};

	protected void LaodingNavigation() {
		// Builds a fresh adapter from the current fenleilist so the changed flags are redrawn.
		MiaoshaTitleAdapter mAdapter = new MiaoshaTitleAdapter(TabXianshiActivity.this, fenleilist);
		mGridView.setAdapter(mAdapter);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// The back key is consumed and shows a dialog. Confirming kills this process;
			// cancelling only closes the dialog.
			new AlertDialog.Builder(this).setTitle("温馨提示").setMessage("您确定要退出本程序吗？")
					.setPositiveButton("确定", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							android.os.Process.killProcess(android.os.Process.myPid());
						}
					}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							dialog.cancel();
						}
					}).show();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);

		}
	}
}
