/*
 * Runs the change-password screen for a host activity. loadView binds the three password fields
 * and the buttons from the activity's current layout, and onClick checks the new password and
 * posts the change. loadView must run before any click, since onClick reads the fields it sets.
 * The host must be a BaseActivity, because the request is sent through it.
 */
package com.galnovik.wireless.hongguangshan.module.mainpage.mine;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.galnovik.wireless.hongguangshan.KApplication;
import com.galnovik.wireless.hongguangshan.R;
import com.galnovik.wireless.hongguangshan.UrlSource;
import com.galnovik.wireless.hongguangshan.module.base.BaseActivity;
import com.galnovik.wireless.hongguangshan.module.base.MyQuery;

import java.util.HashMap;
import java.util.Map;

class PasswordModification implements IAccount, View.OnClickListener {
	/**
	 * Request body reused across submits; each submit overwrites the same four keys.
	 */
	Map<String, Object> data = new HashMap<String, Object>();
	private Activity _activity;
	private MyQuery mQuery;
	private EditText et_password_old, et_password_new1, et_password_new2;

	public PasswordModification(Activity _activity) {
		this._activity = _activity;
		mQuery = new MyQuery(_activity);
	}

	@Override
	public void loadView() {
		et_password_old = (EditText) _activity.findViewById(R.id.et_password_old);
		et_password_new1 = (EditText) _activity.findViewById(R.id.et_password_new1);
		et_password_new2 = (EditText) _activity.findViewById(R.id.et_password_new2);
		// 完成按钮
		mQuery.id(R.id.Navigateleft).visibility(View.VISIBLE).clicked(this);
		mQuery.id(R.id.NavigateTitle).text("修改密码");
		mQuery.id(R.id.btn_password_qd).clicked(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.Navigateleft:
			_activity.finish();
			break;
		case R.id.btn_password_qd:
			// Both new-password fields must be non-empty and equal before anything is sent; the
			// old-password field is not checked here and may be sent empty.
			if (et_password_new1.getText().toString().equals("")
					|| et_password_new2.getText().toString().equals("")) {
				Toast.makeText(_activity, "请输入新密码", Toast.LENGTH_SHORT).show();
				return;
			} else if (!et_password_new1.getText().toString()
					.equals(et_password_new2.getText().toString())) {
				Toast.makeText(_activity, "两次新密码不一致", Toast.LENGTH_SHORT).show();
				return;
			}
			// The user ID and name come from the stored preferences, not from the screen.
			data.put("ID", KApplication.s_preferences.getUserId());
			data.put("UserName", KApplication.s_preferences.getUserName());
			data.put("OldPassword", et_password_old.getText().toString());
			data.put("NewPassword", et_password_new1.getText().toString());
			
			// The request then goes through the host cast to BaseActivity, with PostModifyPassword
			// naming its response handler, as initData does for OrderActivity.
			Log.e("UserName==================", KApplication.s_preferences.getUserName());
			
			((BaseActivity) _activity).sendRequestWithDialog(
					UrlSource.PostModifyPassword(), data, "PostModifyPassword");
			break;
		}

	}
}
