/*
 * Exercises the pages reached from the my tab and from outside the app: the my and settings pages,
 * the shop, goods and link web pages, the about and offline screens, and push notification clicks.
 * Button tests go through opened, which clicks a view, checks which screen started and returns its
 * url extra for content checks. Web pages are built from intents made by with, and are driven by
 * calling their WebViewClient and DownloadListener directly. Robolectric records started
 * activities, toasts, logs and dialogs, and the assertions read those records in the order the
 * steps produce them.
 */
package com.ixmerex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.alrorio.baidupush.PushMessageReceiver;
import com.alrorio.util.HttpUrl;
import com.alrorio.zkb.CannotConnectInternetActivity;
import com.alrorio.zkb.MytaobaoActivity;
import com.alrorio.zkb.TabWodeActivity;
import com.alrorio.zkb.WelcomeActivity;
import com.galvelor.zkb.AboutActivity;
import com.galvelor.zkb.GengduoActivity;
import com.galvelor.zkb.GoodsDetailActivity;
import com.galvelor.zkb.SettingActivity;

import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** The "my" page and settings, the web pages, about, the offline screen and push clicks. */
@RunWith(RobolectricTestRunner.class)
public class PagesTest {
	/**
	 * One back-key press event shared by the tests that call onKeyDown.
	 */
	private static final KeyEvent BACK = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);

	@Before
	public void setUp() throws Exception {
		TestSupport.server();
	}

	static String opened(Activity activity, int button, Class<?> screen) {
		activity.findViewById(button).performClick();
		// Each call takes the next started activity from the record, so calls must follow their
		// clicks in order. If a click starts nothing, getNextStartedActivity returns null and the
		// next line throws.
		Intent it = shadowOf(activity).getNextStartedActivity();
		assertEquals(screen.getName(), it.getComponent().getClassName());
		return it.getStringExtra("url");
	}

	static Intent with(Class<?> screen, String url) {
		return new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("url", url);
	}

	@Test
	public void myPageOpensShopsAppsFeedbackCleanAndAbout() {
		// The my page is built with flag "my", the same extra that the main screen's "wode" tab
		// carries.
		TabWodeActivity activity = Robolectric.buildActivity(TabWodeActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), TabWodeActivity.class).putExtra("flag", "my"))
				.setup().get();
		assertTrue(opened(activity, R.id.gouwu, MytaobaoActivity.class).contains("cart.htm"));
		assertTrue(opened(activity, R.id.dingdan, MytaobaoActivity.class).contains("orderList-4"));
		assertTrue(opened(activity, R.id.wuliu, MytaobaoActivity.class).contains("orderList-5"));
		assertTrue(opened(activity, R.id.shoucang, MytaobaoActivity.class).contains("fav/index.htm"));
		assertTrue(opened(activity, R.id.mytaobao, MytaobaoActivity.class).endsWith("#!myTaobao"));
		// The apps url must start with the list address and app id and end with the version and
		// channel. The app_oid value between them is not checked.
		String apps = opened(activity, R.id.gengduo, MytaobaoActivity.class);
		assertTrue(apps.startsWith("http://cloud.vendor.example/yunying/applist.php?app_id=YOUR_APP_ID&app_oid="));
		assertTrue(apps.endsWith("&app_version=1.0&app_channel=default"));
		// Feedback must log exactly once under FeedbackAgent and leave "onEvent set feedBack" as
		// the newest MobclickAgent log.
		activity.findViewById(R.id.fankui).performClick();
		assertEquals(1, ShadowLog.getLogsForTag("FeedbackAgent").size());
		assertEquals("onEvent set feedBack", ShadowLog.getLogsForTag("MobclickAgent")
				.get(ShadowLog.getLogsForTag("MobclickAgent").size() - 1).msg);
		activity.findViewById(R.id.clean).performClick();
		// The toast count covers every toast shown since the page started, not only those from
		// clean. Clean's success message must be the latest.
		assertEquals(2, ShadowToast.shownToastCount());
		assertEquals("清除成功！", ShadowToast.getTextOfLatestToast());
		opened(activity, R.id.about, AboutActivity.class);
		// On the my page, back asks to confirm exit; the settings test below expects the opposite.
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, BACK);
		assertEquals("您确定要退出本程序吗？", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
	}

	@Test
	public void settingsIsTheSamePageAndBackClosesOnlyIt() {
		SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
		// Settings shows the same buttons, with gouwu opening the cart page. Back must only finish
		// it and raise no dialog.
		assertTrue(opened(activity, R.id.gouwu, MytaobaoActivity.class).contains("cart.htm"));
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, BACK);
		assertTrue(activity.isFinishing());
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void shopPageFollowsWebLinksAndGoesBackOnlyAboveItsFirstSteps() throws Exception {
		MytaobaoActivity activity = Robolectric.buildActivity(MytaobaoActivity.class,
				with(MytaobaoActivity.class, "http://h5.m.taobao.com/my/index.htm")).setup().get();
		final long start = System.currentTimeMillis();
		WebView web = (WebView) activity.findViewById(R.id.webview);
		WebViewClient client = shadowOf(web).getWebViewClient();
		assertEquals("http://h5.m.taobao.com/my/index.htm", shadowOf(web).getLastLoadedUrl());
		// A tel: link must be taken over without loading, so the last loaded url stays the start
		// page. http and https links load in the same web view.
		assertTrue(client.shouldOverrideUrlLoading(web, "tel:10086"));
		assertEquals("http://h5.m.taobao.com/my/index.htm", shadowOf(web).getLastLoadedUrl());
		client.shouldOverrideUrlLoading(web, "http://h5.m.taobao.com/a.htm");
		assertEquals("http://h5.m.taobao.com/a.htm", shadowOf(web).getLastLoadedUrl());
		// Polls until 3.5 s have passed since start. After that, with one followed link, back must
		// refuse with a toast.
		TestSupport.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return System.currentTimeMillis() - start > 3500;
			}
		});
		activity.findViewById(R.id.backOne).performClick();
		assertEquals("不能再往后了！", ShadowToast.getTextOfLatestToast());
		client.shouldOverrideUrlLoading(web, "https://h5.m.taobao.com/b.htm");
		// After a second followed link, back must act without a new toast and without starting a
		// screen, so the count stays at 1.
		activity.findViewById(R.id.backOne).performClick();
		assertEquals(1, ShadowToast.shownToastCount());
		assertNull(shadowOf(activity).getNextStartedActivity());
		// A link with a non-web scheme must leave as an ACTION_VIEW intent carrying the raw url,
		// and the shop page then finishes.
		client.shouldOverrideUrlLoading(web, "taobao://item/1");
		Intent outside = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, outside.getAction());
		assertEquals("taobao://item/1", outside.getDataString());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void goodsPageCutsLongTitlesInjectsItsScriptAndHandsOnDownloads() {
		Intent it = with(GoodsDetailActivity.class, "http://cloud.shop.example/goto/item.php?id=5");
		// This title has 13 characters. It must be shown as its first 11 characters followed by
		// "……".
		it.putExtra("title", "一二三四五六七八九十一二三");
		GoodsDetailActivity activity = Robolectric.buildActivity(GoodsDetailActivity.class, it).setup().get();
		WebView web = (WebView) activity.findViewById(R.id.webview);
		assertEquals("一二三四五六七八九十一……", ((TextView) activity.findViewById(R.id.title)).getText().toString());
		assertEquals("http://cloud.shop.example/goto/item.php?id=5", shadowOf(web).getLastLoadedUrl());
		// onPageFinished is called by hand. It must then load a javascript: url beginning with the
		// removead script.
		shadowOf(web).getWebViewClient().onPageFinished(web, "http://cloud.shop.example/goto/item.php?id=5");
		assertTrue(shadowOf(web).getLastLoadedUrl().startsWith("javascript:var removead="));
		// Refresh must reload exactly once. Forward with no history must show the toast refusing
		// to go further.
		activity.findViewById(R.id.refresh).performClick();
		assertEquals(1, shadowOf(web).getReloadInvocations());
		activity.findViewById(R.id.goOne).performClick();
		assertEquals("不能再往前了！", ShadowToast.getTextOfLatestToast());
		// A download must leave as an ACTION_VIEW intent for its url. The empty strings fill
		// onDownloadStart's user agent, content disposition and mime type.
		shadowOf(web).getDownloadListener().onDownloadStart("http://dl.example/app.apk", "", "", "", 1);
		Intent download = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, download.getAction());
		assertEquals("http://dl.example/app.apk", download.getDataString());
		activity.findViewById(R.id.back).performClick();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void goodsPageForAnItemIdBuildsItsAddress() {
		// This goods page takes an item id instead of a url and must load HttpUrl.goods_url with
		// the id appended. A short title is shown unchanged.
		Intent it = new Intent(RuntimeEnvironment.getApplication(), com.alrorio.zkb.GoodsDetailActivity.class);
		it.putExtra("id", "1001").putExtra("title", "短标题");
		com.alrorio.zkb.GoodsDetailActivity activity = Robolectric.buildActivity(
				com.alrorio.zkb.GoodsDetailActivity.class, it).setup().get();
		assertEquals(HttpUrl.goods_url + "1001",
				shadowOf((WebView) activity.findViewById(R.id.webview)).getLastLoadedUrl());
		assertEquals("短标题", ((TextView) activity.findViewById(R.id.title)).getText().toString());
	}

	@Test
	public void linkBrowserLoadsItsUrlAndHandsOnDownloads() {
		GengduoActivity activity = Robolectric.buildActivity(GengduoActivity.class,
				with(GengduoActivity.class, HttpUrl.push_url)).setup().get();
		WebView web = (WebView) activity.findViewById(R.id.webview);
		assertEquals(HttpUrl.push_url, shadowOf(web).getLastLoadedUrl());
		shadowOf(web).getDownloadListener().onDownloadStart("http://dl.example/b.apk", "", "", "", 1);
		assertEquals("http://dl.example/b.apk", shadowOf(activity).getNextStartedActivity().getDataString());
		activity.findViewById(R.id.back).performClick();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void aboutShowsTheVersion() {
		AboutActivity activity = Robolectric.buildActivity(AboutActivity.class).setup().get();
		// Expects the version name 1.0 with a suffix, the same version the apps url sends.
		assertEquals("1.0版", ((TextView) activity.findViewById(R.id.version)).getText().toString());
	}

	@Test
	public void offlineScreenTriesAgainOrExits() {
		CannotConnectInternetActivity activity = Robolectric.buildActivity(CannotConnectInternetActivity.class)
				.setup().get();
		// Try again must restart from WelcomeActivity and finish. Exit is checked on a second
		// instance because the first is already finishing. It must finish without starting
		// anything.
		activity.findViewById(R.id.tryAgain).performClick();
		assertEquals(WelcomeActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		assertTrue(activity.isFinishing());
		CannotConnectInternetActivity other = Robolectric.buildActivity(CannotConnectInternetActivity.class)
				.setup().get();
		other.findViewById(R.id.exit).performClick();
		assertTrue(other.isFinishing());
		assertNull(shadowOf(other).getNextStartedActivity());
	}

	/**
	 * Sends a notification-click broadcast straight to the receiver with the given custom content.
	 * It returns the activity started on the application, or null if none was started.
	 */
	static Intent click(String custom) {
		Intent it = new Intent("com.baidu.android.pushservice.action.notification.CLICK");
		it.putExtra("extra_extra_custom_content", custom);
		new PushMessageReceiver().onReceive(RuntimeEnvironment.getApplication(), it);
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	@Test
	public void pushClicksOpenTheirPageAsNewTasks() {
		// Tag 1 opens the welcome screen, and tag 2 opens the link browser on the push url. Both
		// need FLAG_ACTIVITY_NEW_TASK because they are started from a receiver's context rather
		// than an activity.
		Intent welcome = click("{\"tag\":\"1\"}");
		assertEquals(WelcomeActivity.class.getName(), welcome.getComponent().getClassName());
		assertTrue((welcome.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
		Intent page = click("{\"tag\":\"2\"}");
		assertEquals(GengduoActivity.class.getName(), page.getComponent().getClassName());
		assertEquals(HttpUrl.push_url, page.getStringExtra("url"));
		assertTrue((page.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
		// Text that is not JSON, and an unknown tag, must both start nothing.
		assertNull(click("not json"));
		assertNull(click("{\"tag\":\"3\"}"));
	}
}
