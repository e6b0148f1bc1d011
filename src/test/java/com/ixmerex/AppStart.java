/*
 * Walks the launch path in one Robolectric test and prints screen text instead of asserting
 * anything. Each next screen is built from the intent the previous one produced, so the printout
 * follows the same sequence the app itself starts. Printing waits until the tab screen's list
 * shows rows, so the loaded data appears in the output.
 */
package com.ixmerex;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.alrorio.zkb.MainActivity;
import com.alrorio.zkb.WelcomeActivity;

import java.time.Duration;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The start command (mvn -q test -Dtest=AppStart): Robolectric is the host. It starts the
 * stand-in, opens the launcher, follows it to the main screen, starts the current tab's screen
 * as the TabHost's intent names it, waits for its list and prints every visible text with its id.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

	@Test
	public void start() throws Exception {
		TestSupport.server();
		Activity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		// Three seconds pass the welcome page's 2000 ms delay, so MainActivity has been started
		// before its intent is read.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		Intent next = shadowOf(welcome).getNextStartedActivity();
		MainActivity main = (MainActivity) Robolectric.buildActivity(MainActivity.class, next).setup().get();
		TabHost tabs = main.getTabHost();
		// The current tab's content intent names its activity; building that class with the same
		// intent gives whichever screen the tab shows.
		Intent tab = shadowOf(shadowOf(tabs).getSpecByTag(tabs.getCurrentTabTag())).getContentAsIntent();
		final Activity screen = Robolectric.buildActivity(
				Class.forName(tab.getComponent().getClassName()).asSubclass(Activity.class), tab).setup().get();
		TestSupport.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				ListView list = (ListView) screen.findViewById(R.id.xListView);
				// Ready only once there is an adapter and at least one child row laid out.
				return list.getAdapter() != null && list.getChildCount() > 0;
			}
		});
		System.out.println("== " + main.getClass().getName() + " (tab " + tabs.getCurrentTabTag() + ")");
		print(main.getWindow().getDecorView());
		System.out.println("== " + screen.getClass().getName());
		print(screen.getWindow().getDecorView());
	}

	private static void print(View view) {
		// isShown is false when this view or any ancestor is not visible, so the whole subtree is
		// skipped.
		if (!view.isShown()) {
			return;
		}
		// Texts clipped fully out of view fail getGlobalVisibleRect and are left out; views
		// without an id print as -.
		if (view instanceof TextView && view.getGlobalVisibleRect(new Rect())) {
			String id = view.getId() == View.NO_ID ? "-" : view.getResources().getResourceEntryName(view.getId());
			System.out.println(id + ": " + ((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
