/*
 * Robolectric tests of the browse tab, its category, hot-keyword, search and featured screens, and
 * the flash-sale tab. Each test builds a screen, waits until a list or grid reaches an expected
 * size, then drives clicks, pulls or toggles and checks both the intent each action starts and the
 * count and order of the loaded items. The static helpers are shared: clicked checks the class an
 * item click opens, assertOpensGoods checks the extras sent to the goods screen, and price with
 * assertDescending read the rate price text as numbers.
 */
package com.ixmerex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.alrorio.entity.GygBean;
import com.alrorio.entity.ProductBean;
import com.alrorio.entity.ZhaoyizhaoTupianBean;
import com.alrorio.service.Source;
import com.alrorio.util.HttpUrl;
import com.alrorio.util.PullToRefreshView;
import com.alrorio.util.RefreshableListView;
import com.alrorio.zkb.GoodsDetailActivity;
import com.alrorio.zkb.ReciActivity;
import com.alrorio.zkb.RemenActivity;
import com.alrorio.zkb.SousuoActivity;
import com.alrorio.zkb.TabGygActivity;
import com.alrorio.zkb.TabXianshiActivity;
import com.alrorio.zkb.Webview2;
import com.alrorio.zkb.ZhaoyizhaoDetailActivity;
import com.galvelor.zkb.GengduoActivity;

import java.util.Calendar;
import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The browse tab and the screens it leads to, and the flash-sale tab. */
@RunWith(RobolectricTestRunner.class)
public class BrowseTest {

	@Before
	public void setUp() throws Exception {
		TestSupport.server();
	}

	/**
	 * Passing null as the view with the position as id reaches the item click listener;
	 * getNextStartedActivity gives null when nothing started, so a click that opens nothing fails
	 * here with a NullPointerException.
	 */
	static Intent clicked(Activity activity, AdapterView<?> view, int position, Class<?> opens) {
		view.performItemClick(null, position, position);
		Intent it = shadowOf(activity).getNextStartedActivity();
		assertEquals(opens.getName(), it.getComponent().getClassName());
		return it;
	}

	/**
	 * The bean is read before the click, then the goods screen must receive its item id as "id"
	 * and its title getter's value as "title".
	 */
	static void assertOpensGoods(Activity activity, AdapterView<?> grid, int position) {
		GygBean item = (GygBean) grid.getAdapter().getItem(position);
		Intent it = clicked(activity, grid, position, GoodsDetailActivity.class);
		assertEquals(item.getItem_id(), it.getStringExtra("id"));
		assertEquals(item.getTitile(), it.getStringExtra("title"));
	}

	/**
	 * Builds an intent for screen on the application context with one string extra; callers chain
	 * further extras onto it.
	 */
	static Intent with(Class<?> screen, String key, String value) {
		return new Intent(RuntimeEnvironment.getApplication(), screen).putExtra(key, value);
	}

