/* Stand-in for ShareSDK, a share service that cannot be had here: the share is handed to Android's ACTION_SEND chooser. */
package cn.sharesdk.framework;

import android.content.Context;

public class ShareSDK {

	/**
	 * Does nothing in this stub, whereas ShareSDK's initSDK sets the SDK up before any share.
	 */
	public static void initSDK(Context context) {
	}
}
