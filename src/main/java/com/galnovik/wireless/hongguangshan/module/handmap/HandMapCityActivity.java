/*
 * Shows a city map image from a local file and overlays tappable spot markers whose positions come
 * from a downloaded text config. onCreate points the map at the image and, if the network is up,
 * runs MapSourceConfig on TourThreadPool: getObject fetches the bytes over HTTP, and update parses
 * them line by line into the static spotList. update then posts message 0 to mHandler one second
 * later, which builds a Marker with a SpotPopWindow for each valid spot and hands the list to the
 * HandMapView. Tapping a marker toggles its window, and tapping the window opens the spot's detail
 * screen when the database knows its name.
 */
package com.galnovik.wireless.hongguangshan.module.handmap;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.PointF;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import com.davemorrissey.labs.subscaleview.ImageSource;
import com.galnovik.wireless.hongguangshan.Debug;
import com.galnovik.wireless.hongguangshan.R;
import com.galnovik.wireless.hongguangshan.consts.Const;
import com.galnovik.wireless.hongguangshan.module.base.BaseActivity;
import com.galnovik.wireless.hongguangshan.module.mainpage.scenicspot.OverallViewPort;
import com.galnovik.wireless.hongguangshan.module.mainpage.scenicspot.ScenicArea;
import com.galnovik.wireless.hongguangshan.module.mainpage.scenicspot.ScenicDetailActivity;
import com.galnovik.wireless.hongguangshan.module.mainpage.scenicspot.ScenicPort;
import com.galnovik.wireless.hongguangshan.module.mainpage.task.ObjectTaskListener;
import com.galnovik.wireless.hongguangshan.module.mainpage.task.Task;
import com.galnovik.wireless.hongguangshan.module.mainpage.task.TourThreadPool;
import com.galnovik.wireless.hongguangshan.util.HttpTool;
import com.galnovik.wireless.hongguangshan.util.NetWork;
import com.galnovik.wireless.hongguangshan.util.TypeUtil;
import com.galnovik.wireless.hongguangshan.widget.MarqueeTextView;

import java.nio.charset.Charset;
import java.util.ArrayList;

/**
 * 手绘地图界面
 */
public class HandMapCityActivity extends BaseActivity implements View.OnClickListener {

	private HandMapView				mapView;
	/**
	 * Static and shared by every instance; it stays empty until onCreate sets it to the image path
	 * under Const.APPPATH.
	 */
	public static String			MAP_PATH_NAME	= "";

	/**
	 * Config text with its first character already dropped; it is kept only to be split into
	 * lines.
	 */
	private String					s_config_local;
	String							url_config;

	ArrayList<Marker>				markers;

	/**
	 * Static, so it outlives the activity; update clears and refills it, and mHandler reads it to
	 * build markers.
	 */
	public static ArrayList<ScenicPort>	spotList	= new ArrayList<ScenicPort>();

	double							distance;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Debug.loadTag(getClass());

		MAP_PATH_NAME = Const.APPPATH + "/" + "city_pic.jpg";
		url_config = "http://mapsource.example/MapSource/quyu.txt";

		setContentView(R.layout.activity_city_handmap);

		mQ.id(R.id.Navigateleft).visibility(View.VISIBLE);
		mQ.id(R.id.Navigateleft).clicked(this);

		mQ.id(R.id.NavigateTitle).text("城市导览");

		mapView = (HandMapView) this.findViewById(R.id.handmap);

		// The image is read only from the local path; nothing in this class downloads it.
		mapView.setMapImage(ImageSource.uri(MAP_PATH_NAME));

		markers = new ArrayList<Marker>();

