/*
 * Builds the city overview screen: a background image scaled to the screen width, tiles that open
 * category lists or WebActivity pages, and a video grid filled from a server request. onCreate
 * runs initTitle and initView before doRequest, so the adapter already exists when the initVideo
 * callback reaches updatedata and calls notifyDataSetChanged. Each response is appended to
 * dataList, which the adapter shares, and nothing ever clears it.
 */
package com.galnovik.wireless.hongguangshan.module.mainpage;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;

import com.androidquery.callback.AjaxStatus;
import com.galnovik.wireless.hongguangshan.R;
import com.galnovik.wireless.hongguangshan.UrlSource;
import com.galnovik.wireless.hongguangshan.consts.Const;
import com.galnovik.wireless.hongguangshan.entity.Video;
import com.galnovik.wireless.hongguangshan.module.base.BaseActivity;
import com.galnovik.wireless.hongguangshan.module.handmap.HandMapCityActivity;
import com.galnovik.wireless.hongguangshan.module.mainpage.entertainment.EntertainmentListActivity;
import com.galnovik.wireless.hongguangshan.module.mainpage.food.FoodListActivity;
import com.galnovik.wireless.hongguangshan.module.mainpage.hotel.HotelListActivity;
import com.galnovik.wireless.hongguangshan.module.mainpage.scenicspot.ScenicListActivity;
import com.galnovik.wireless.hongguangshan.module.mainpage.shopping.ShopListActivity;
import com.galnovik.wireless.hongguangshan.module.mainpage.vedio.VideoGridAdapter;
import com.galnovik.wireless.hongguangshan.widget.PlayMusicView;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 京山概览
 * 
 */
