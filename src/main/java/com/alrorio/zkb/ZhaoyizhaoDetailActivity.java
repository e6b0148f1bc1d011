/*
 * Shows the products of one category, named by the cid extra, in three swipeable grids. Each grid
 * is filled from the same catalog endpoint with its own sort key (p or pd, s, d) and a fixed price
 * range of 0,300. onCreate starts one worker thread per grid, and each thread posts its first page
 * to mHandler. On the main thread, mHandler installs an adapter and hides that page's progress
 * bar. Pulling down reloads a grid from start 0, pulling up fetches the next 30-item page and
 * appends it, and message 20 closes every refresh indicator after a failure. Three image tabs and
 * the pager keep each other in step, and each click on the first tab flips its sort between p and
 * pd.
 */
package com.alrorio.zkb;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.alrorio.adapter.JkjAdapter;
import com.alrorio.adapter.MyPageAdapter;
import com.alrorio.entity.GygBean;
import com.alrorio.entity.TotalGygBean;
import com.alrorio.service.Source;
import com.alrorio.util.NetworkUtils;
import com.alrorio.util.PageDataUtil;
import com.alrorio.util.PullToRefreshView;
import com.umeng.analytics.MobclickAgent;
import com.ixmerex.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Per-grid state comes in triples numbered 1 to 3 in page order: product list, last TotalGygBean,
 * GridView, adapter, page counter, progress bar and pull-to-refresh view. Any change to one grid's
 * flow must be mirrored in the matching fields of the others. The handlers below are anonymous
 * Handler subclasses, which is what the HandlerLeak suppression covers.
 */
@SuppressLint("HandlerLeak")
public class ZhaoyizhaoDetailActivity extends Activity implements View.OnClickListener, ViewPager.OnPageChangeListener {
	

	private ViewPager vPager_Sc;
	private ImageView curTxt;
	private ImageView txtHead;
	private ImageView txtScie;
	private ImageView txtFina;
	/**
	 * Holds the screen x of the first tab, captured by dispatchTouchEvent; hasOffset stops later
	 * touches from overwriting it.
	 */
	private int offset = 0;
	private boolean hasOffset = false;
	private int disWidth;
	
	/**
	 * The grid item-click handlers index into these lists. Cases 1-3 of mHandler replace each list
	 * with a freshly fetched first page, and cases 4-6 append later pages to it.
	 */
	private List<GygBean> product1 = new ArrayList<GygBean>();
	private List<GygBean> product2 = new ArrayList<GygBean>();
	private List<GygBean> product3 = new ArrayList<GygBean>();
	
	/**
	 * Holds the last first-page response per grid; it is read only on the worker thread that set
	 * it, to take its bean list.
	 */
	private TotalGygBean zhaoyizhao1;
	private TotalGygBean zhaoyizhao2;
	private TotalGygBean zhaoyizhao3;
	
	private GridView jiagegridview;
	private GridView renqigridview;
	private GridView xiaolianggridview;
	
	private JkjAdapter jkjadatper1;
	private JkjAdapter jkjadatper2;
	private JkjAdapter jkjadatper3;
	
	private String oid;
	
	/**
	 * Index of the last page loaded into each grid, counted in 30-item steps, so page n starts at
	 * item n*30. Cases 1-3 reset it to 0 when a new first page arrives, and footer threads raise
	 * it by one before fetching the next page.
	 */
	private int currentPage1 = 0;
	private int currentPage2 = 0;
	private int currentPage3 = 0;
	
	private List<View> pageList;  

	private MyPageAdapter mAdapter;

	private int flag = 0;
	
	/**
	 * Counts clicks on the first tab, and its parity picks the price sort: even means p and odd
	 * means pd. The first grid's header and footer refresh read it so they stay on the same order.
	 * It starts at 0, so the initial load uses p and the first click switches to pd.
	 */
	private int clickcount = 0;

	PullToRefreshView mPullToRefreshView1;
	PullToRefreshView mPullToRefreshView2;
	PullToRefreshView mPullToRefreshView3;
	
	private View jiage;
	private ProgressBar pro0;
	private View renqi;
	private ProgressBar pro1;
	private View xiaoliang;
	private ProgressBar pro2;
	
	private ImageView back;
	private String title;
	private String cid;
	private Intent it;
	
