/*
 * Robolectric tests of failure paths: a failed load either opens the offline screen or shows a
 * toast, and failed or impossible pulls must return their header or footer to the idle text. Each
 * test starts with TestSupport.server() and stopExit, and tearDown clears the security manager and
 * calls server() again, so later tests run without the exit guard. The offline screen is detected
 * by catching the SecurityException raised when the app tries to exit and reading the intent it
 * started just before, which must carry flag 1.
 */
package com.ixmerex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.alrorio.util.PullToRefreshView;
import com.alrorio.util.RefreshableListView;
import com.alrorio.zkb.CannotConnectInternetActivity;
import com.alrorio.zkb.RemenActivity;
import com.alrorio.zkb.SousuoActivity;
import com.alrorio.zkb.TabGygActivity;
import com.alrorio.zkb.ZhaoyizhaoDetailActivity;
import com.galvelor.zkb.TabJkjActivity;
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
import org.robolectric.shadows.ShadowToast;

/** What the screens do when the network fails or is missing. */
@RunWith(RobolectricTestRunner.class)
public class ErrorPathsTest {

	@Before
	public void setUp() throws Exception {
		TestSupport.server();
		// stopExit pairs with setSecurityManager(null) in tearDown; a stopped exit surfaces as the
		// SecurityException caught in assertOpensOfflineScreen.
		TestSupport.stopExit();
	}

	@After
	public void tearDown() throws Exception {
		System.setSecurityManager(null);
		TestSupport.server();
	}

	/** Runs the looper until handlerError's exit is stopped, then reads the screen it opened. */
	static void assertOpensOfflineScreen(Activity activity, Runnable action) throws Exception {
		// The condition is always false, so the wait can end only by an exception leaving it; the
		// one expected is the SecurityException of the stopped exit.
		try {
			action.run();
			TestSupport.waitFor(new Callable<Boolean>() {
				public Boolean call() {
					return false;
				}
			});
		} catch (SecurityException stopped) {
			// getIntExtra falls back to 0 when flag is missing, so an intent without it fails the
			// check for 1.
			Intent it = shadowOf(activity).getNextStartedActivity();
			assertEquals(CannotConnectInternetActivity.class.getName(), it.getComponent().getClassName());
			assertEquals(1, it.getIntExtra("flag", 0));
			return;
		}
	}

	/**
	 * Both helpers read the label inside a pull view, the footer for pull up and the header for
	 * pull down, so tests can tell loading from idle.
	 */
	static String footerText(View pull) {
		return ((TextView) pull.findViewById(R.id.pull_to_load_text)).getText().toString();
	}

	static String headerText(View pull) {
		return ((TextView) pull.findViewById(R.id.pull_to_refresh_text)).getText().toString();
	}

	@Test
	public void aFailedLoadOpensTheOfflineScreen() throws Exception {
		// The network is broken before setup, so the first load already fails; setup runs inside
		// the Runnable because it is the call that reaches the exit.
		TestSupport.breakNetwork();
		final ActivityController<RemenActivity> remen = Robolectric.buildActivity(RemenActivity.class);
		assertOpensOfflineScreen(remen.get(), new Runnable() {
			public void run() {
				remen.setup();
			}
		});
	}

	@Test
	public void aFailedCategoryListOpensTheOfflineScreenOrShowsTheToast() throws Exception {
		TabJkjActivity jkj = Robolectric.buildActivity(TabJkjActivity.class).setup().get();
		final TabTejiaActivity tejia = Robolectric.buildActivity(TabTejiaActivity.class).setup().get();
		final TabZkbActivity activity = Robolectric.buildActivity(TabZkbActivity.class).setup().get();
		// All three category screens load fully first, with 4, 20 and 20 rows, so only the later
		// category clicks meet the broken network.
		TestSupport.waitForCount((ListView) jkj.findViewById(R.id.xListView), 4);
		TestSupport.waitForCount((ListView) tejia.findViewById(R.id.listview), 20);
		TestSupport.waitForCount((ListView) activity.findViewById(R.id.listview1), 20);
		TestSupport.breakNetwork();
		// The 9.9 screen answers a failed category load with a toast and stays open, while the
		// other two open the offline screen.
		jkj.findViewById(R.id.shuma).performClick();
		TestSupport.waitForToast("您的网络不给力哦 ~");
		assertOpensOfflineScreen(tejia, new Runnable() {
			public void run() {
				tejia.findViewById(R.id.meishi1).performClick();
			}
		});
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
		// The price grid and its pull view are private fields read by name.
		GridView grid = TestSupport.field(activity, "jiagegridview");
		TestSupport.waitForCount(grid, 30);
		TestSupport.breakNetwork();
		final PullToRefreshView pull = TestSupport.field(activity, "mPullToRefreshView1");
		// While the page request runs the footer shows the loading text; after the failure toast
		// it returns to the idle pull-up text and the 30 items stay.
		TestSupport.pullUp(pull, grid);
		assertEquals("正在加载…", footerText(pull));
		TestSupport.waitForToast("您的网络不给力哦 ~");
		assertEquals("上拉加载更多", footerText(pull));
		assertEquals(30, grid.getAdapter().getCount());
	}

