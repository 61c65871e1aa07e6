/*
 * Scenic list screen narrowed to the food type string from getType.
 */
package com.galnovik.wireless.hongguangshan.module.mainpage.food;

import com.galnovik.wireless.hongguangshan.module.mainpage.scenicspot.ScenicListActivity;

/** 美食列表 */
public class FoodListActivity extends ScenicListActivity {

	@Override
	protected String getType() {
		return "美食";
	}
}
