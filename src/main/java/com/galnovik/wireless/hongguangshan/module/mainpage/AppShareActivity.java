/*
 * Shows a share screen for the app. On creation it makes sure a PNG copy of the bundled share
 * drawable exists under Const.APPPATH, and the share button hands that file's path to OnekeyShare.
 * The file is written only when it is absent, so an existing appShare.png is reused and never
 * refreshed from the drawable. onCreate must run before a share click, because showShare reads the
 * image from the path that onCreate fills.
 */
package com.galnovik.wireless.hongguangshan.module.mainpage;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.galnovik.wireless.hongguangshan.R;
import com.galnovik.wireless.hongguangshan.consts.Const;
import com.galnovik.wireless.hongguangshan.module.base.BaseActivity;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 分享APP
 * 
 */
public class AppShareActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Holds the appShare.png location, but only the existence check in onCreate uses it;
	 * saveBitmapToSD and showShare each rebuild the same path themselves.
	 */
	File file;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_app_share);

		file = new File(Const.APPPATH + "/appShare.png");
		if (!file.exists()) {
			saveBitmapToSD(BitmapFactory.decodeResource(getResources(),
					R.drawable.app_share));
		}
		
		initTitle();
	}

	private void initTitle() {
		mQ.id(R.id.Navigateleft).visibility(View.VISIBLE);
		mQ.id(R.id.Navigateleft).clicked(this);
		mQ.id(R.id.NavigateTitle).text("分享App");

		// Making the share control visible and routing its click to this activity is what lets
		// onClick reach showShare.
		mQ.id(R.id.app_share).visibility(View.VISIBLE);
		mQ.id(R.id.app_share).clicked(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.Navigateleft:
			finish();
			break;

		case R.id.app_share:
			showShare();
			break;
		}

	}

	private void showShare() {
		// The SDK is initialised on every share click, right before the dialog is built.
		ShareSDK.initSDK(this);
		OnekeyShare oks = new OnekeyShare();
		// 关闭sso授权
		oks.disableSSOWhenAuthorize();

		// 分享时Notification的图标和文字
		oks.setNotification(R.drawable.ic_launcher,
				getString(R.string.app_name));
		// title标题
		oks.setTitle(getString(R.string.share));
		// titleUrl是标题的网络链接
		oks.setTitleUrl("http://share.tourapp.example/Areas/WuHanWeiXin/Content/html/dawuhan/erweima.html");
		// text是分享文本
		oks.setText("旅游京山App下载二维码");
		// 分享图片的本地路径
		oks.setImagePath(Const.APPPATH + "/appShare.png");
		// site是分享此内容的网站名称
		oks.setSite(getString(R.string.app_name));

		// 启动分享GUI
		oks.show(this);
	}

	private void saveBitmapToSD(Bitmap bitmap) {
		FileOutputStream out = null;
		try {
			// Any file already at the path is overwritten; if the directory under APPPATH is
			// missing, the FileNotFoundException is printed and showShare is left with no image to
			// send.
			out = new FileOutputStream(new File(Const.APPPATH + "/appShare.png"));
			// PNG is lossless, so the quality value of 100 has no effect on the output.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			out.flush();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			// out stays null when the stream could not be opened, so close is only attempted on a
			// stream that was actually created.
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
}