public class CityOverviewActivity extends BaseActivity implements
		View.OnClickListener {
	private ImageView iv_bg;
	private GridView gv_video;
	/**
	 * This same list instance is handed to VideoGridAdapter, so items added here appear in the
	 * grid once notifyDataSetChanged is called.
	 */
	private ArrayList<Video> dataList = new ArrayList<Video>();
	private VideoGridAdapter videoGridAdapter;
	private PlayMusicView musicView;
	/**
	 * Captured in onCreate before initView runs, since initView reads the display width from it.
	 */
	WindowManager wm;

	@SuppressWarnings("deprecation")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_city_overview);
		wm = getWindowManager();

		initTitle();
		initView();
		doRequest();
	}

	public void doRequest() {
		// The last argument names the method, initVideo, that receives the response, so renaming
		// initVideo or changing its signature means changing this string too.
		sendRequestWithDialog(UrlSource.getCityVideoList(), null, "initVideo");
	}

	@SuppressWarnings("static-access")
	public void initVideo(String url, JSONObject result, AjaxStatus stat) {
		Log.e("result=============initVideo", String.valueOf(result));
		// Checking the url confirms the response belongs to the video list request; a null result
		// or any other url falls through to the network-error toast.
		if (url.equals(UrlSource.getCityVideoList()) && result != null) {
			try {
				int resultCode = result.getInt("Result");
				// A Result of 0 shows a failure toast and 1 loads ReturnValue; any other code is
				// silently ignored.
				switch (resultCode) {
				case 0:
					MakeToast("获取失败");
					break;
				case 1:
					updatedata(result.getJSONArray("ReturnValue"));
					break;
				}
			} catch (Exception e1) {
				// A missing key in any item lands here after the earlier items were already added
				// to dataList, and the adapter is not notified of them.
				e1.printStackTrace();
			}
		} else {
			MakeToast("网络不给力");
		}
	}

	public synchronized void updatedata(JSONArray jsonArray)
			throws JSONException {
		// For each item, UrlOriginal becomes the video URL, UrlReduce the thumbnail, and FileName
		// the name.
		for (int j = 0; j < jsonArray.length(); j++) {
			JSONObject childobject = jsonArray.getJSONObject(j);
			Video childItem = new Video();
			childItem.setVedioUrl(childobject.getString("UrlOriginal"));
			childItem.setImageUrl(childobject.getString("UrlReduce"));
			childItem.setName(childobject.getString("FileName"));
			dataList.add(childItem);
		}
		videoGridAdapter.notifyDataSetChanged();
	}

	/**
	 * 设置标题栏
	 */
	private void initTitle() {
		mQ.id(R.id.Navigateleft).visibility(View.VISIBLE);
		mQ.id(R.id.Navigateleft).clicked(this);
		mQ.id(R.id.NavigateTitle).text("京山概览");

		mQ.id(R.id.mapnavi).clicked(this);
		mQ.id(R.id.mapnavi).visibility(View.VISIBLE);
	}

	/**
	 * 设置控件
	 */
	private void initView() {
		iv_bg = (ImageView) findViewById(R.id.iv_bg);
		// Height is width times 739/640 to keep the image's proportions. Multiplying first keeps
		// precision: for a 720-pixel-wide display, 720 * 739 = 532080, and 532080 / 640 = 831 with
		// integer division.
		iv_bg.setLayoutParams(new FrameLayout.LayoutParams(wm
				.getDefaultDisplay().getWidth(), wm.getDefaultDisplay()
				.getWidth() * 739 / 640));

		mQ.id(R.id.ll_jingqu).clicked(this);
		mQ.id(R.id.ll_hotel).clicked(this);
		mQ.id(R.id.ll_food).clicked(this);
		mQ.id(R.id.ll_shop).clicked(this);
		mQ.id(R.id.ll_yule).clicked(this);
		mQ.id(R.id.ll_lsyg).clicked(this);
		mQ.id(R.id.ll_mzzj).clicked(this);
		mQ.id(R.id.ll_whys).clicked(this);
		mQ.id(R.id.ll_dlhj).clicked(this);
		mQ.id(R.id.ll_msmf).clicked(this);

		musicView = (PlayMusicView) findViewById(R.id.music_view);

		gv_video = (GridView) findViewById(R.id.gv_video);
		// The adapter is created here, so doRequest has to run after initView, or updatedata would
		// call notifyDataSetChanged on a null adapter.
		videoGridAdapter = new VideoGridAdapter(this, dataList);
		gv_video.setAdapter(videoGridAdapter);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_jingqu:
			startActivity(new Intent(this, ScenicListActivity.class));
			break;
		case R.id.ll_hotel:
			startActivity(new Intent(this, HotelListActivity.class));
			break;
		case R.id.ll_food:
			startActivity(new Intent(this, FoodListActivity.class));
			break;
		case R.id.ll_shop:
			startActivity(new Intent(this, ShopListActivity.class));
			break;
		case R.id.ll_yule:
			startActivity(new Intent(this, EntertainmentListActivity.class));
			break;

		case R.id.ll_lsyg:
			// Type 2 tells WebActivity to take its title from the name extra.
			startActivity(new Intent(this, WebActivity.class)
					.putExtra(
							"URL",
							"http://api.tourapp.example/Areas/WuHanWeiXin/Content/html/dawuhan/lishi.html")
					.putExtra("type", 2).putExtra("name", "历史沿革"));
			break;
		case R.id.ll_dlhj:
			startActivity(new Intent(this, WebActivity.class)
					.putExtra(
							"URL",
							"http://api.tourapp.example/Areas/WuHanWeiXin/Content/html/dawuhan/index.html")
					.putExtra("type", 2).putExtra("name", "地理环境"));
			break;
		case R.id.ll_msmf:
			startActivity(new Intent(this, WebActivity.class)
					.putExtra(
							"URL",
							"http://api.tourapp.example/Areas/WuHanWeiXin/Content/html/dawuhan/minsu.html")
					.putExtra("type", 2).putExtra("name", "民风民俗"));
			break;
		case R.id.ll_mzzj:
			startActivity(new Intent(this, WebActivity.class)
					.putExtra(
							"URL",
							"http://api.tourapp.example/Areas/WuHanWeiXin/Content/html/dawuhan/religion.html")
					.putExtra("type", 2).putExtra("name", "民族宗教"));
			break;
		case R.id.ll_whys:
			startActivity(new Intent(this, WebActivity.class)
					.putExtra(
							"URL",
							"http://api.tourapp.example/Areas/WuHanWeiXin/Content/html/dawuhan/wh-art.html")
					.putExtra("type", 2).putExtra("name", "文化艺术"));
			break;

		case R.id.Navigateleft:
			finish();
			break;
		case R.id.mapnavi:
			// The hand-drawn map must already exist at this path. When it is missing, the toast
			// shows and return leaves onClick, so HandMapCityActivity is never opened.
			File f = new File(Const.APPPATH + "/" + "city_pic.jpg");
			if (!f.exists()) {
				MakeToast("手绘图文件不存在！请尝试重启APP");
				return;
			}
			startActivity(new Intent(this, HandMapCityActivity.class));
			break;
		}

	}
}
