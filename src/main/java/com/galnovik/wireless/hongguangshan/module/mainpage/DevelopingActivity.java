/*
 * Placeholder screen for features still in development: it sets the layout, shows the back button
 * and title, and finishes when that button is tapped, ignoring every other click.
 */
package com.galnovik.wireless.hongguangshan.module.mainpage;

import android.os.Bundle;
import android.view.View;

import com.galnovik.wireless.hongguangshan.R;
import com.galnovik.wireless.hongguangshan.module.base.BaseActivity;

public class DevelopingActivity extends BaseActivity implements View.OnClickListener {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_kaifa_ing);

		initTitle();
	}

	private void initTitle() {
		mQ.id(R.id.Navigateleft).visibility(View.VISIBLE);
		mQ.id(R.id.Navigateleft).clicked(this);
		mQ.id(R.id.NavigateTitle).text("正在开发中");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.Navigateleft:
			finish();
			break;

		default:
			break;
		}

	}
}
