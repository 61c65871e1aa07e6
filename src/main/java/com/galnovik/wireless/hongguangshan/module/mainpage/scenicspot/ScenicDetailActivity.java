/*
 * Reuses the rural detail screen as it is; the only work is moving the place from the incoming
 * "ScenicArea" extra to the extra the parent expects.
 */
package com.galnovik.wireless.hongguangshan.module.mainpage.scenicspot;

import android.os.Bundle;

import com.galnovik.wireless.hongguangshan.module.mainpage.rural.RuralDetailActivity;

/**
 * 景区详情：与 RuralDetailActivity 同一页面，地点以 "ScenicArea" 传入
 */
public class ScenicDetailActivity extends RuralDetailActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Copied before super.onCreate so the "Rural" extra is already on the intent when the
		// parent's creation runs.
		getIntent().putExtra("Rural", getIntent().getSerializableExtra("ScenicArea"));
		super.onCreate(savedInstanceState);
	}
}
