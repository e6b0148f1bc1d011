package com.alrorio.util;

import android.content.Context;

import com.alrorio.adwebview.ConnectInternet;

public class NetworkUtils {

	/**
	 * 1 on wifi, 2 on any other connection, 0 with no connection.
	 */
	public static int getNetworkState(Context context) {
		if (ConnectInternet.isWifiConnected(context)) {
			return 1;
		}
		return ConnectInternet.isConnectInternet(context) ? 2 : 0;
	}
}
