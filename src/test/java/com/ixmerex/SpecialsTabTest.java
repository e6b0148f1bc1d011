package com.ixmerex;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.galvelor.zkb.GoodsDetailActivity;
import com.galvelor.zkb.SettingActivity;
import com.galvelor.zkb.TabJkjActivity;

import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SpecialsTabTest {

	@Before
	public void setUp() throws Exception {
		TestSupport.server();
	}

	@Test
	public void jkjTabListsCheapItemsAndOpensCategoryItemAndSettings() throws Exception {
		final TabJkjActivity activity = Robolectric.buildActivity(TabJkjActivity.class).setup().get();
		final ListView list = (ListView) activity.findViewById(R.id.xListView);
		TestSupport.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return list.getAdapter() != null && list.getAdapter().getCount() == 4;
			}
		});
		activity.findViewById(R.id.shuma).performClick();
		assertEquals("数码", ((TextView) activity.findViewById(R.id.fenlei_jkj_name)).getText().toString());
		TestSupport.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return list.getAdapter().getCount() == 1;
			}
		});
		list.performItemClick(null, 0, 0);
		Intent detail = shadowOf(activity).getNextStartedActivity();
		assertEquals(GoodsDetailActivity.class.getName(), detail.getComponent().getClassName());
		System.out.println(detail.getStringExtra("url") + " " + detail.getStringExtra("title"));
		activity.findViewById(R.id.rightimg).performClick();
		assertEquals(SettingActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}
}
