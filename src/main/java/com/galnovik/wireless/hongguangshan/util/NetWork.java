/*
 * Checks only the active network: having none gives false, and a connected state does not prove
 * the internet is reachable.
 */
package com.galnovik.wireless.hongguangshan.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetWork {

	/** 当前网络已连接 */
	public static boolean isNetEnable(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}
}
