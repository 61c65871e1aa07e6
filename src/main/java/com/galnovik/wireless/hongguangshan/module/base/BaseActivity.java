/*
 * Base for every screen: onCreate builds one MyQuery, an ImageLoader over it and a DBHelper, so
 * subclasses must call super.onCreate before using mQ, mImageLoader or mDB. Requests run through
 * mQ, and each result is delivered to the callback method named in the call. sendRequestWithDialog
 * attaches one reused ProgressDialog to the query, so the dialog is visible while the request
 * loads.
 */
package com.galnovik.wireless.hongguangshan.module.base;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.widget.Toast;

import com.galnovik.wireless.hongguangshan.db.DBHelper;
import com.galnovik.wireless.hongguangshan.util.ImageLoader;

import java.util.Map;

import org.json.JSONObject;

/**
 * 所有界面的基类。请求的回调以方法名给出：界面须有 public 方法 name(String url, JSONObject json, AjaxStatus status)，
 * 请求失败时 json 为 null
 */
public class BaseActivity extends Activity {
	protected MyQuery mQ;
	protected ImageLoader mImageLoader;
	protected DBHelper mDB;
	/**
	 * Created on the first showDialog and reused afterwards, so each screen has at most one
	 * dialog.
	 */
	private ProgressDialog mDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mQ = new MyQuery(this);
		mImageLoader = new ImageLoader(mQ);
		mDB = new DBHelper(this);
	}

	/** params 为 null 时发 GET，否则以表单 POST */
	public void sendRequest(String url, Map<String, Object> params, String callback) {
		if (params == null) {
			// AQuery's reply is typed as JSONObject and handed to the named method on this
			// activity.
			mQ.ajax(url, JSONObject.class, this, callback);
		} else {
			mQ.ajax(url, params, JSONObject.class, this, callback);
		}
	}

	/** 请求期间显示进度框 */
	public void sendRequestWithDialog(String url, Map<String, Object> params, String callback) {
		showDialog("加载中...");
		// Hands the dialog to mQ for the request that follows, so it must run before sendRequest.
		mQ.progress(mDialog);
		sendRequest(url, params, callback);
	}

	public void MakeToast(String text) {
		Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
	}

	public void showDialog(String message) {
		if (mDialog == null) {
			mDialog = new ProgressDialog(this);
		}
		mDialog.setMessage(message);
		mDialog.show();
	}

	public void dismissDialog() {
		// The isShowing check makes repeated or early calls do nothing instead of dismissing a
		// hidden dialog.
		if (mDialog != null && mDialog.isShowing()) {
			mDialog.dismiss();
		}
	}
}
