package com.ixmerex;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;
import java.util.concurrent.Callable;

import standin.StandInServer;

/**
 * Shared by the tests: one stand-in server for the whole run, and a bounded wait that runs the
 * main looper while background threads work.
 */
public final class TestSupport {
	private static StandInServer server;

	private TestSupport() {
	}

	/** Starts the stand-in once and points the http proxy at it. */
	public static synchronized StandInServer server() throws Exception {
		if (server == null) {
			server = StandInServer.start();
		}
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(server.getPort()));
		return server;
	}

	/** Runs the main looper (advancing its clock) until the condition holds; fails after 15 s. */
	public static void waitFor(Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 15000;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			if (condition.call()) {
				return;
			}
			Thread.sleep(20);
		}
		throw new AssertionError("condition not met in time");
	}
}
