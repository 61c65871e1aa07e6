/*
 * Scenic list screen narrowed to one type by the string getType returns.
 */
package com.galnovik.wireless.hongguangshan.module.mainpage.entertainment;

import com.galnovik.wireless.hongguangshan.module.mainpage.scenicspot.ScenicListActivity;

/** 娱乐列表 */
public class EntertainmentListActivity extends ScenicListActivity {

	@Override
	protected String getType() {
		return "娱乐";
	}
}
