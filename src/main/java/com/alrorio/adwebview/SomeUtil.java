package com.alrorio.adwebview;

import android.content.Context;
import android.content.pm.PackageManager;

public class SomeUtil {

	public static boolean isInstalledOfApp(Context context, String packageName) {
		if (packageName == null || "".equals(packageName)) {
			return false;
		}
		try {
			context.getPackageManager().getPackageInfo(packageName, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}
}