	@Test
	public void feedPullsCloseAtOnceWithoutANetworkOrAFirstPage() throws Exception {
		TabTejiaActivity tejia = Robolectric.buildActivity(TabTejiaActivity.class).setup().get();
		TabZkbActivity zkb = Robolectric.buildActivity(TabZkbActivity.class).setup().get();
		ListView tejiaList = (ListView) tejia.findViewById(R.id.listview);
		ListView zkbList = (ListView) zkb.findViewById(R.id.listview1);
		TestSupport.waitForCount(tejiaList, 20);
		TestSupport.waitForCount(zkbList, 20);
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// The current network info is kept so it can be restored later in the test.
		NetworkInfo online = cm.getActiveNetworkInfo();
		// With no active network, pulls on both feeds must close at once, leaving the idle footer
		// text and 20 rows each.
		shadowOf(cm).setActiveNetworkInfo(null);
		View tejiaPull = tejia.findViewById(R.id.main_pull_refresh_view);
		View zkbPull = zkb.findViewById(R.id.main_pull_refresh_view1);
		TestSupport.pullUp(tejiaPull, tejiaList);
		TestSupport.pullUp(zkbPull, zkbList);
		assertEquals("上拉加载更多", footerText(tejiaPull));
		assertEquals("上拉加载更多", footerText(zkbPull));
		assertTrue(tejiaList.getAdapter().getCount() == 20 && zkbList.getAdapter().getCount() == 20);
		// Fresh screens are built while still offline, so they have no first page; after the
		// network returns, a pull up must still close at once.
		tejia = Robolectric.buildActivity(TabTejiaActivity.class).setup().get();
		zkb = Robolectric.buildActivity(TabZkbActivity.class).setup().get();
		shadowOf(cm).setActiveNetworkInfo(online);
		tejiaPull = tejia.findViewById(R.id.main_pull_refresh_view);
		zkbPull = zkb.findViewById(R.id.main_pull_refresh_view1);
		TestSupport.pullUp(tejiaPull, (ListView) tejia.findViewById(R.id.listview));
		TestSupport.pullUp(zkbPull, (ListView) zkb.findViewById(R.id.listview1));
		assertEquals("上拉加载更多", footerText(tejiaPull));
		assertEquals("上拉加载更多", footerText(zkbPull));
	}

	@Test
	public void browsePullsCloseWithoutANetworkOrAFirstPage() throws Exception {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo online = cm.getActiveNetworkInfo();
		// Offline from the start, so the search and detail screens never load a first page.
		shadowOf(cm).setActiveNetworkInfo(null);
		Intent it = new Intent(RuntimeEnvironment.getApplication(), SousuoActivity.class);
		SousuoActivity search = Robolectric.buildActivity(SousuoActivity.class, it.putExtra("content", "连衣裙"))
				.setup().get();
		it = new Intent(RuntimeEnvironment.getApplication(), ZhaoyizhaoDetailActivity.class);
		ZhaoyizhaoDetailActivity detail = Robolectric.buildActivity(ZhaoyizhaoDetailActivity.class,
				it.putExtra("cid", "101").putExtra("title", "连衣裙")).setup().get();
		final RefreshableListView browse = (RefreshableListView) Robolectric.buildActivity(TabGygActivity.class)
				.setup().get().findViewById(R.id.listview);
		View searchPull = search.findViewById(R.id.main_pull_refresh_view);
		GridView results = (GridView) search.findViewById(R.id.gridview);
		// On the empty search screen both pulls close immediately, back to their idle header and
		// footer texts.
		TestSupport.pullDown(searchPull, results);
		assertEquals("下拉刷新", headerText(searchPull));
		TestSupport.pullUp(searchPull, results);
		assertEquals("上拉加载更多", footerText(searchPull));
		// The drag sets the browse list's private mRefreshing flag, which must clear by itself
		// without a network.
		TestSupport.drag(browse, 10, 100, 300);
		assertTrue(TestSupport.<Boolean>field(browse, "mRefreshing"));
		TestSupport.waitFor(new Callable<Boolean>() {
			public Boolean call() throws Exception {
				return !TestSupport.<Boolean>field(browse, "mRefreshing");
			}
		});
		// The popularity pull down on the detail screen reports the failure with the network
		// toast, then resets its header.
		PullToRefreshView byPopularity = TestSupport.field(detail, "mPullToRefreshView2");
		TestSupport.pullDown(byPopularity, (GridView) TestSupport.field(detail, "renqigridview"));
		TestSupport.waitForToast("您的网络不给力哦 ~");
		assertEquals("下拉刷新", headerText(byPopularity));
		// Back online, the search screen still has no first page, so pull up closes at once.
		shadowOf(cm).setActiveNetworkInfo(online);
		TestSupport.pullUp(searchPull, results);
		assertEquals("上拉加载更多", footerText(searchPull));
		// Old toasts are cleared so the toast waited for next must come from the price pull.
		ShadowToast.reset();
		PullToRefreshView byPrice = TestSupport.field(detail, "mPullToRefreshView1");
		// Online but with no first page, the price pull up still ends with the network toast and
		// its idle footer text.
		TestSupport.pullUp(byPrice, (GridView) TestSupport.field(detail, "jiagegridview"));
		TestSupport.waitForToast("您的网络不给力哦 ~");
		assertEquals("上拉加载更多", footerText(byPrice));
	}
}
