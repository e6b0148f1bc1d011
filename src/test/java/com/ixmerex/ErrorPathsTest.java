package com.ixmerex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.alrorio.util.PullToRefreshView;
import com.alrorio.zkb.CannotConnectInternetActivity;
import com.alrorio.zkb.RemenActivity;
import com.alrorio.zkb.ZhaoyizhaoDetailActivity;
import com.galvelor.zkb.TabTejiaActivity;
import com.galvelor.zkb.TabZkbActivity;

import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** What the screens do when the network fails or is missing. */
@RunWith(RobolectricTestRunner.class)
public class ErrorPathsTest {

	@Before
	public void setUp() throws Exception {
		TestSupport.server();
		TestSupport.stopExit();
	}

	@After
	public void tearDown() throws Exception {
		System.setSecurityManager(null);
		TestSupport.server();
	}

	/** Runs the looper until handlerError's exit is stopped, then reads the screen it opened. */
	static void assertOpensOfflineScreen(Activity activity, Runnable action) throws Exception {
		try {
			action.run();
			TestSupport.waitFor(new Callable<Boolean>() {
				public Boolean call() {
					return false;
				}
			});
		} catch (SecurityException stopped) {
			Intent it = shadowOf(activity).getNextStartedActivity();
			assertEquals(CannotConnectInternetActivity.class.getName(), it.getComponent().getClassName());
			assertEquals(1, it.getIntExtra("flag", 0));
			return;
		}
	}

	static String footerText(View pull) {
		return ((TextView) pull.findViewById(R.id.pull_to_load_text)).getText().toString();
	}

	@Test
	public void aFailedLoadOpensTheOfflineScreen() throws Exception {
		TestSupport.breakNetwork();
		final ActivityController<RemenActivity> remen = Robolectric.buildActivity(RemenActivity.class);
		assertOpensOfflineScreen(remen.get(), new Runnable() {
			public void run() {
				remen.setup();
			}
		});
	}

	@Test
	public void aFailedCategoryListOpensTheOfflineScreen() throws Exception {
		final TabZkbActivity activity = Robolectric.buildActivity(TabZkbActivity.class).setup().get();
		TestSupport.waitForCount((ListView) activity.findViewById(R.id.listview1), 20);
		TestSupport.breakNetwork();
		assertOpensOfflineScreen(activity, new Runnable() {
			public void run() {
				activity.findViewById(R.id.nz).performClick();
			}
		});
	}

	@Test
	public void aFailedPullShowsTheToastAndClosesThePulls() throws Exception {
		Intent it = new Intent(RuntimeEnvironment.getApplication(), ZhaoyizhaoDetailActivity.class);
		ZhaoyizhaoDetailActivity activity = Robolectric.buildActivity(ZhaoyizhaoDetailActivity.class,
				it.putExtra("cid", "101").putExtra("title", "连衣裙")).setup().get();
		GridView grid = TestSupport.field(activity, "jiagegridview");
		TestSupport.waitForCount(grid, 30);
		TestSupport.breakNetwork();
		final PullToRefreshView pull = TestSupport.field(activity, "mPullToRefreshView1");
		TestSupport.pullUp(pull, grid);
		assertEquals("正在加载…", footerText(pull));
		TestSupport.waitForToast("您的网络不给力哦 ~");
		assertEquals("上拉加载更多", footerText(pull));
		assertEquals(30, grid.getAdapter().getCount());
	}

	@Test
	public void feedPullsCloseAtOnceWithoutANetwork() throws Exception {
		TabTejiaActivity tejia = Robolectric.buildActivity(TabTejiaActivity.class).setup().get();
		TabZkbActivity zkb = Robolectric.buildActivity(TabZkbActivity.class).setup().get();
		ListView tejiaList = (ListView) tejia.findViewById(R.id.listview);
		ListView zkbList = (ListView) zkb.findViewById(R.id.listview1);
		TestSupport.waitForCount(tejiaList, 20);
		TestSupport.waitForCount(zkbList, 20);
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(null);
		View tejiaPull = tejia.findViewById(R.id.main_pull_refresh_view);
		View zkbPull = zkb.findViewById(R.id.main_pull_refresh_view1);
		TestSupport.pullUp(tejiaPull, tejiaList);
		TestSupport.pullUp(zkbPull, zkbList);
		assertEquals("上拉加载更多", footerText(tejiaPull));
		assertEquals("上拉加载更多", footerText(zkbPull));
		assertTrue(tejiaList.getAdapter().getCount() == 20 && zkbList.getAdapter().getCount() == 20);
	}
}
