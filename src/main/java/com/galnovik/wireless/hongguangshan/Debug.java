/*
 * Writes error-level log lines formatted with String.format under one static tag, which loadTag
 * replaces with the given class's simple name.
 */
package com.galnovik.wireless.hongguangshan;

import android.util.Log;

public class Debug {
	private static String TAG = "";
	private static final boolean DEBUG = true;

	public static void loadTag(Class<?> activityEx) {
		TAG = activityEx.getSimpleName();
	}

	public static void E(String strFormat, Object... aParameters) {
		if (aParameters == null || aParameters.length == 0) {
			Log.e(TAG, String.format(strFormat));
		} else {
			Log.e(TAG, String.format(strFormat, aParameters));
		}
	}
}
