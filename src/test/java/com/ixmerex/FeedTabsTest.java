/*
 * Drives the three feed tab screens under Robolectric. Each test builds a tab activity and waits,
 * through TestSupport, until its list holds an expected number of rows. It then pages with pull-up
 * and pull-down gestures, switches category by clicking a category view and checking the label,
 * and finally clicks a row through assertOpensItem. The expected counts (20, 40, 60, then 79) show
 * pages of 20 rows, with a short last page. TestSupport.server() runs before every test.
 */
package com.ixmerex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alrorio.util.PullToRefreshView;
import com.galvelor.service.Source;
import com.galvelor.zkb.GoodsDetailActivity;
import com.galvelor.zkb.SettingActivity;
import com.galvelor.zkb.TabJkjActivity;
import com.galvelor.zkb.TabTejiaActivity;
import com.galvelor.zkb.TabZkbActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The three feed tabs: 9.9, discount and specials. */
@RunWith(RobolectricTestRunner.class)
public class FeedTabsTest {

	/**
	 * Feed address that the specials test hands to Source.getTttj with a page suffix, so the
	 * screen's second page can be compared with what Source parses on its own.
	 */
	static final String TEJIA = "http://api.shop.example/newapps/zhekoubao/api/index.php?model=tttj_data";

	@Before
	public void setUp() throws Exception {
		TestSupport.server();
	}

	/**
	 * Clicks the row at position, passing it as both position and id. It checks that the next
	 * started activity is the goods page and that its title extra equals the row's title. The url
	 * must hold the row id between "&id=" and a following "&"; the trailing "&" keeps id 12 from
	 * matching a url for id 123. Rows must be JhsBean items or the casts throw.
	 */
	static void assertOpensItem(Activity activity, ListView list, int position) {
		list.performItemClick(null, position, position);
		Intent detail = shadowOf(activity).getNextStartedActivity();
		assertEquals(GoodsDetailActivity.class.getName(), detail.getComponent().getClassName());
		String id = ((com.galvelor.entity.JhsBean) list.getAdapter().getItem(position)).getId();
		assertTrue(detail.getStringExtra("url").contains("/goto/item.php?app_id=YOUR_APP_ID"));
		assertTrue(detail.getStringExtra("url").contains("&id=" + id + "&"));
		assertEquals(((com.galvelor.entity.JhsBean) list.getAdapter().getItem(position)).getTitle(),
				detail.getStringExtra("title"));
	}

	@Test
	public void jkjTabListsCheapItemsAndOpensCategoryItemAndSettings() throws Exception {
		TabJkjActivity activity = Robolectric.buildActivity(TabJkjActivity.class).setup().get();
		ListView list = (ListView) activity.findViewById(R.id.xListView);
		TestSupport.waitForCount(list, 4);
		// A category click must update the label at once, and the list is then expected to shrink
		// to that category's single row.
		activity.findViewById(R.id.shuma).performClick();
		assertEquals("数码", ((TextView) activity.findViewById(R.id.fenlei_jkj_name)).getText().toString());
		TestSupport.waitForCount(list, 1);
		assertEquals("手机壳手机配件", ((com.galvelor.entity.JhsBean) list.getAdapter().getItem(0)).getTitle());
		assertOpensItem(activity, list, 0);
		// This runs after assertOpensItem has taken the goods intent, so getNextStartedActivity
		// now returns the one started by the settings icon.
		activity.findViewById(R.id.rightimg).performClick();
		assertEquals(SettingActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void zkbTabPagesToTheEndReloadsAndFiltersByCategory() throws Exception {
		TabZkbActivity activity = Robolectric.buildActivity(TabZkbActivity.class).setup().get();
		ListView list = (ListView) activity.findViewById(R.id.listview1);
		PullToRefreshView pull = (PullToRefreshView) activity.findViewById(R.id.main_pull_refresh_view1);
		TestSupport.waitForCount(list, 20);
		// Three pull-ups grow the list from 20 to 40, 60 and 79 rows. The last page holds only 19
		// rows, so a fourth pull-up must bring the end toast instead of more rows.
		for (int count : new int[] { 40, 60, 79 }) {
			TestSupport.pullUp(pull, list);
			TestSupport.waitForCount(list, count);
		}
		TestSupport.pullUp(pull, list);
		TestSupport.waitForToast("没有更多宝贝啦 ~");
		ListAdapter before = list.getAdapter();
		// A pull-down reloads from the first page: the count falls back to 20 and the adapter must
		// be a new object, not the old one reused.
		TestSupport.pullDown(pull, list);
		TestSupport.waitForCount(list, 20);
		assertNotSame(before, list.getAdapter());
		TestSupport.pullUp(pull, list);
		TestSupport.waitForCount(list, 40);
		// After paging to 40 rows, a category click must reset the list to that category's 2 rows.
		// ShadowToast.reset() clears the earlier end toast first, so waitForToast can only match a
		// new one.
		activity.findViewById(R.id.nanz).performClick();
		assertEquals("男装", ((TextView) activity.findViewById(R.id.fenlei_jkj_name)).getText().toString());
		TestSupport.waitForCount(list, 2);
		ShadowToast.reset();
		TestSupport.pullUp(pull, list);
		TestSupport.waitForToast("没有更多宝贝啦 ~");
		// Position 1 checks a row other than the first after the category switch.
		assertOpensItem(activity, list, 1);
	}

	@Test
	public void tejiaTabListsHalfPriceItemsByCategoryAndPages() throws Exception {
		TabTejiaActivity activity = Robolectric.buildActivity(TabTejiaActivity.class).setup().get();
		ListView list = (ListView) activity.findViewById(R.id.listview);
		PullToRefreshView pull = (PullToRefreshView) activity.findViewById(R.id.main_pull_refresh_view);
		TestSupport.waitForCount(list, 20);
		TestSupport.pullUp(pull, list);
		TestSupport.waitForCount(list, 40);
		TestSupport.pullDown(pull, list);
		TestSupport.waitForCount(list, 20);
		TestSupport.pullUp(pull, list);
		TestSupport.waitForCount(list, 40);
		// Row 20 is the first row of the second page. Its id must match the first item Source
		// parses for page=2, so pages append in order even after a reload.
		assertEquals(Source.getTttj(TEJIA + "&page=2").get(0).getId(),
				((com.galvelor.entity.JhsBean) list.getAdapter().getItem(20)).getId());
		activity.findViewById(R.id.meishi1).performClick();
		assertEquals("美食特产", ((TextView) activity.findViewById(R.id.fenlei_jkj_name)).getText().toString());
		// This category holds 3 rows, and one more pull-up must report the end. The toast record
		// is cleared first, as in the discount test.
		TestSupport.waitForCount(list, 3);
		ShadowToast.reset();
		TestSupport.pullUp(pull, list);
		TestSupport.waitForToast("没有更多宝贝啦 ~");
		assertOpensItem(activity, list, 2);
	}
}
