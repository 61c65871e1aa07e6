/*
 * Screen that sets the layout, lets PasswordModification bind its views and send the request, and
 * receives the reply here by method name. A null reply shows a network error, Result 1 confirms
 * and closes, and any other result shows ReturnValue.
 */
package com.galnovik.wireless.hongguangshan.module.mainpage.mine;

import android.os.Bundle;

import com.androidquery.callback.AjaxStatus;
import com.galnovik.wireless.hongguangshan.R;
import com.galnovik.wireless.hongguangshan.module.base.BaseActivity;

import org.json.JSONObject;

/**
 * 修改密码界面：控件与请求由 PasswordModification 处理，其回调 PostModifyPassword 在此
 */
public class PasswordModificationActivity extends BaseActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_password_modification);
		// Must follow setContentView, because loadView looks up views in this layout.
		new PasswordModification(this).loadView();
	}

	public void PostModifyPassword(String url, JSONObject result, AjaxStatus status) {
		if (result == null) {
			MakeToast("网络不给力");
		} else if (result.optInt("Result") == 1) {
			MakeToast("密码修改成功");
			finish();
		} else {
			MakeToast(result.optString("ReturnValue"));
		}
	}
}
