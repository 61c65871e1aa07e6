/*
 * Reads the phone type from the telephony service through the application context; a missing
 * service and PHONE_TYPE_NONE both give false.
 */
package com.galnovik.wireless.hongguangshan.util;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.galnovik.wireless.hongguangshan.KApplication;

public class DeviceInfo {

	/** 设备有电话功能 */
	public static boolean isPhoneDevice() {
		TelephonyManager tm = (TelephonyManager) KApplication.getContext().getSystemService(Context.TELEPHONY_SERVICE);
		return tm != null && tm.getPhoneType() != TelephonyManager.PHONE_TYPE_NONE;
	}
}
