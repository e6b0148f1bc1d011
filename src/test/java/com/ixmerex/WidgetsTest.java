/*
 * Drives the app's custom widgets and adapters on a bare Activity. It covers pull-to-refresh and
 * refreshable-list gestures sent as touch drags, the image loader's placeholder followed by its
 * cached bitmap, and the rows built by the "guess you like" and flash-sale adapters.
 * TestSupport.drag sends each drag at x = 50: a down at the first y, a move for each middle value,
 * and an up at the last y. Images are fetched through the proxy server that TestSupport starts,
 * which answers any .png path with one placeholder image.
 */
package com.ixmerex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.alrorio.adapter.MiaoshaAdapter;
import com.alrorio.adapter.MiaoshaTitleAdapter;
import com.alrorio.adapter.XihuanAdapter;
import com.alrorio.entity.ProductBean;
import com.alrorio.entity.XihuanBean;
import com.alrorio.entity.ZhaoyizhaoTupianBean;
import com.alrorio.util.ImageLoader;
import com.alrorio.util.PullToRefreshView;
import com.alrorio.util.RefreshableListView;
import com.alrorio.zkb.GoodsDetailActivity;

import java.util.Arrays;
import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WidgetsTest {
	/**
	 * A plain Activity, used only to host views and to record the intents it starts.
	 */
	private Activity activity;
	/**
	 * Listener call counts, in order: header, footer, list refresh. They are fresh for each test
	 * because JUnit builds a new instance per test.
	 */
	private int[] pulls = new int[3];

	@Before
	public void setUp() throws Exception {
		TestSupport.server();
		// setup() takes the Activity through create, start and resume, so views set on it can be
		// laid out.
		activity = Robolectric.buildActivity(Activity.class).setup().get();
	}

	@Test
	public void pullToRefreshCallsHeaderAndFooterOnlyOnLongPulls() {
		// This layout holds the grid and the pull view that wraps it, both found below by id.
		View page = LayoutInflater.from(activity).inflate(R.layout.page_content0, null);
		activity.setContentView(page);
		((GridView) page.findViewById(R.id.gridview)).setAdapter(new ArrayAdapter<String>(activity,
				android.R.layout.simple_list_item_1, Arrays.asList("a", "b", "c")));
		// Running the main looper lets the layout pass measure the grid before any drag.
		shadowOf(Looper.getMainLooper()).idle();
		PullToRefreshView view = (PullToRefreshView) page.findViewById(R.id.main_pull_refresh_view);
		view.setOnHeaderRefreshListener(new PullToRefreshView.OnHeaderRefreshListener() {
			public void onHeaderRefresh(PullToRefreshView v) {
				pulls[0]++;
			}
		});
		view.setOnFooterRefreshListener(new PullToRefreshView.OnFooterRefreshListener() {
			public void onFooterRefresh(PullToRefreshView v) {
				pulls[1]++;
			}
		});
		// A 40-pixel pull is too short to trigger either listener.
		TestSupport.drag(view, 100, 110, 140);
		assertEquals(0, pulls[0] + pulls[1]);
		// A 410-pixel pull down triggers the header listener once.
		TestSupport.drag(view, 100, 110, 310, 510);
		assertEquals(1, pulls[0]);
		// While the header refresh is still open, another long pull adds no call.
		TestSupport.drag(view, 100, 110, 310, 510);
		assertEquals(1, pulls[0]);
		view.onHeaderRefreshComplete();
		// After the header refresh completes, a 410-pixel pull up triggers the footer listener.
		TestSupport.drag(view, 600, 590, 390, 190);
		assertEquals(1, pulls[1]);
		view.onFooterRefreshComplete();
		// Once both refreshes are complete, the header can trigger again.
		TestSupport.drag(view, 100, 110, 310, 510);
		assertEquals(2, pulls[0]);
	}

	@Test
	public void refreshableListRefreshesOnAPullAtItsTop() {
		// Built with null attributes, so no layout attributes are applied.
		RefreshableListView list = new RefreshableListView(activity, null);
		list.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1,
				Arrays.asList("a", "b")));
		activity.setContentView(list);
		shadowOf(Looper.getMainLooper()).idle();
		list.setOnRefreshListener(new RefreshableListView.OnRefreshListener() {
			public void onRefresh(RefreshableListView listView) {
				pulls[2]++;
			}
		});
		// A 30-pixel pull does not refresh.
		TestSupport.drag(list, 10, 40);
		assertEquals(0, pulls[2]);
		// Two 290-pixel pulls give only one refresh, because the second comes while the first is
		// still open.
		TestSupport.drag(list, 10, 100, 300);
		TestSupport.drag(list, 10, 100, 300);
		assertEquals(1, pulls[2]);
		// Completing the refresh lets a new pull trigger again.
		list.completeRefreshing();
		TestSupport.drag(list, 10, 100, 300);
		assertEquals(2, pulls[2]);
	}

	@Test
	public void imageLoaderShowsTheStubThenTheLatestUrlsImage() throws Exception {
		// nanoTime makes the URLs unique, so nothing loaded earlier in the run is already in the
		// loader's cache.
		String base = "http://img.catalog.example/pic/" + System.nanoTime();
		final ImageView view = new ImageView(activity);
		ImageLoader loader = new ImageLoader(activity);
		// On a cache miss the stub resource is shown at once, before any download.
		loader.DisplayImage(base + "a.png", activity, view, 100, R.drawable.stub);
		final Drawable stub = view.getDrawable();
		assertEquals(R.drawable.stub, shadowOf(stub).getCreatedFromResId());
		// Asks again with a new URL for the same view. The wait passes only on a bitmap drawable
		// not made from the stub resource, which shows that the download arrived and replaced the
		// stub.
		loader.DisplayImage(base + "b.png", activity, view, 100, R.drawable.stub);
		TestSupport.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return view.getDrawable() instanceof BitmapDrawable
						&& shadowOf(view.getDrawable()).getCreatedFromResId() != R.drawable.stub;
			}
		});
		ImageView cached = new ImageView(activity);
		// The URL is now cached, so a new view gets the same Bitmap object without waiting.
		loader.DisplayImage(base + "b.png", activity, cached, 100, R.drawable.stub);
		assertSame(((BitmapDrawable) cached.getDrawable()).getBitmap(),
				((BitmapDrawable) view.getDrawable()).getBitmap());
		assertNotSame(stub, view.getDrawable());
	}

	@Test
	public void xihuanRowsOpenTheTappedHalf() {
		// The pair constructor takes two items' fields plus a trailing flag; the single
		// constructor takes one item's fields.
		XihuanBean pair = new XihuanBean("1", "left", "5", "9", "5.6", "http://img.catalog.example/pic/1.png",
				"2", "right", "6", "9", "6.7", "http://img.catalog.example/pic/2.png", true);
		XihuanBean single = new XihuanBean("3", "alone", "5", "9", "5.6", "http://img.catalog.example/pic/3.png");
		XihuanAdapter adapter = new XihuanAdapter(activity, Arrays.asList(pair, single));
		// With no convertView, the adapter inflates a new row.
		View row = adapter.getView(0, null, null);
		assertEquals(View.VISIBLE, row.findViewById(R.id.rl2).getVisibility());
		// Tapping the right half opens the detail screen with the right item's id and title.
		row.findViewById(R.id.rl2).performClick();
		Intent right = shadowOf(activity).getNextStartedActivity();
		assertEquals(GoodsDetailActivity.class.getName(), right.getComponent().getClassName());
		assertEquals("2", right.getStringExtra("id"));
		assertEquals("right", right.getStringExtra("title"));
		row.findViewById(R.id.rl1).performClick();
		// getNextStartedActivity removes each intent it returns, so this call reads the intent
		// from the left-half tap.
		assertEquals("1", shadowOf(activity).getNextStartedActivity().getStringExtra("id"));
		assertTrue(row.findViewById(R.id.rl2).getVisibility() == View.VISIBLE);
		// Reusing the pair's row as the convertView for the single item must hide the right half,
		// which was left visible from before.
		assertFalse(adapter.getView(1, row, null).findViewById(R.id.rl2).getVisibility() == View.VISIBLE);
	}

	@Test
	public void flashSaleRowsShowSoldOutAndTheSelectedSlot() {
		// The last constructor argument is the status: "0" shows the sold-out mark and "1" hides
		// it.
		MiaoshaAdapter products = new MiaoshaAdapter(activity, Arrays.asList(
				new ProductBean("1", "a", "http://img.catalog.example/pic/1.png", "1", "2", "5", "9", "0"),
				new ProductBean("2", "b", "http://img.catalog.example/pic/2.png", "1", "2", "5", "9", "1")));
		assertEquals(View.VISIBLE, products.getView(0, null, null).findViewById(R.id.maiguang).getVisibility());
		assertEquals(View.GONE, products.getView(1, null, null).findViewById(R.id.maiguang).getVisibility());
		ZhaoyizhaoTupianBean ten = new ZhaoyizhaoTupianBean("10:00", "10");
		ZhaoyizhaoTupianBean twelve = new ZhaoyizhaoTupianBean("12:00", "12");
		// Flag 1 marks the selected slot, whose time view is then shown as activated.
		twelve.setFlag(1);
		MiaoshaTitleAdapter slots = new MiaoshaTitleAdapter(activity, Arrays.asList(ten, twelve));
		assertFalse(slots.getView(0, null, null).findViewById(R.id.time).isActivated());
		assertTrue(slots.getView(1, null, null).findViewById(R.id.time).isActivated());
	}
}
