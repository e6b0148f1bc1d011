package com.ixmerex;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;

import java.net.ServerSocket;
import java.security.Permission;
import java.time.Duration;
import java.util.concurrent.Callable;

import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

/**
 * Shared by the tests: one stand-in server for the whole run, and a bounded wait that runs the
 * main looper while background threads work.
 */
public final class TestSupport {
	/**
	 * Shared by every test class in the JVM and started on first use.
	 */
	private static StandInServer server;

	private TestSupport() {
	}

	/** Starts the stand-in once and points the http proxy at it. */
	public static synchronized StandInServer server() throws Exception {
		if (server == null) {
			server = StandInServer.start();
		}
		// Set on every call, not only at start, because breakNetwork moves the proxy port.
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(server.getPort()));
		return server;
	}

	/** Runs the main looper (advancing its clock) until the condition holds; fails after 15 s. */
	public static void waitFor(Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 15000;
		while (System.currentTimeMillis() < end) {
			// Robolectric pauses the main looper. idleFor runs its due messages and moves its
			// clock 100 ms, so delayed posts of background results also fire.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			if (condition.call()) {
				return;
			}
			// Lets real time pass for the background threads between idles.
			Thread.sleep(20);
		}
		throw new AssertionError("condition not met in time");
	}

	public static void waitForCount(final AdapterView<?> view, final int count) throws Exception {
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return view.getAdapter() != null && view.getAdapter().getCount() == count;
			}
		});
	}

	public static void waitForToast(final String text) throws Exception {
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return text.equals(ShadowToast.getTextOfLatestToast());
			}
		});
	}

	/** Sends a drag through the view's own touch dispatch: down, then each move, then up. */
	public static void drag(View view, int... ys) {
		long t = SystemClock.uptimeMillis();
		// ys needs at least one value. x stays at 50, and events are 10 ms apart.
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, ys[0], 0));
		for (int i = 1; i < ys.length; i++) {
			view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 50, ys[i], 0));
		}
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + ys.length * 10, MotionEvent.ACTION_UP, 50,
				ys[ys.length - 1], 0));
		// Runs what the gesture posted before the caller asserts.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Scrolls the list to its end, then drags the pull view up past its footer. */
	public static void pullUp(View pullView, AdapterView<?> list) {
		// Puts the last row in view first, so the drag starts at the list's end.
		list.setSelection(list.getCount() - 1);
		shadowOf(Looper.getMainLooper()).idle();
		drag(pullView, 600, 590, 390, 190);
	}

	/** Scrolls the list to its top, then drags the pull view down past its header. */
	public static void pullDown(View pullView, AdapterView<?> list) {
		list.setSelection(0);
		shadowOf(Looper.getMainLooper()).idle();
		drag(pullView, 100, 110, 310, 510);
	}

	/** A private field of a screen, for views it keeps but does not show by id. */
	@SuppressWarnings("unchecked")
	public static <T> T field(Object owner, String name) throws Exception {
		// Looks only in the owner's own class, not in its superclasses.
		java.lang.reflect.Field f = owner.getClass().getDeclaredField(name);
		f.setAccessible(true);
		return (T) f.get(owner);
	}

	/** Points the proxy at a closed port, so that every request fails. */
	public static void breakNetwork() throws Exception {
		// Bound only to get a free port, then closed, so connections to it are refused.
		ServerSocket socket = new ServerSocket(0);
		System.setProperty("http.proxyPort", String.valueOf(socket.getLocalPort()));
		socket.close();
	}

	/** Stops System.exit (which handlerError calls) with a SecurityException. */
	public static void stopExit() {
		System.setSecurityManager(new SecurityManager() {
			// Allows every other permission; the base SecurityManager would refuse many that the
			// tests need.
			@Override
			public void checkPermission(Permission perm) {
			}

			@Override
			public void checkExit(int status) {
				throw new SecurityException("exit " + status);
			}
		});
	}
}
