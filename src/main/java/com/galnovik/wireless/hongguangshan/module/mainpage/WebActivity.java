/*
 * Displays the page passed in the Intent's URL extra inside a WebView, with a progress label and a
 * title chosen by the type extra. onCreate reads the extras before calling initView, which
 * configures the WebView and loads the page. Link clicks stay inside the same WebView, and the
 * back key walks the page history before it closes the activity.
 */
package com.galnovik.wireless.hongguangshan.module.mainpage;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galnovik.wireless.hongguangshan.R;
import com.galnovik.wireless.hongguangshan.module.base.BaseActivity;
import com.galnovik.wireless.hongguangshan.widget.MarqueeTextView;

public class WebActivity extends BaseActivity {
	private String url;
	private int i_type;

	private String name;
	private LinearLayout Navigateleft = null;
	private MarqueeTextView textTile;
	private WebView webview = null;
	private TextView tv_progress;

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_web);

		Intent intent = this.getIntent();
		url = intent.getStringExtra("URL");
		Log.e("url============", "" + url);
		// A missing type defaults to 0, which keeps the default title set in initView.
		i_type = intent.getIntExtra("type", 0);
		Log.e("WebActivity", "onCreate===================url:" + url);
		initView();
	}

	public void initView() {
		textTile = (MarqueeTextView) findViewById(R.id.NavigateTitle);
		Navigateleft = (LinearLayout) findViewById(R.id.Navigateleft);
		tv_progress = (TextView) findViewById(R.id.tv_progress);

		// The label appears at start and is hidden only once onProgressChanged reports 100.
		tv_progress.setVisibility(View.VISIBLE);

		Navigateleft.setVisibility(View.VISIBLE);
		Navigateleft.setOnClickListener(adlistener);

		webview = (WebView) findViewById(R.id.webView);
		WebSettings webSettings = webview.getSettings();
		// 设定支持javascript
		webSettings.setJavaScriptEnabled(true);
		webview.setWebViewClient(new HelloWebViewClient());

		// 创建一个WebChromeClient对象，为WebView设置WebChromeClient对象
		webview.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int progress) {
				// 监听页面加载进度改变事件
				tv_progress.setText("页面加载中，请稍候...");
				if (progress == 100) {
					tv_progress.setVisibility(View.GONE);// 加载完成
				}
			}
		});

		// This is the default title. Type 1 and type 2 override it; type 2 uses the name extra,
		// which is null if the caller did not send it.
		textTile.setText("全景图");
		if (i_type == 1) {
			textTile.setText("支付");
		} else if (i_type == 2) {
			textTile.setText(this.getIntent().getStringExtra("name"));
		}

		// A null URL leaves the WebView blank, while the progress label stays visible.
		if (url != null) {
			webview.loadUrl(url);
		}

	}

	/**
	 * Field initialisers run when the activity is constructed, before onCreate, so this listener
	 * already exists when initView attaches it.
	 */
	View.OnClickListener adlistener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.Navigateleft:
				WebActivity.this.finish();
				break;
			default:
				break;
			}
		}
	};

	// Web视图
	private class HelloWebViewClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Loading the URL here and returning true keeps link navigation inside this WebView
			// instead of passing it to another app.
			view.loadUrl(url);
			return true;
		}

	}

	/**
	 * 返回键优先返回网页上一页，没有上一页时关闭页面
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if ((keyCode == KeyEvent.KEYCODE_BACK)) {
			if (webview.canGoBack()) {
				webview.goBack(); // goBack()表示返回WebView的上一页面
			} else {
				WebActivity.this.finish();
			}
			// Returning true consumes the back key so the default handling does not also finish
			// the activity; other keys return false without calling super.
			return true;
		}
		return false;
	}
}
