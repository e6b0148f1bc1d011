/*
 * Checks the app's entry screens under Robolectric: the welcome screen, the five-tab main screen
 * with its radio bar, that screen's ad overlay and the ad web page, and the second three-tab main
 * screen. Tab contents are read back through the TabHost shadow as the intent each tag holds.
 * Button state is read through background, which gives the drawable resource a view's background
 * was created from. Timed behaviour is driven either by idling the main looper or by polling with
 * TestSupport.waitFor.
 */
package com.ixmerex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TabHost;
import android.widget.TextView;

import com.alrorio.adwebview.AdWeb_ViewActivity;
import com.alrorio.zkb.MainActivity;
import com.alrorio.zkb.TabGygActivity;
import com.alrorio.zkb.TabWodeActivity;
import com.alrorio.zkb.TabXianshiActivity;
import com.alrorio.zkb.WelcomeActivity;
import com.galvelor.zkb.TabJkjActivity;
import com.galvelor.zkb.TabTejiaActivity;
import com.galvelor.zkb.TabZkbActivity;

import java.time.Duration;
import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** The launch screen, both main screens and the ad overlay with its page. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

	@Before
	public void setUp() throws Exception {
		TestSupport.server();
	}

	/**
	 * Returns the resource id that a view's background drawable was created from, so tests can
	 * tell a bar button's selected image from its unselected one.
	 */
	static int background(View view) {
		return shadowOf(view.getBackground()).getCreatedFromResId();
	}

	@Test
	public void welcomeStoresTheWidthThenOpensTheMainScreen() {
		WelcomeActivity activity = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		// On start, the welcome screen must save the display width under "width" in the "info"
		// preferences. The default of -1 makes a missing value fail the check.
		assertEquals(activity.getResources().getDisplayMetrics().widthPixels,
				activity.getSharedPreferences("info", Context.MODE_PRIVATE).getInt("width", -1));
		// Idling the main looper for three seconds runs whatever the welcome screen posted within
		// that time. After that, the main screen must have been started and the welcome screen
		// must be finishing.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		assertEquals(MainActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void mainScreenHasFiveTabsSwitchedByTheBar() {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		TabHost tabHost = activity.getTabHost();
		String[] tags = { "jkj", "gyg", "zhekou", "xianshi", "wode" };
		Class<?>[] screens = { TabJkjActivity.class, TabGygActivity.class, TabZkbActivity.class,
				TabXianshiActivity.class, TabWodeActivity.class };
		for (int i = 0; i < tags.length; i++) {
			// Each tag must map to the screen class at the same index in screens. The "wode" tab's
			// intent also carries flag "my", the same extra PagesTest passes when it builds that
			// page.
			Intent content = shadowOf(shadowOf(tabHost).getSpecByTag(tags[i])).getContentAsIntent();
			assertEquals(screens[i].getName(), content.getComponent().getClassName());
		}
		assertEquals("my", shadowOf(shadowOf(tabHost).getSpecByTag("wode")).getContentAsIntent()
				.getStringExtra("flag"));
		int[] buttons = { R.id.radio_chaozhi, R.id.radio_gsc, R.id.radio_zhekou, R.id.radio_xianshi, R.id.radio_wode };
		int[] selected = { R.drawable.chaozhix, R.drawable.guangguangx, R.drawable.zhekoux,
				R.drawable.xianshix, R.drawable.wodex };
		RadioGroup bar = (RadioGroup) activity.findViewById(R.id.radiogroup);
		// Buttons are checked from last to first, so "wode" is selected first. Every later check
		// must turn its background back from wodex to R.drawable.wode. Index 4 is skipped because
		// that button is itself the selected one at that point.
		for (int i = buttons.length - 1; i >= 0; i--) {
			bar.check(buttons[i]);
			assertEquals(tags[i], tabHost.getCurrentTabTag());
			assertEquals(selected[i], background(activity.findViewById(buttons[i])));
			if (i != 4) {
				assertEquals(R.drawable.wode, background(activity.findViewById(R.id.radio_wode)));
			}
		}
		// Back on the main screen must raise the exit confirmation dialog rather than close.
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals("您确定要退出本程序吗？", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
	}

	@Test
	public void adOverlayShowsTheAppsAdOpensItAndHides() throws Exception {
		final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		final View overlay = activity.findViewById(R.id.adb_rl);
		final ImageView ad = (ImageView) activity.findViewById(R.id.adblink_iv);
		assertEquals(View.VISIBLE, overlay.getVisibility());
		// The overlay starts visible. The wait ends once the ad image is no longer created from
		// kaiji_img, that is, once another drawable has replaced the built-in one.
		TestSupport.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return shadowOf(ad.getDrawable()).getCreatedFromResId() != R.drawable.kaiji_img;
			}
		});
		// Clicking the ad must open the ad page with its url, the same title in both titleContent
		// and adb, and flag 2003.
		ad.performClick();
		Intent page = shadowOf(activity).getNextStartedActivity();
		assertEquals(AdWeb_ViewActivity.class.getName(), page.getComponent().getClassName());
		assertEquals("http://zhekou.example/ad/partner.html", page.getStringExtra("url"));
		assertEquals("合作推荐", page.getStringExtra("titleContent"));
		assertEquals("合作推荐", page.getStringExtra("adb"));
		assertEquals(2003, page.getIntExtra("flag", 0));
		activity.findViewById(R.id.closed_iv).performClick();
		assertEquals(View.GONE, overlay.getVisibility());
		// Showing the overlay again and waiting for GONE checks that the screen also hides it by
		// itself, not only through the close icon.
		overlay.setVisibility(View.VISIBLE);
		TestSupport.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return overlay.getVisibility() == View.GONE;
			}
		});
	}

	@Test
	public void adOverlayStaysHiddenWhenTheAdsAppIsInstalled() throws Exception {
		// Installing this package must make the overlay hide without loading an ad. The built-in
		// kaiji_img must stay on the image view.
		PackageInfo partner = new PackageInfo();
		partner.packageName = "com.example.partner";
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(partner);
		long start = System.currentTimeMillis();
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		final View overlay = activity.findViewById(R.id.adb_rl);
		TestSupport.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return overlay.getVisibility() == View.GONE;
			}
		});
		// Timing starts before the activity is built, so a hide that takes 4000 ms or longer fails
		// even though waitFor would still see GONE.
		assertTrue(System.currentTimeMillis() - start < 4000);
		assertEquals(R.drawable.kaiji_img,
				shadowOf(((ImageView) activity.findViewById(R.id.adblink_iv)).getDrawable()).getCreatedFromResId());
	}

	@Test
	public void adPageShowsItsTitleAndUrl() {
		// The page is built with the two extras the overlay sends. The title view and the web
		// view's last loaded url must echo them, and back must finish the page.
		Intent it = new Intent(RuntimeEnvironment.getApplication(), AdWeb_ViewActivity.class);
		it.putExtra("url", "http://zhekou.example/ad/partner.html").putExtra("titleContent", "合作推荐");
		AdWeb_ViewActivity activity = Robolectric.buildActivity(AdWeb_ViewActivity.class, it).setup().get();
		assertEquals("合作推荐", ((TextView) activity.findViewById(R.id.title)).getText().toString());
		assertEquals("http://zhekou.example/ad/partner.html",
				shadowOf((WebView) activity.findViewById(R.id.webView)).getLastLoadedUrl());
		activity.findViewById(R.id.back).performClick();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void secondMainScreenSwitchesItsThreeTabsAndNotesTheShopApp() {
		PackageInfo shop = new PackageInfo();
		shop.packageName = "com.taobao.taobao";
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(shop);
		com.galvelor.zkb.MainActivity activity = Robolectric.buildActivity(com.galvelor.zkb.MainActivity.class)
				.setup().get();
		// With the package installed, the screen must write isExist=true to the "zkb" preferences.
		// The default of false makes a missing write fail.
		assertTrue(activity.getSharedPreferences("zkb", 0).getBoolean("isExist", false));
		RadioGroup bar = (RadioGroup) activity.findViewById(R.id.radiogroup);
		bar.check(R.id.radio_tejia);
		assertEquals("Tejia", activity.getTabHost().getCurrentTabTag());
		// On this screen the checked tejia button shows R.drawable.tejia, and it switches to
		// tejiax once zkb is checked. That is the reverse of the first main screen, where the x
		// images mark the selected button.
		assertEquals(R.drawable.tejia, background(activity.findViewById(R.id.radio_tejia)));
		bar.check(R.id.radio_zkb);
		assertEquals("Zkb", activity.getTabHost().getCurrentTabTag());
		assertEquals(R.drawable.tejiax, background(activity.findViewById(R.id.radio_tejia)));
		bar.check(R.id.radio_jkj);
		assertEquals("Jkj", activity.getTabHost().getCurrentTabTag());
		// Tags on this screen are capitalised ("Tejia", "Zkb", "Jkj"), unlike the first screen's
		// lower-case tags.
		assertEquals(TabTejiaActivity.class.getName(), shadowOf(shadowOf(activity.getTabHost())
				.getSpecByTag("Tejia")).getContentAsIntent().getComponent().getClassName());
	}
}
