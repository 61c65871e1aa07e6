/*
 * Reuses the scenic list screen whole, changing only the type word that filters the places and
 * titles the bar.
 */
package com.galnovik.wireless.hongguangshan.module.mainpage.shopping;

import com.galnovik.wireless.hongguangshan.module.mainpage.scenicspot.ScenicListActivity;

/** 购物列表 */
public class ShopListActivity extends ScenicListActivity {

	@Override
	protected String getType() {
		return "购物";
	}
}