	@Test
	public void browseTabListsPairsReloadsAndOpensItsScreens() throws Exception {
		TabGygActivity activity = Robolectric.buildActivity(TabGygActivity.class).setup().get();
		// The adapter is header-wrapped, as the cast below shows, so 16 counts header and footer
		// views as well as data rows.
		final RefreshableListView list = (RefreshableListView) activity.findViewById(R.id.listview);
		TestSupport.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return list.getAdapter() != null && list.getAdapter().getCount() == 16;
			}
		});
		final ListAdapter first = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
		// The drag is expected to reload the list; success is judged by identity, so the wrapped
		// adapter must be a new object, not the same one refilled.
		TestSupport.drag(list, 10, 100, 300);
		TestSupport.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter() != first;
			}
		});
		// getNextStartedActivity consumes the intent it returns, so each check sees only the
		// intent from its own click.
		activity.findViewById(R.id.remen).performClick();
		assertEquals(RemenActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		activity.findViewById(R.id.reci).performClick();
		assertEquals(ReciActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		activity.findViewById(R.id.jingxuan).performClick();
		Intent jingxuan = shadowOf(activity).getNextStartedActivity();
		assertEquals(Webview2.class.getName(), jingxuan.getComponent().getClassName());
		// The featured button opens Webview2 with HttpUrl.jingxuan_url as the url extra.
		assertEquals(HttpUrl.jingxuan_url, jingxuan.getStringExtra("url"));
	}

	@Test
	public void categoryGroupsFillSevenGridsAndOpenACategory() throws Exception {
		RemenActivity activity = Robolectric.buildActivity(RemenActivity.class).setup().get();
		// grids[i] must reach counts[i] items, e.g. nvrenjie 5 and jujiawu 3, so both arrays must
		// keep the same length and order.
		int[] grids = { R.id.nvrenjie, R.id.nanrenzhuang, R.id.meirongyuan, R.id.muyingfang,
				R.id.lingshidian, R.id.dianqicheng, R.id.jujiawu };
		int[] counts = { 5, 3, 3, 2, 2, 2, 3 };
		for (int i = 0; i < grids.length; i++) {
			TestSupport.waitForCount((GridView) activity.findViewById(grids[i]), counts[i]);
		}
		// Position 2 is the third category of jujiawu; its click must pass cid "703" and title
		// "车品" to the detail screen.
		Intent it = clicked(activity, (GridView) activity.findViewById(R.id.jujiawu), 2, ZhaoyizhaoDetailActivity.class);
		assertEquals("703", it.getStringExtra("cid"));
		assertEquals("车品", it.getStringExtra("title"));
		// The back button finishes the screen, and isFinishing is true right after finish.
		activity.findViewById(R.id.back).performClick();
		assertTrue(activity.isFinishing());
	}

	/**
	 * Parses the item's rate price text as a double; non-numeric text fails with
	 * NumberFormatException.
	 */
	static double price(AdapterView<?> grid, int position) {
		return Double.parseDouble(((GygBean) grid.getAdapter().getItem(position)).getPrice_with_rate());
	}

	/** Each page appended after a toggle to descending prices keeps that order. */
	static void assertDescending(AdapterView<?> grid) {
		// Comparison starts at index 1, so an empty or one-item grid passes trivially.
		for (int i = 1; i < grid.getCount(); i++) {
			assertTrue(price(grid, i - 1) >= price(grid, i));
		}
	}

	@Test
	public void categoryDetailSortsThreeWaysTogglesPriceAndPages() throws Exception {
		// The detail screen takes both cid and title; the title is expected in the fenlei text
		// view.
		ZhaoyizhaoDetailActivity activity = Robolectric.buildActivity(ZhaoyizhaoDetailActivity.class,
				with(ZhaoyizhaoDetailActivity.class, "cid", "101").putExtra("title", "连衣裙")).setup().get();
		assertEquals("连衣裙", ((TextView) activity.findViewById(R.id.fenlei)).getText().toString());
		// The three grids are private fields read by name, so renaming them breaks this test.
		GridView byPrice = TestSupport.field(activity, "jiagegridview");
		GridView byPopularity = TestSupport.field(activity, "renqigridview");
		GridView bySales = TestSupport.field(activity, "xiaolianggridview");
		// Each sort is checked only at its ends, items 0 and 29 of the first 30: price ascending,
		// sold count descending, and discount ascending in the sales grid.
		TestSupport.waitForCount(byPrice, 30);
		TestSupport.waitForCount(byPopularity, 30);
		TestSupport.waitForCount(bySales, 30);
		assertTrue(price(byPrice, 0) <= price(byPrice, 29));
		assertTrue(Integer.parseInt(((GygBean) byPopularity.getAdapter().getItem(0)).getSold()) >= Integer
				.parseInt(((GygBean) byPopularity.getAdapter().getItem(29)).getSold()));
		assertTrue(Double.parseDouble(((GygBean) bySales.getAdapter().getItem(0)).getDiscount()) <= Double
				.parseDouble(((GygBean) bySales.getAdapter().getItem(29)).getDiscount()));
		// The header click toggles the price order; the grid gets a new adapter object, which the
		// wait detects before the order is checked as descending.
		final ListAdapter ascending = byPrice.getAdapter();
		activity.findViewById(R.id.txtHead).performClick();
		final GridView grid = byPrice;
		TestSupport.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return grid.getAdapter() != ascending;
			}
		});
		assertTrue(price(byPrice, 0) >= price(byPrice, 29));
		// One pull up takes 30 to 40, so this category's second page holds 10 items, and every
		// appended price must keep the descending order.
		PullToRefreshView pull = TestSupport.field(activity, "mPullToRefreshView1");
		TestSupport.pullUp(pull, byPrice);
		TestSupport.waitForCount(byPrice, 40);
		assertDescending(byPrice);
		TestSupport.pullUp(pull, byPrice);
		// A third pull finds no further page and shows the end toast instead of adding items.
		TestSupport.waitForToast("没有更多宝贝啦 ~");
		// Pulling down resets to the first 30; the next pull up must load page two again in
		// descending order, so the toggle survives a refresh.
		TestSupport.pullDown(pull, byPrice);
		TestSupport.waitForCount(byPrice, 30);
		TestSupport.pullUp(pull, byPrice);
		TestSupport.waitForCount(byPrice, 40);
		assertDescending(byPrice);
		// Position 35 lies in the appended page, so opening goods from loaded-more items is
		// covered too.
		assertOpensGoods(activity, byPrice, 35);
	}

	@Test
	public void hotKeywordsOpenTheirSearch() throws Exception {
		ReciActivity activity = Robolectric.buildActivity(ReciActivity.class).setup().get();
		GridView today = (GridView) activity.findViewById(R.id.jinri);
		GridView week = (GridView) activity.findViewById(R.id.benzhou);
		// Both keyword grids hold 10 entries; entry 1 sends its keyword as the content extra to
		// the search screen, "面膜" from the week grid and "T恤" from today's.
		TestSupport.waitForCount(today, 10);
		TestSupport.waitForCount(week, 10);
		assertEquals("面膜", clicked(activity, week, 1, SousuoActivity.class).getStringExtra("content"));
		assertEquals("T恤", clicked(activity, today, 1, SousuoActivity.class).getStringExtra("content"));
		EditText box = (EditText) activity.findViewById(R.id.edit);
		// Typed text is passed through the search button unchanged; an empty box shows the toast
		// and starts nothing, which assertNull confirms.
		box.setText("坚果");
		activity.findViewById(R.id.sousuo).performClick();
		assertEquals("坚果", shadowOf(activity).getNextStartedActivity().getStringExtra("content"));
		box.setText("");
		activity.findViewById(R.id.sousuo).performClick();
		assertEquals("还没有输入搜索内容哦", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void searchPagesByThirtyUntilTheEnd() throws Exception {
		SousuoActivity activity = Robolectric.buildActivity(SousuoActivity.class,
				with(SousuoActivity.class, "content", "连衣裙")).setup().get();
		GridView grid = (GridView) activity.findViewById(R.id.gridview);
		PullToRefreshView pull = (PullToRefreshView) activity.findViewById(R.id.main_pull_refresh_view);
		// Search loads 30 at first and 40 after one pull up, so page two holds 10; a third pull
		// gives the end toast and leaves the count at 40.
		TestSupport.waitForCount(grid, 30);
		TestSupport.pullUp(pull, grid);
		TestSupport.waitForCount(grid, 40);
		// Item 39, the last of page two, must still contain the query text.
		assertTrue(((GygBean) grid.getAdapter().getItem(39)).getTitile().contains("连衣裙"));
		TestSupport.pullUp(pull, grid);
		TestSupport.waitForToast("没有更多宝贝了哦`");
		assertEquals(40, grid.getAdapter().getCount());
		// Pulling down restarts at the first page, so the next pull up loads page two again
		// instead of hitting the end.
		TestSupport.pullDown(pull, grid);
		TestSupport.waitForCount(grid, 30);
		TestSupport.pullUp(pull, grid);
		TestSupport.waitForCount(grid, 40);
		assertOpensGoods(activity, grid, 39);
	}

	@Test
	public void featuredPageSendsLinksToTheLinkBrowser() {
		Webview2 activity = Robolectric.buildActivity(Webview2.class,
				with(Webview2.class, "url", HttpUrl.jingxuan_url)).setup().get();
		// The web view first loads the featured address passed in the url extra.
		WebView web = (WebView) activity.findViewById(R.id.webview1);
		assertEquals(HttpUrl.jingxuan_url, shadowOf(web).getLastLoadedUrl());
		// Calling shouldOverrideUrlLoading on the installed WebViewClient stands for following a
		// link on the page.
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://zhekou.example/item/7.html");
		Intent it = shadowOf(activity).getNextStartedActivity();
		assertEquals(GengduoActivity.class.getName(), it.getComponent().getClassName());
		assertEquals("http://zhekou.example/item/7.html", it.getStringExtra("url"));
		// The link goes to GengduoActivity as its url extra, and the last loaded URL is still the
		// featured address, so the page itself does not navigate.
		assertEquals(HttpUrl.jingxuan_url, shadowOf(web).getLastLoadedUrl());
	}

	/**
	 * Reads the first product's id; callers wait for at least one item before using it.
	 */
	static String firstProduct(AdapterView<?> list) {
		return ((ProductBean) list.getAdapter().getItem(0)).getId();
	}

	@Test
	public void flashSaleSelectsTheCurrentHourAndSwitchesSlotsAndDays() throws Exception {
		// The hour of day, 0 to 23, names the slot the tab should select.
		int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
		TabXianshiActivity activity = Robolectric.buildActivity(TabXianshiActivity.class).setup().get();
		final GridView slots = (GridView) activity.findViewById(R.id.gridview);
		final AdapterView<?> products = (AdapterView<?>) activity.findViewById(R.id.gridview1);
		// There are 24 hour slots; idling the looper lays them out, and the grid must be 24 × 160
		// = 3840 pixels wide.
		TestSupport.waitForCount(slots, 24);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(24 * 160, slots.getWidth());
		// The current hour's slot is both activated on screen and flagged 1 in its bean.
		assertTrue(slots.getChildAt(hour).isActivated());
		assertEquals(1, ((ZhaoyizhaoTupianBean) slots.getAdapter().getItem(hour)).getFlag());
		TestSupport.waitForCount(products, 1);
		// The expected first product comes from fetching HttpUrl.xianshi_data + "0&id=" + hour
		// directly; at hour 14 the address ends in "0&id=14".
		assertEquals(Source.getProducts(HttpUrl.xianshi_data + "0&id=" + hour).get(0).getId(), firstProduct(products));
		// The next slot wraps around: at hour 23 it is (23 + 1) % 24 = 0.
		final int other = (hour + 1) % 24;
		slots.performItemClick(null, other, other);
		final String expected = Source.getProducts(HttpUrl.xianshi_data + "0&id=" + other).get(0).getId();
		TestSupport.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return expected.equals(firstProduct(products));
			}
		});
		assertEquals(1, ((ZhaoyizhaoTupianBean) slots.getAdapter().getItem(other)).getFlag());
		// The jinming button switches the day, so the address's first parameter goes from 0 to 1
		// while the slot id stays other.
		activity.findViewById(R.id.jinming).performClick();
		final String tomorrow = Source.getProducts(HttpUrl.xianshi_data + "1&id=" + other).get(0).getId();
		TestSupport.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return tomorrow.equals(firstProduct(products));
			}
		});
		// The item is read before the click so its id and title can be compared with the extras
		// the goods screen receives.
		ProductBean item = (ProductBean) products.getAdapter().getItem(0);
		Intent it = clicked(activity, products, 0, GoodsDetailActivity.class);
		assertEquals(item.getId(), it.getStringExtra("id"));
		assertEquals(item.getTitle(), it.getStringExtra("title"));
	}
}
