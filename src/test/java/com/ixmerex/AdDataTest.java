/*
 * Robolectric checks of which ad DataParsing picks for an app id, and of how old a cached file may
 * be before DataLoader goes to the network instead. The cache test writes a six-byte file with a
 * chosen modification time, sets the network type, and tells cached from fetched data by the first
 * six bytes returned.
 */
package com.ixmerex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.alrorio.adwebview.DataLoader;
import com.alrorio.adwebview.DataParsing;
import com.alrorio.adwebview.FileDataCache;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.ServerSocket;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

/** The ad choice and the cache rules of DataLoader that it rests on. */
@RunWith(RobolectricTestRunner.class)
public class AdDataTest {
	private static final String ADS = "http://zhekou.example/api/show.php";
	private Context context;

	@Before
	public void setUp() throws Exception {
		TestSupport.server();
		context = RuntimeEnvironment.getApplication();
	}

	@Test
	public void theAppsOwnAdWinsElseTheDefaultOne() throws Exception {
		assertNull(new DataParsing().getAdBlinkData(context, ""));
		assertFalse(new FileDataCache(context).getFile(ADS).exists());
		assertEquals("合作推荐", new DataParsing().getAdBlinkData(context, "YOUR_APP_ID").getAdName());
		assertEquals("精品推荐", new DataParsing().getAdBlinkData(context, "other").getAdName());
	}

	private void network(Integer type) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// null models no connection; otherwise a connected network of the given
		// ConnectivityManager type is set.
		shadowOf(cm).setActiveNetworkInfo(type == null ? null : ShadowNetworkInfo.newInstance(
				NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED));
	}

	/** Caches the url's file with the given age in minutes and reads it through DataLoader. */
	private String read(String url, long ageMinutes) throws Exception {
		File file = new FileDataCache(context).getFile(url);
		FileOutputStream out = new FileOutputStream(file);
		out.write("cached".getBytes());
		out.close();
		// Back-dating the file sets the age DataLoader sees; a negative age dates it into the
		// future.
		file.setLastModified(System.currentTimeMillis() - ageMinutes * 60000);
		InputStream in = new DataLoader(context).getData(url);
		if (in == null) {
			return null;
		}
		// Six bytes fit both "cached" and the {"list prefix of a fetched ad answer.
		byte[] data = new byte[6];
		in.read(data);
		in.close();
		return new String(data);
	}

	@Test
	public void cacheIsUsedUntilItIsStaleForTheNetwork() throws Exception {
		// Port 0 picks a free port; closing it at once leaves an address nothing listens on, so
		// fetches there fail.
		ServerSocket socket = new ServerSocket(0);
		String unreachable = "http://127.0.0.1:" + socket.getLocalPort() + "/x";
		socket.close();
		network(ConnectivityManager.TYPE_WIFI);
		// On Wi-Fi a 1-minute-old file is served and a 6-minute-old one is refetched; a
		// future-dated one is not served, so the failed fetch gives null.
		assertEquals("cached", read(unreachable, 1));
		assertEquals("{\"list", read(ADS, 6));
		assertNull(read(unreachable, -10));
		network(ConnectivityManager.TYPE_MOBILE);
		// On mobile data 20 minutes is still fresh but 31 is not.
		assertEquals("cached", read(unreachable, 20));
		assertEquals("{\"list", read(ADS, 31));
		network(null);
		// Offline, even a 1440-minute-old file is served; once it is deleted nothing is left and
		// the result is null.
		assertEquals("cached", read(unreachable, 60 * 24));
		new FileDataCache(context).getFile(unreachable).delete();
		assertNull(new DataLoader(context).getData(unreachable));
	}
}
