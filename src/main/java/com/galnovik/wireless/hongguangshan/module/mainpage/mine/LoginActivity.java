/*
 * Login screen: the button posts the entered user name and password as a form with a progress
 * dialog, and initLogin handles the reply by method name. A null reply means the request failed.
 * Result 1 means success, and the ReturnValue object supplies the stored ID and UserName before
 * the screen closes; any other Result shows ReturnValue as the message.
 */
package com.galnovik.wireless.hongguangshan.module.mainpage.mine;

import android.os.Bundle;
import android.view.View;

import com.androidquery.callback.AjaxStatus;
import com.galnovik.wireless.hongguangshan.KApplication;
import com.galnovik.wireless.hongguangshan.R;
import com.galnovik.wireless.hongguangshan.UrlSource;
import com.galnovik.wireless.hongguangshan.module.base.BaseActivity;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 登录：成功后把用户 ID 和用户名存入 KPreferences 并关闭
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_login);
		mQ.id(R.id.Navigateleft).visibility(View.VISIBLE);
		mQ.id(R.id.Navigateleft).clicked(this);
		mQ.id(R.id.NavigateTitle).text("登录");
		mQ.id(R.id.bt_login).clicked(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.Navigateleft:
			finish();
			break;
		case R.id.bt_login:
			// 用户名和密码放在 POST 表单里，不进 URL
			Map<String, Object> params = new HashMap<String, Object>();
			// Values are sent exactly as typed, including empty strings.
			params.put("userName", mQ.id(R.id.et_username).getText().toString());
			params.put("password", mQ.id(R.id.et_password).getText().toString());
			// The name must match the public initLogin method below; renaming either one breaks
			// the callback.
			sendRequestWithDialog(UrlSource.Login(), params, "initLogin");
			break;
		}
	}

	public void initLogin(String url, JSONObject result, AjaxStatus status) {
		if (result == null) {
			MakeToast("网络不给力");
		} else if (result.optInt("Result") == 1) {
			JSONObject user = result.optJSONObject("ReturnValue");
			KApplication.s_preferences.setUserId(user.optString("ID"));
			KApplication.s_preferences.setUserName(user.optString("UserName"));
			finish();
		} else {
			MakeToast(result.optString("ReturnValue"));
		}
	}
}
