/*
 * Scenic list screen narrowed to the hotel type string from getType.
 */
package com.galnovik.wireless.hongguangshan.module.mainpage.hotel;

import com.galnovik.wireless.hongguangshan.module.mainpage.scenicspot.ScenicListActivity;

/** 酒店列表 */
public class HotelListActivity extends ScenicListActivity {

	@Override
	protected String getType() {
		return "酒店";
	}
}
