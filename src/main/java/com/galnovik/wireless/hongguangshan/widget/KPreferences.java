/*
 * Keeps the logged-in user's id and name in the private "user" preferences file. Each setter uses
 * commit, which writes synchronously, so a getter called right after sees the new value.
 */
package com.galnovik.wireless.hongguangshan.widget;

import android.content.Context;
import android.content.SharedPreferences;

/** 用户信息；未登录时 id 与用户名为 "" */
public class KPreferences {
	private SharedPreferences preferences;

	public KPreferences(Context context) {
		preferences = context.getSharedPreferences("user", Context.MODE_PRIVATE);
	}

	public String getUserId() {
		return preferences.getString("userId", "");
	}

	public void setUserId(String userId) {
		preferences.edit().putString("userId", userId).commit();
	}

	public String getUserName() {
		return preferences.getString("userName", "");
	}

	public void setUserName(String userName) {
		preferences.edit().putString("userName", userName).commit();
	}
}
