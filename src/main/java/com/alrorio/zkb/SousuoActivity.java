/*
 * Runs a keyword search on the "content" intent extra and shows the results in a grid with
 * pull-to-refresh at both edges. Each fetch runs on a new thread and hands its result list to
 * mHandler: message 0 replaces the list and the adapter, 1 appends a page, and 2 shows an
 * end-of-results toast. currentPage, list, total and is_end are shared between the worker threads
 * and the UI thread. A tapped item opens GoodsDetailActivity with its item id and title, and any
 * fetch error goes to handlerError, which opens CannotConnectInternetActivity and ends the
 * process.
 */
package com.alrorio.zkb;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.alrorio.adapter.JkjAdapter;
import com.alrorio.entity.GygBean;
import com.alrorio.entity.TotalGygBean;
import com.alrorio.service.Source;
import com.alrorio.util.HttpUrl;
import com.alrorio.util.NetworkUtils;
import com.alrorio.util.PullToRefreshView;
import com.ixmerex.R;

import java.net.URLEncoder;
import java.util.List;

public class SousuoActivity extends Activity implements PullToRefreshView.OnHeaderRefreshListener,
PullToRefreshView.OnFooterRefreshListener{
	/**
	 * The page shown last; the search asks for page n as "&start=" + 30 * n.
	 */
	private int currentPage = 1;
	/**
	 * Hidden when message 0 arrives; nothing in this class shows it again.
	 */
	private ProgressBar progressBar = null;

	/**
	 * Its positions index list directly, so list and the adapter's data must stay the same object.
	 */
	private GridView mGridView = null;

	private PullToRefreshView mPullToRefreshView;
	
	private ImageView back = null;
	// 跳转
	private Intent it = null;

	/**
	 * The search text; every request URL-encodes it with URLEncoder.encode(String), which uses the
	 * platform default charset.
	 */
	private String content = null;

	/**
	 * Set from the check request in onFooterRefresh; only the value "0" leads to another page.
	 */
	private String is_end = null;

	/**
	 * The last response, overwritten by every fetch thread.
	 */
	private TotalGygBean total = null;

	private JkjAdapter mAdapter = null;

	/**
	 * Message 0 replaces it and message 1 grows it in place, so the adapter made in message 0
	 * keeps showing it and notifyDataSetChanged is enough after addAll.
	 */
	private List<GygBean> list = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sousuo);
		initView();
		loadData();
		allClickListener();
	}
	
	private void initView() {
		mGridView = (GridView) findViewById(R.id.gridview);
		mPullToRefreshView = (PullToRefreshView) findViewById(R.id.main_pull_refresh_view);
		progressBar = (ProgressBar) findViewById(R.id.main_layout0);
		back = (ImageView) findViewById(R.id.back);
		// 刷新功能
		mPullToRefreshView = (PullToRefreshView) findViewById(R.id.main_pull_refresh_view);
		// The view calls onHeaderRefresh or onFooterRefresh on this activity when the user pulls
		// the top or bottom edge.
		mPullToRefreshView.setOnHeaderRefreshListener(this);
		mPullToRefreshView.setOnFooterRefreshListener(this);
		
	}
	
	private void loadData() {
		it = getIntent();
		content = it.getStringExtra("content");
		// For any state other than 1 or 2, no request is made and the progress bar keeps showing.
		int state = NetworkUtils.getNetworkState(this);
             if (state == 1||state==2)
             {    
            	 new Thread() {
         			public void run() {
         				try {		
         					total = Source.getZhaoYiZhao(HttpUrl.sousuo_url
         							+ URLEncoder.encode(content) + "&start=30");
         					// Message 0 replaces the whole list on the UI thread and builds a new adapter
         					// over it.

         					Message msg = new Message();
         					msg.what = 0;
         					// getBean supplies the result list that becomes list when message 0 is
         					// handled.
         					msg.obj = total.getBean();
         					mHandler.sendMessage(msg);
         				} catch (Exception e) {
         					e.printStackTrace();
         					// handlerError ignores what and arg1, so these values have no effect.
         					handlerError.sendMessage(handlerError.obtainMessage(
         							100, 1));
         				}
         			}
         		}.start();
             }
	}
	
	private void allClickListener() {
		// 添加按键监听器
		mGridView.setSelector(R.drawable.touming);
		mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// arg2 is the tapped position in list, the same object the adapter shows; the item
				// id and title go to the detail screen as "id" and "title".
				String id = list.get(arg2).getItem_id();
				String title = list.get(arg2).getTitile();
				Intent mIntent = new Intent(SousuoActivity.this,
						GoodsDetailActivity.class);
				mIntent.putExtra("id", id);
				mIntent.putExtra("title", title);
				startActivity(mIntent);
			}

		});
		
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}		
		});
	}
	
	/**
	 * 刷新适配器
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Runs on the UI thread, so the grid and the refresh view can be changed here.
			switch (msg.what) {
			case 0: // 加载第一页
				list = (List<GygBean>) msg.obj;
				// Resets paging, so the next footer pull checks from offset 30 again.
				currentPage = 1;

				mAdapter = new JkjAdapter(SousuoActivity.this, list);
				mGridView.setAdapter(mAdapter);
				progressBar.setVisibility(View.GONE);
				mPullToRefreshView.onHeaderRefreshComplete();
				break;
			case 1: // 动态加载
				// Appends to the list the adapter already holds; message 0 must have run first,
				// which onFooterRefresh ensures by requiring mAdapter to be set.
				list.addAll((List<GygBean>) msg.obj);
				mAdapter.notifyDataSetChanged();
				// 上拉加载结束
				mPullToRefreshView.onFooterRefreshComplete();
				break;
			// Case 2 is the last case, so no break is needed.
			case 2:
				Toast.makeText(SousuoActivity.this, "没有更多宝贝了哦`", Toast.LENGTH_LONG).show();
				// 上拉加载停止
				mPullToRefreshView.onFooterRefreshComplete();
			}
		};
	};

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		int state = NetworkUtils.getNetworkState(this);
        // A pull before the first page has arrived, or without a network, only closes the footer.
        if ((state == 1||state==2) && mAdapter != null)
        {
        	// The delayed Runnable runs on the UI thread after 1000 ms and then starts a worker
        	// thread for the network calls.
        	mPullToRefreshView.postDelayed(new Runnable() {

    			@Override
    			public void run() {
    				new Thread() {
    					public void run() {
    						try {
    							total = Source.getZhaoYiZhao(HttpUrl.sousuo_url
    									+ URLEncoder.encode(content) + "&start="
    									+ 30 * currentPage);
    							// An is_end value of "0" means more pages exist. For example, with
    							// currentPage 1 the check request uses "&start=30", and the page
    							// appended uses "&start=60".
    							is_end=total.getIs_end();

    							if (is_end.equals("0")) {
    								// currentPage advances before the page is fetched; with
    								// currentPage 2, the check uses "&start=60" and message 1
    								// receives the page from "&start=90".
    								currentPage++;
    								total = Source.getZhaoYiZhao(HttpUrl.sousuo_url
    										+ URLEncoder.encode(content)
    										+ "&start=" + 30 * currentPage);
    								mHandler.sendMessage(mHandler.obtainMessage(1, total.getBean()));

    							} else {

    								// When is_end is anything other than "0", message 2 only shows
    								// the toast and closes the footer, and currentPage stays
    								// unchanged.
    								mHandler.sendMessage(mHandler.obtainMessage(2));
    							}

    						} catch (Exception e) {
    							handlerError.sendMessage(handlerError.obtainMessage(100,
    									1));
    						}
    					}
    				}.start();
    			}
    		}, 1000);
        } else {
        	mPullToRefreshView.onFooterRefreshComplete();
        }
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		int state = NetworkUtils.getNetworkState(this);
        if (state == 1||state==2)
        {
        	// Uses the same 1000 ms delay as the footer load; message 0 sets currentPage back to 1,
        	// so paging starts again after the reloaded first page.
        	mPullToRefreshView.postDelayed(new Runnable() {
    			
    			@Override
    			public void run() {
    				new Thread() {
    					public void run() {
    						try {
    							// Prints the refresh URL to standard output before the request.
    							System.out.println("url="+HttpUrl.sousuo_url
    									+ URLEncoder.encode(content) + "&start=30");
    							total = Source.getZhaoYiZhao(HttpUrl.sousuo_url
    									+ URLEncoder.encode(content) + "&start=30");

    							mHandler.sendMessage(mHandler.obtainMessage(0, total.getBean()));
    						} catch (Exception e) {
    							e.printStackTrace();
    							handlerError.sendMessage(handlerError.obtainMessage(
    									100, 1));
    						}
    					}
    				}.start();
    			}
    		}, 1000);
        } else {
        	// Without a usable network state, the header is closed and nothing is fetched.
        	mPullToRefreshView.onHeaderRefreshComplete();
        }
	}
	
	/**
	 * Any message opens CannotConnectInternetActivity without extras, then System.exit(0) ends the
	 * whole process.
	 */
	Handler handlerError = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			Intent intent = new Intent();
			intent.setClass(SousuoActivity.this, CannotConnectInternetActivity.class);
			startActivity(intent);
			System.exit(0);
		}
	};
}