		// With no network, no config is fetched, so the map shows with no markers.
		if (NetWork.isNetEnable(HandMapCityActivity.this)) {

			MapSourceConfig config = new MapSourceConfig(url_config);
			Task task = new Task(config);
			TourThreadPool.getInstance().exectue(task);
			
		} else {
			MakeToast("网络不给力");
		}
	}

	private final class MapSourceConfig extends ObjectTaskListener<byte[]> {

		private String	url;

		public MapSourceConfig(String url) {
			super();
			this.url = url;
		}

		@Override
		public void preExecute() {

		}

		@Override
		public <T> T getObject() {

			HttpTool httpTool = new HttpTool();
			byte[] bytes = null;

			try {

				bytes = httpTool.executeHttpGet(url);

			} catch (Exception e) {
				e.printStackTrace();
			}

			return (T) bytes;
		}

		@SuppressLint("NewApi")
		@Override
		public <T> void update(T object) {

			try {

				if (object != null && object instanceof byte[]) {

					String s = new String((byte[]) object, Charset.forName("UTF-8"));

					Debug.E("MapSourceConfig===============update s:%s", s);

					// An empty response throws here; the catch below prints it, and no markers
					// appear.
					s = s.substring(1);

					Debug.E("MapSourceConfig===============update s:%s", s);

					s_config_local = s;

					// Lines must end in CRLF; text with bare LF endings stays one string and
					// yields at most one spot.
					String[] strArray = s_config_local.split("\r\n");
					spotList.clear();

					for (int i = 0; i < strArray.length; i++) {

						Debug.E("onCreate===============update string:%s///length:%d", strArray[i], strArray[i].length());

						if (!TextUtils.isEmpty(strArray[i])) {

							ScenicPort port = new ScenicPort();

							// 若包含空格，两个参数分别赋值
							if (strArray[i].contains(" ")) {
								// For the line "Tower 120,340": s_CnName becomes "Tower", s_pixelW
								// "120" and s_pixelH "340". A line with no space still adds a port
								// whose fields are left unset.
								port.s_CnName = strArray[i].split(" ")[0];

								// 再对第二个参数进行逗号分割，得到X和Y
								if (strArray[i].contains(",")) {

									port.s_pixelW = strArray[i].split(" ")[1].split(",")[0];
									port.s_pixelH = strArray[i].split(" ")[1].split(",")[1];
								}
							}
							// spotList is static; it is cleared before each load, so it holds this
							// config's spots only.
							spotList.add(port);
						}

					}

					Log.e("spotList==========", spotList.size() + "");

					// Markers are not built in this call; message 0 reaches mHandler after 1000
					// ms.
					mHandler.sendEmptyMessageDelayed(0, 1000);

				}
			} catch (Exception e) {
				e.printStackTrace();
			}

		}

	}

	/**
	 * Created without an explicit Looper, so it binds to the thread that constructs the activity,
	 * and message 0 runs there.
	 */
	private Handler	mHandler		= new Handler() {

										@Override
										public void handleMessage(Message msg) {
											super.handleMessage(msg);
											switch (msg.what) {

											case 0:

												for (ScenicPort spot : spotList) {

													// Coordinates are parsed from the string fields;
													// only markers that isValid accepts get a pop window
													// and reach the map, and the rest are dropped.
													final Marker m = new Marker(BitmapFactory.decodeResource(getResources(), R.drawable.poi_jingdian), new PointF(TypeUtil.parseFloat(spot.s_pixelW), TypeUtil.parseFloat(spot.s_pixelH)));
													if (m.isValid()) {
														PopWindow popWindow = new SpotPopWindow(HandMapCityActivity.this, R.layout.poi_name, spot).onCreate();
														m.setData(spot);
														m.setPopWindow(popWindow);
														m.setListener(new Marker.Listener() {

															@Override
															public void onClick(PointF pixel) {
																// Shows the window for this marker, or hides it if
																// it is already open for the same marker.
																mapView.showOrHideWindow(m);
															}
														});

														Debug.E("onCreate===================x:%f///y:%f", TypeUtil.parseFloat(spot.s_pixelW), TypeUtil.parseFloat(spot.s_pixelH));
														markers.add(m);
													}
												}

												Debug.E("onCreate====================markers.size():%d", markers.size());
												// markers is appended to and never cleared, so each
												// message 0 passes every marker built so far.
												mapView.setMarker(markers);

												break;

											default:
												break;
											}
										}

									};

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

	/**
	 * Pop window that shows a spot's name and opens the spot's detail screen when tapped.
	 */
	private final class SpotPopWindow extends PopWindow {

		MarqueeTextView	mPOINameTextView;
		RelativeLayout	mLLPOINameLayout;

		public SpotPopWindow(Context context, int resource, Object object) {
			super(context, resource);
			// onCreate reads _data, so it must be set here before onCreate runs.
			_data = object;
		}

		protected SpotPopWindow(Context context, int resource) {
			super(context, resource);
		}

		@Override
		SpotPopWindow onCreate() {

			mLLPOINameLayout = (RelativeLayout) _view.findViewById(R.id.ll_poiname_info);
			mPOINameTextView = (MarqueeTextView) _view.findViewById(R.id.poi_name_text);

			mLLPOINameLayout.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					if (_data != null) {
						// Finds the spot in mDB by its s_CnName; a name that is not found does
						// nothing.
						ScenicArea mScenicArea = mDB.getScenicByName(((ScenicPort) _data).s_CnName);
						if (mScenicArea != null) {
							startActivity(new Intent(HandMapCityActivity.this, ScenicDetailActivity.class).putExtra("ScenicArea", mScenicArea));
						}
					}

				}
			});

			// The text source depends on the data's type; this activity passes ScenicPort, so its
			// last branch applies.
			if (_data instanceof ScenicArea) {
				mPOINameTextView.setText(((ScenicArea) _data).getName());
			} else if (_data instanceof OverallViewPort) {
				mPOINameTextView.setText(((OverallViewPort) _data).getName());
			} else {
				mPOINameTextView.setText(((ScenicPort) _data).getName());
			}

			return this;
		}

	}

	@Override
	public void finish() {
		// Releases the map's image and drops its children; the HandMapView must not be used after
		// this.
		super.finish();
		mapView.onDestroy();
	}
}