	private TextView textview;
	/**
	 * Sizes chosen by screen width in onCreate; startarea and height feed the layout params built
	 * there.
	 */
	private int area;
	private int startarea;
	private int height;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.zhaoyizhaodetail);
		oid = Settings.Secure.getString(this.getContentResolver(), Settings.Secure.ANDROID_ID);
		
		DisplayMetrics dm = new DisplayMetrics();    
        getWindowManager().getDefaultDisplay().getMetrics(dm);    

        // Displays wider than 600 pixels get the larger set. A 720-pixel width gives area 60,
        // startarea 60 and height 50, while 480 gives 23, 22 and 40.
        if (dm.widthPixels > 600)
        {
        	area = 60;
			startarea = 60;
			height = 50;
        }
        else
        {
        	area = 23;
			startarea = 22;
			height= 40;
        }
		
        
		
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(120, height);
		params.setMargins(startarea, 0, 0, 0);
		
		back = (ImageView) findViewById(R.id.back);
		back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				ZhaoyizhaoDetailActivity.this.finish();
			}
		});
		
		// cid is spliced into every request URL in this class and title labels the screen; a
		// missing cid would be sent as the text null by string concatenation.
		it = this.getIntent();
		cid = it.getStringExtra("cid");
		title = it.getStringExtra("title");
		
		textview = (TextView) findViewById(R.id.fenlei);
		textview.setText(title);
		
		// initView must run before the loads start, and setPageAdapter must run before any message
		// is handled. The worker threads post to mHandler, but the main thread cannot run those
		// messages until onCreate returns. By then setPageAdapter has found the grids, progress
		// bars and refresh views that cases 1-3 touch.
		initView();
		
		// Only network states 1 and 2 start a load. Any other state leaves the grid empty with its
		// progress bar still shown, and no retry is scheduled.
		int i = NetworkUtils.getNetworkState(this);
		if(i == 1 || i == 2)
		{
			// Each first load has its own thread and the three run in parallel, so messages 1-3
			// may arrive in any order.
			new Thread()
			{
				public void run()
				{
					try
					{
							// Loads the first page of the first grid, sorted by p. Any exception,
							// such as a failed request or a null response, goes to handlerError,
							// which leaves the app.
							zhaoyizhao1 = Source.getZhaoYiZhao("http://api.catalog.example/view/tmzk_api.php?cid=" + cid + "&start=0&sort=p&price=0,300");
							List<GygBean> product1 = zhaoyizhao1.getBean();
						
							Message msg = new Message();
							msg.what=1;
							msg.obj=product1;
							mHandler.sendMessage(msg);
					}
					catch(Exception e)
					{
						// handlerError never reads the code 100 or the object 1.
						handlerError.sendMessage(handlerError.obtainMessage(100, 1));	
					}
				}
			}.start();
		}
		
		int j = NetworkUtils.getNetworkState(this);
		if(j == 1 || j == 2)
		{
			new Thread()
			{
				public void run()
				{
					try
					{
							// Same request with sort s for the second grid, posted as message 2.
							zhaoyizhao2 = Source.getZhaoYiZhao("http://api.catalog.example/view/tmzk_api.php?cid=" + cid + "&start=0&sort=s&price=0,300");
							List<GygBean> product2 = zhaoyizhao2.getBean();
						
							Message msg = new Message();
							msg.what=2;
							msg.obj=product2;
							mHandler.sendMessage(msg);
					}
					catch(Exception e)
					{
						handlerError.sendMessage(handlerError.obtainMessage(100, 1));	
					}
				}
			}.start();
		}
		
		int g = NetworkUtils.getNetworkState(this);
		if(g == 1 || g == 2)
		{
			new Thread()
			{
				public void run()
				{
					try
					{
								// Same request with sort d for the third grid, posted as message
								// 3.
								zhaoyizhao3 = Source.getZhaoYiZhao("http://api.catalog.example/view/tmzk_api.php?cid=" + cid + "&start=0&sort=d&price=0,300");
								List<GygBean> product3 = zhaoyizhao3.getBean();
							
								Message msg = new Message();
								msg.what=3;
								msg.obj=product3;
								mHandler.sendMessage(msg);
					}
					catch(Exception e)
					{
						handlerError.sendMessage(handlerError.obtainMessage(100, 1));	
					}
				}
			}.start();
		}
		
		setPageAdapter();
	}
	
	/**
	 * Fatal path for failed first-page loads and price-sort toggles. It ignores the message
	 * contents, opens CannotConnectInternetActivity with flag 1, then System.exit(0) ends the
	 * whole process, so nothing queued after it runs. Refresh failures use message 20 on mHandler
	 * instead and keep the app open.
	 */
	Handler handlerError = new Handler() {
		public void handleMessage(Message msg) {
			
			Intent intent = new Intent();  
			intent.putExtra("flag", 1);   
			intent.setClass(ZhaoyizhaoDetailActivity.this, CannotConnectInternetActivity.class);
			startActivity(intent);  
			System.exit(0);
		}
	};
	
	
	 /**
	  * Wires the three tabs to the pager. The first tab has its own listener because it also
	  * reloads the first grid; the other two share onClick.
	  */
	 private void initView() {
	        vPager_Sc = (ViewPager) findViewById(R.id.vPager_Sc);
	        txtHead = (ImageView) findViewById(R.id.txtHead);
	        txtScie = (ImageView) findViewById(R.id.txtScie);
	        txtFina = (ImageView) findViewById(R.id.txtFina);
	        
	        
	        txtHead.setOnClickListener(new View.OnClickListener(){
	        	public void onClick(View arg0) {

					// The count rises before the parity test, so the click that makes it odd loads
					// pd and the next, even one loads p. Either reload replaces the list through
					// message 1, which also resets currentPage1 to 0.
					clickcount++;
					vPager_Sc.setCurrentItem(0);
					txtHead.setBackgroundResource(R.drawable.jiagex);
					txtScie.setBackgroundResource(R.drawable.renqi);                
					txtFina.setBackgroundResource(R.drawable.xiaoliang);
					// 每点击一次在 sort=p 与 sort=pd 之间切换
					if((clickcount % 2) == 0)
					{
						
						int i = NetworkUtils.getNetworkState(ZhaoyizhaoDetailActivity.this);
						if(i == 1 || i == 2)
						{
							new Thread()
							{
								public void run()
								{
									try
									{
											zhaoyizhao1 = Source.getZhaoYiZhao("http://api.catalog.example/view/tmzk_api.php?cid=" + cid + "&start=0&sort=p&price=0,300");
											List<GygBean> product1 = zhaoyizhao1.getBean();
										
											Message msg = new Message();
											msg.what=1;
											msg.obj=product1;
											mHandler.sendMessage(msg);
									}
									catch(Exception e)
									{
										handlerError.sendMessage(handlerError.obtainMessage(100, 1));	
									}
								}
							}.start();
						}
					}
					else
					{
						int i = NetworkUtils.getNetworkState(ZhaoyizhaoDetailActivity.this);
						if(i == 1 || i == 2)
						{
							new Thread()
							{
								public void run()
								{
									try
									{
										zhaoyizhao1 = Source.getZhaoYiZhao("http://api.catalog.example/view/tmzk_api.php?cid=" + cid + "&start=0&sort=pd&price=0,300");
										List<GygBean> product1 = zhaoyizhao1.getBean();
										
											Message msg = new Message();
											msg.what=1;
											msg.obj=product1;
											mHandler.sendMessage(msg);
									}
									catch(Exception e)
									{
										handlerError.sendMessage(handlerError.obtainMessage(100, 1));	
									}
								}
							}.start();
						}
					}
				}
			});
	        
	        // These two share onClick, which switches page and backgrounds but starts no request;
	        // their grids reload only by pull-down.
	        txtScie.setOnClickListener(this);                
	        txtFina.setOnClickListener(this);   
	        
	        // Swipes reach onPageSelected, which updates the tab images.
	        vPager_Sc.setOnPageChangeListener(this);                
	        
	
	        // curTxt is assigned only here, to the first tab, which dispatchTouchEvent compares
	        // against.
	        curTxt = txtHead;                
	        disWidth = getWindowManager().getDefaultDisplay().getWidth();
	 }                
	
	private void setPageAdapter()
	    {
		// The returned list must hold at least three page views, taken in order as pages 0, 1 and
		// 2 for grids 1, 2 and 3. Each page view is searched on its own, so the shared gridview
		// and main_pull_refresh_view ids resolve to that page's children.
		pageList = PageDataUtil.getPageListZyz(this);  
		 jiage = pageList.get(0);  
		 pro0 = (ProgressBar) jiage.findViewById(R.id.main_layout0);
		 mPullToRefreshView1 = (PullToRefreshView) jiage.findViewById(R.id.main_pull_refresh_view);
		 
		 renqi = pageList.get(1);
		 pro1 = (ProgressBar) renqi.findViewById(R.id.main_layout1);
		 mPullToRefreshView2 = (PullToRefreshView) renqi.findViewById(R.id.main_pull_refresh_view);
		 
		 xiaoliang = pageList.get(2);
		 pro2 = (ProgressBar) xiaoliang.findViewById(R.id.main_layout2);
		 mPullToRefreshView3 = (PullToRefreshView) xiaoliang.findViewById(R.id.main_pull_refresh_view);
			 jiagegridview = (GridView) jiage.findViewById(R.id.gridview);
			 renqigridview = (GridView) renqi.findViewById(R.id.gridview);
			 xiaolianggridview = (GridView) xiaoliang.findViewById(R.id.gridview);
		
			jiagegridview.setSelector(R.drawable.touming);
			renqigridview.setSelector(R.drawable.touming);
			xiaolianggridview.setSelector(R.drawable.touming);
			
		   jiagegridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			   public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		          
		            // The position indexes product1 directly, so the list must be the one the
		            // current adapter shows; message 1 replaces both together.
		            String tt = product1.get(position).getItem_id();
		            String titile = product1.get(position).getTitile();
		            Intent it = new Intent(ZhaoyizhaoDetailActivity.this, GoodsDetailActivity.class);
		            it.putExtra("title", titile);
		            it.putExtra("id", tt);
		            startActivity(it); 
		        }
		    });
		   
		   renqigridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			  
			   public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		          
		            // As for the first grid, position indexes product2, which message 2 replaces
		            // together with its adapter.
		            String tt = product2.get(position).getItem_id();
		            String titile = product2.get(position).getTitile();
		            Intent it = new Intent(ZhaoyizhaoDetailActivity.this, GoodsDetailActivity.class);
		            it.putExtra("id", tt);
		            it.putExtra("title", titile);
		            startActivity(it); 
		        }
		    });
		   
		   xiaolianggridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			  
			   public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		          
		            // position indexes product3, replaced together with jkjadatper3 by message 3.
		            String tt = product3.get(position).getItem_id();
		            String titile = product3.get(position).getTitile();
		            Intent it = new Intent(ZhaoyizhaoDetailActivity.this, GoodsDetailActivity.class);
		            it.putExtra("id", tt);
		            it.putExtra("title", titile);
		            startActivity(it); 
		        }
		    });

			// The pager gets the same three views whose children were looked up above.
			mAdapter = new MyPageAdapter(pageList);
		    //将ViewPager与适配器相关联
		    vPager_Sc.setAdapter(mAdapter);
		    
		    mPullToRefreshView1.setOnHeaderRefreshListener(new PullToRefreshView.OnHeaderRefreshListener() {
		
		    @Override
		    public void onHeaderRefresh(PullToRefreshView view) {
		    
		
		    // The reload runs one second after the pull; without a usable network, message 20
		    // closes the spinners.
		    mPullToRefreshView1.postDelayed(new Runnable() {
		 
		    @Override
		    public void run() {
		    
		    	int i = NetworkUtils.getNetworkState(ZhaoyizhaoDetailActivity.this);
				if(i == 1 || i == 2)
				{
					new Thread()
					{
						public void run()
						{
							try
							{
									// A header refresh reloads from start=0 in the order the price tab
									// shows and sends message 1, which rebuilds the adapter.
									zhaoyizhao1 = Source.getZhaoYiZhao("http://api.catalog.example/view/tmzk_api.php?cid=" + cid + "&start=0&sort=" + (clickcount % 2 == 0 ? "p" : "pd") + "&price=0,300");
									List<GygBean> product1 = zhaoyizhao1.getBean();
									
									// obtainMessage(1, product1) carries the same what and obj as
									// the hand-built messages in onCreate.
									mHandler.sendMessage(mHandler.obtainMessage(1, product1));
							}
							catch(Exception e)
							{
								// Unlike the first load, a failed reload keeps the app open and
								// only closes the spinners.
								Message msg = new Message();
								msg.what = 20;
								mHandler.sendMessage(msg); 
							}
						}
					}.start();
			}else
				{
				Message msg = new Message();
				msg.what = 20;
				mHandler.sendMessage(msg); 
				}
		    }
		 
		    }, 1000);
		    }
		
		    });
    
    /**
    * 加载更多
    */
    	mPullToRefreshView1.setOnFooterRefreshListener(new PullToRefreshView.OnFooterRefreshListener() {
    
    			@Override
    			public void onFooterRefresh(PullToRefreshView view) {
    			
    		
    			mPullToRefreshView1.postDelayed(new Runnable() {
    		 
    				@Override
    				public void run() {
    				
    					// Without a usable network, or before the first page has arrived, message 20
    					// closes the footer spinner.
    					int i = NetworkUtils.getNetworkState(ZhaoyizhaoDetailActivity.this);   				
    					
    					if((i == 1 || i == 2) && jkjadatper1 != null)
    					{
    						new Thread()
    						{
    							public void run()
    							{
    								try
    								{    						
    										// Checks the page at the current offset first. With
    										// currentPage1 at 0 this asks for start=0, and an
    										// is_end of 1 there ends paging with message 7.
    										// Otherwise currentPage1 becomes 1 and start=30 is
    										// fetched and appended. The next pull then checks
    										// start=30 and fetches start=60.
    										TotalGygBean zhaoyizhaox = Source.getZhaoYiZhao("http://api.catalog.example/view/tmzk_api.php?cid=" + cid + "&start=" + currentPage1 * 30 +"&sort=" + (clickcount % 2 == 0 ? "p" : "pd") + "&price=0,300");
    			            	             
											String is_end = zhaoyizhaox.getIs_end();
				            	                
				            	              	// If is_end is null, equals throws, and the catch
				            	              	// below turns that into message 20.
				            	              	if (is_end.equals("1")) 
				            	              	{
				            	              		  mHandler.sendMessage(mHandler.obtainMessage(7));
				            	                 }
				            	              	else
				            	              	{
				            	              		// The counter is raised on this worker thread before
				            	              		// the fetch; message 1 resets it on the main thread.
				            	              		currentPage1 = currentPage1 + 1;
				            	              		
				            	              		TotalGygBean zhaoyizhao = Source.getZhaoYiZhao("http://api.catalog.example/view/tmzk_api.php?cid=" + cid + "&start=" + currentPage1 * 30 +"&sort=" + (clickcount % 2 == 0 ? "p" : "pd") + "&price=0,300");
						            	              
						            	              List<GygBean> pro = zhaoyizhao.getBean();
						            	              
						            	              // The page is appended on the main thread, and the
						            	              // adapter sees it only after message 4 calls
						            	              // notifyDataSetChanged.
						            	              
						            	              mHandler.sendMessage(mHandler.obtainMessage(4, pro));
				            	              	} 
				            	              							
    								}
    								catch(Exception e)
    								{
    									Message msg = new Message();
    									msg.what = 20;
    									mHandler.sendMessage(msg);
    								}
    							}
    						}.start();
    					}
    					else
    					{
    						mHandler.sendMessage(mHandler.obtainMessage(20));
    					}
    				}
    		 
    			}, 1000);
    				}
    	
    			});
    	
    	
    	
    	// Second grid's pull-down reloads start=0 with sort s and posts message 2, which rebuilds
    	// the adapter and resets currentPage2.
    	mPullToRefreshView2.setOnHeaderRefreshListener(new PullToRefreshView.OnHeaderRefreshListener() {
    		
   		    @Override
   		    public void onHeaderRefresh(PullToRefreshView view) {
   		    
   		
   		    mPullToRefreshView2.postDelayed(new Runnable() {
   		 
   		    @Override
   		    public void run() {
   		    
   		    	int i = NetworkUtils.getNetworkState(ZhaoyizhaoDetailActivity.this);
   				if(i == 1 || i == 2)
   				{
   					new Thread()
   					{
   						public void run()
   						{
   							try
   							{
   									zhaoyizhao2 = Source.getZhaoYiZhao("http://api.catalog.example/view/tmzk_api.php?cid=" + cid + "&start=0&sort=s&price=0,300");
   									List<GygBean> product2 = zhaoyizhao2.getBean();
   									
   									mHandler.sendMessage(mHandler.obtainMessage(2, product2));
   							}
   							catch(Exception e)
   							{
   								Message msg = new Message();
								msg.what = 20;
								mHandler.sendMessage(msg);
   							}
   						}
   					}.start();
   			}
   				else
   				{
   					mHandler.sendMessage(mHandler.obtainMessage(20));
   				}
   		    }
   		 
   		    }, 1000);
   		    }
   		
   		    });
       
       /**
       * 加载更多
       */
       mPullToRefreshView2.setOnFooterRefreshListener(new PullToRefreshView.OnFooterRefreshListener() {
       
       			@Override
       			public void onFooterRefresh(PullToRefreshView view) {
       			
       		
       			mPullToRefreshView2.postDelayed(new Runnable() {
       		 
       				@Override
       				public void run() {
       				
       					int i = NetworkUtils.getNetworkState(ZhaoyizhaoDetailActivity.this);   					
       					// Same paging as the first grid but with sort s. An is_end of 1 posts
       					// message 8; otherwise currentPage2 is raised and the page at
       					// currentPage2*30 is posted as message 5.
       					if((i == 1 || i == 2) && jkjadatper2 != null)
       					{
       						new Thread()
       						{
       							public void run()
       							{
       								try
       								{    						
       				                    TotalGygBean zhaoyizhaoa = Source.getZhaoYiZhao("http://api.catalog.example/view/tmzk_api.php?cid=" + cid + "&start=" + currentPage2 * 30 +"&sort=s&price=0,300");
       				
					            	    String is_end = zhaoyizhaoa.getIs_end();
					            	    
					            	    if (is_end.equals("1")) 
					            	    {
					            	    	
					            	    	mHandler.sendMessage(mHandler.obtainMessage(8));
					            	    	
					            	    } 
					            	    else 
					            	    {
					            	    	currentPage2 = currentPage2 + 1;
					            	    	
					            	    	TotalGygBean zhaoyizhao = Source.getZhaoYiZhao("http://api.catalog.example/view/tmzk_api.php?cid=" + cid + "&start=" + currentPage2 * 30 +"&sort=s&price=0,300");
				            	              
				            	              List<GygBean> pro = zhaoyizhao.getBean();
				            	              
				            	              
				            	              mHandler.sendMessage(mHandler.obtainMessage(5, pro));
					            	    }
       				            	              							
       								}
       								catch(Exception e)
       								{
       									Message msg = new Message();
										msg.what = 20;
										mHandler.sendMessage(msg);
       								}
       							}
       						}.start();
       					}
       					else
       					{
       						mHandler.sendMessage(mHandler.obtainMessage(20));
       					}
       				}
       		 
       			}, 1000);
       				}
       	 });
       
       // Third grid's pull-down reloads start=0 with sort d and posts message 3.
       mPullToRefreshView3.setOnHeaderRefreshListener(new PullToRefreshView.OnHeaderRefreshListener() {
   		
  		    @Override
  		    public void onHeaderRefresh(PullToRefreshView view) {
  		    
  		
  		    mPullToRefreshView3.postDelayed(new Runnable() {
  		 
  		    @Override
  		    public void run() {
  		    
  		    	int i = NetworkUtils.getNetworkState(ZhaoyizhaoDetailActivity.this);
  				if(i == 1 || i == 2)
  				{
  					new Thread()
  					{
  						public void run()
  						{
  							try
  							{
  									zhaoyizhao3 = Source.getZhaoYiZhao("http://api.catalog.example/view/tmzk_api.php?cid=" + cid + "&start=0&sort=d&price=0,300");
  									List<GygBean> product3 = zhaoyizhao3.getBean();
  									
  									mHandler.sendMessage(mHandler.obtainMessage(3, product3));
  							}
  							catch(Exception e)
  							{
  								Message msg = new Message();
								msg.what = 20;
								mHandler.sendMessage(msg);
  							}
  						}
  					}.start();
  			}
  				else
  				{
  					mHandler.sendMessage(mHandler.obtainMessage(20));
  				}
  		    }
  		 
  		    }, 1000);
  		    }
  		
  		    });
      
      /**
      * 加载更多
      */
      	mPullToRefreshView3.setOnFooterRefreshListener(new PullToRefreshView.OnFooterRefreshListener() {
      
      			@Override
      			public void onFooterRefresh(PullToRefreshView view) {
      			
      		
      			mPullToRefreshView3.postDelayed(new Runnable() {
      		 
      				@Override
      				public void run() {
      				
      					int i = NetworkUtils.getNetworkState(ZhaoyizhaoDetailActivity.this);   					
      					// Same paging with sort d: message 9 at the end, otherwise currentPage3 is
      					// raised and the next page is posted as message 6.
      					if((i == 1 || i == 2) && jkjadatper3 != null)
      					{
      						new Thread()
      						{
      							public void run()
      							{
      								try
      								{    						
      				                    TotalGygBean zhaoyizhaoo = Source.getZhaoYiZhao("http://api.catalog.example/view/tmzk_api.php?cid=" + cid + "&start=" + currentPage3 * 30 +"&sort=d&price=0,300");
      				
				            	    String is_end = zhaoyizhaoo.getIs_end();
				            	    
				            	    if (is_end.equals("1")) 
				            	    {
				            	    	
				            	    	mHandler.sendMessage(mHandler.obtainMessage(9)); 
				            	    	
				            	    } 
				            	    else 
				            	    {
				            	    	currentPage3 = currentPage3 + 1;
				            	    	
				            	    	TotalGygBean zhaoyizhao = Source.getZhaoYiZhao("http://api.catalog.example/view/tmzk_api.php?cid=" + cid + "&start=" + currentPage3 * 30 +"&sort=d&price=0,300");
			            	              
			            	              List<GygBean> pro = zhaoyizhao.getBean();
			            	              
			            	              
			            	              mHandler.sendMessage(mHandler.obtainMessage(6, pro));
				            	    }
      				            	              							
      								}
      								catch(Exception e)
      								{
      									Message msg = new Message();
										msg.what = 20;
										mHandler.sendMessage(msg);
      								}
      							}
      						}.start();
      					}
      					else
      					{
      						mHandler.sendMessage(mHandler.obtainMessage(20));
      					}
      				}
      		 
      			}, 1000);
      				}
      	 });
	}

	
	
	 /**
	  * Runs on the main thread, the only place the grids, lists and refresh views are changed.
	  * Messages 1-3 install a new first page for grids 1-3, 4-6 append a page, 7-9 report the end
	  * of grids 1-3, and 20 reports a failed refresh; any other code is ignored.
	  */
	 private Handler mHandler = new Handler() {
		 
		 public void handleMessage(Message msg) {
             super.handleMessage(msg);
             
             switch (msg.what) {
             
             case 1:
            	 // The cast is unchecked; senders of message 1 always put a List<GygBean> in obj.
            	 product1 = (List<GygBean>) msg.obj;
            	 currentPage1 = 0;
            	 
            	 // A new adapter is built on each reload because product1 now refers to a
            	 // different list. The item-click handler reads the same field, so positions keep
            	 // matching.
            	 jkjadatper1 = new JkjAdapter(ZhaoyizhaoDetailActivity.this, product1);
                 
            	 jiagegridview.setAdapter(jkjadatper1);
                 
            	 mPullToRefreshView1.onHeaderRefreshComplete();
            	 
            	 // Hides the loading bar after the first successful load; later reloads find it
            	 // already gone.
            	 pro0.setVisibility(View.GONE);
                 
                 break;
                 
             case 2:
            	 product2 = (List<GygBean>) msg.obj;
            	 currentPage2 = 0;
            	 
            	 jkjadatper2 = new JkjAdapter(ZhaoyizhaoDetailActivity.this, product2);
            	 
                 renqigridview.setAdapter(jkjadatper2);
                 
                 mPullToRefreshView2.onHeaderRefreshComplete();
                 
                 pro1.setVisibility(View.GONE);
                 
                 break;
                 
             case 3:
            	 product3 = (List<GygBean>) msg.obj;
            	 currentPage3 = 0;
            	 
                 jkjadatper3 = new JkjAdapter(ZhaoyizhaoDetailActivity.this, product3);
                 
                 xiaolianggridview.setAdapter(jkjadatper3);
                 
                 mPullToRefreshView3.onHeaderRefreshComplete();
                 
                 pro2.setVisibility(View.GONE);
                 
                 break;
                 
             // Cases 4-6 append the page to the list that the existing adapter reads, then notify.
             // A footer pull starts only once the matching case 1-3 has created the adapter.
             case 4:
            	 product1.addAll((List<GygBean>) msg.obj);
            	 
            	 jkjadatper1.notifyDataSetChanged();
            	 
            	 mPullToRefreshView1.onFooterRefreshComplete();
                 
                 break;

                 
             case 5:
            	 product2.addAll((List<GygBean>) msg.obj);
            	 
            	 jkjadatper2.notifyDataSetChanged();
            	 
            	 mPullToRefreshView2.onFooterRefreshComplete();
                 
                 break;
                 
             case 6:
            	 product3.addAll((List<GygBean>) msg.obj);
            	 
            	 jkjadatper3.notifyDataSetChanged();
            	 
            	 mPullToRefreshView3.onFooterRefreshComplete();
            	 
                 break;
                 
             case 7:
            	 
            	 // Only grid 1's footer spinner is closed. The list and currentPage1 stay as they
            	 // are, so a later pull checks the same offset again.
            	 Toast.makeText(ZhaoyizhaoDetailActivity.this, "没有更多宝贝啦 ~", Toast.LENGTH_LONG).show();
                 
            	 mPullToRefreshView1.onFooterRefreshComplete();
            	 
                 break;
                 
             case 8:
            	 
            	 Toast.makeText(ZhaoyizhaoDetailActivity.this, "没有更多宝贝啦 ~", Toast.LENGTH_LONG).show();
                 
            	 mPullToRefreshView2.onFooterRefreshComplete();
                 
                 break;
                 
             case 9:
            	 
            	 Toast.makeText(ZhaoyizhaoDetailActivity.this, "没有更多宝贝啦 ~", Toast.LENGTH_LONG).show();
                 
            	 mPullToRefreshView3.onFooterRefreshComplete();                 
                 break;
                 
             // Every refresh failure sends this code, whatever grid it came from, so it closes
             // both the header and footer indicators of all three views at once.
             case 20:
            	 
            	 Toast.makeText(ZhaoyizhaoDetailActivity.this, "您的网络不给力哦 ~", Toast.LENGTH_LONG).show();
            	 
            	 mPullToRefreshView1.onFooterRefreshComplete();
            	 mPullToRefreshView1.onHeaderRefreshComplete();
            	 mPullToRefreshView2.onFooterRefreshComplete();
            	 mPullToRefreshView2.onHeaderRefreshComplete();
            	 mPullToRefreshView3.onFooterRefreshComplete();
            	 mPullToRefreshView3.onHeaderRefreshComplete();
            	 
                 break;
             
             default:
            	 
                 break;
             }
         }
	 };    
	
	
	 /**
	  * On a finger-down anywhere, records the screen x of the first tab into offset, once. The
	  * event is then always passed on to the normal dispatch.
	  */
	 @Override                
	 public boolean dispatchTouchEvent(MotionEvent ev) {                       
		 switch (ev.getAction()) {                               
		 case MotionEvent.ACTION_DOWN:
			 
			 if (curTxt == txtHead && !hasOffset) {
				 int[] heaDlocal = new int[2];
				 curTxt.getLocationOnScreen(heaDlocal);
				 offset = heaDlocal[0];                                        
				 hasOffset = true;                    
			 }                               
			 break;                               
			 default:                                       
				 break;                       
			}                       
			return super.dispatchTouchEvent(ev);                
		}                
	 
	 @Override                
	 public void onClick(View v) {                       
		 // Tabs 2 and 3 highlight their own image, reset the other two, and switch the pager.
		 switch (v.getId()) {                              
		 case R.id.txtScie:
			 
			 txtHead.setBackgroundResource(R.drawable.jiage);                                       
			 txtScie.setBackgroundResource(R.drawable.renqix);                                              
			 txtFina.setBackgroundResource(R.drawable.xiaoliang);
			 
			 vPager_Sc.setCurrentItem(1);
			 
			 break;                               
		 case R.id.txtFina:
			 
			 txtHead.setBackgroundResource(R.drawable.jiage);                                       
			 txtScie.setBackgroundResource(R.drawable.renqi);                                              
			 txtFina.setBackgroundResource(R.drawable.xiaoliangx);
			 
			 vPager_Sc.setCurrentItem(2);
			 break;                               
		 default:                                       
			 break;                       
		 }               
	 }                
	 @Override                
	 public void onPageScrolled(int arg0, float arg1, int arg2) {                 		 
	 }                
	 /**
	  * Keeps the tab images in step with swipes. Page 0 only sets backgrounds and does not click
	  * the first tab, so swiping there neither changes clickcount nor reloads. Pages 1 and 2 call
	  * performClick, which runs onClick and sets the same backgrounds and page again.
	  */
	 @Override                
	 public void onPageSelected(int arg0) {                       
		 switch (arg0) {        
		 
		 case 0:                                              
			 
             txtHead.setBackgroundResource(R.drawable.jiagex);
             
             txtScie.setBackgroundResource(R.drawable.renqi);                                       
             
             txtFina.setBackgroundResource(R.drawable.xiaoliang);
                  
             // Asks for the page that is already selected.
             vPager_Sc.setCurrentItem(arg0);
             
             break;                               
             
         case 1:                                       
        	 
          	 txtHead.setBackgroundResource(R.drawable.jiage);               	 
          	 txtScie.setBackgroundResource(R.drawable.renqix);                                      
          	 txtFina.setBackgroundResource(R.drawable.xiaoliang);
          	
          	 txtScie.performClick();
          	 
          	 break;                               
        	 
          case 2:                                       
          	 
          	  txtHead.setBackgroundResource(R.drawable.jiage);
          	 
          	  txtScie.setBackgroundResource(R.drawable.renqi);                                       
          	 
          	  txtFina.setBackgroundResource(R.drawable.xiaoliangx);
                            	
          	  txtFina.performClick();
          	  
          	  break;                               
          default:                                       
            	  break;                       
		 }                
	 }                
	 
	 @Override                
	 public void onPageScrollStateChanged(int arg0) {          
		 
		 
	 }

		/**
		 * Reports the pause to the Umeng analytics agent, paired with onResume below.
		 */
		@Override
	    protected void onPause() {
	        super.onPause();
	        MobclickAgent.onPause(this);
	    }
	    
	    @Override
	    protected void onResume() {
	        super.onResume();
	        // Reports the resume to the analytics agent, matching the onPause call.
	        MobclickAgent.onResume(this);
	    }
}
