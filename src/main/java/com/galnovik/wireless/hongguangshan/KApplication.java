/*
 * Application subclass whose onCreate prepares process-wide state kept in public static fields: a
 * three-thread download pool, AQuery network and bitmap cache limits, shared preferences, screen
 * density, a KPreferences wrapper and a location listener that keeps aMapCoordinate current. It
 * also queues two background jobs on that pool: offline scenic data saved through DBHelper, and a
 * map image saved under Const.APPPATH. Other code reads these statics directly, so they hold real
 * values only after onCreate has run. getContext and get resolve through the AQUtility context set
 * here.
 */
package com.galnovik.wireless.hongguangshan;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.location.Location;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;
import com.androidquery.callback.AbstractAjaxCallback;
import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.BitmapAjaxCallback;
import com.androidquery.util.AQUtility;
import com.baidu.mapapi.BMapManager;
import com.galnovik.wireless.hongguangshan.consts.Const;
import com.galnovik.wireless.hongguangshan.db.DBHelper;
import com.galnovik.wireless.hongguangshan.entity.Coordinate;
import com.galnovik.wireless.hongguangshan.util.ErrorReporter;
import com.galnovik.wireless.hongguangshan.util.HttpTool;
import com.galnovik.wireless.hongguangshan.widget.KPreferences;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONObject;

public class KApplication extends Application {

	/**
	 * Opened in onCreate as the private "appshare" file; null until then.
	 */
	public static SharedPreferences sharedPreferences = null;
	public static Coordinate currentCoordinate = new Coordinate();
	/**
	 * Starts at (0,0) and is replaced only by a successful AMap fix, so readers see (0,0) until
	 * the first fix arrives.
	 */
	public static Coordinate aMapCoordinate = new Coordinate(0,0);
	public static Coordinate aMapCoordinategaode = new Coordinate(0,0);/* 高德地图 */
	public static float currentbearing=0;/* 当前角度 */
	public static float density;
	/**
	 * Shared by the two startup downloads below; a scheduled pool of three threads, so at most
	 * three queued tasks run at once.
	 */
	public static ExecutorService mDownloadExecutorService;
	public static ArrayList<String> filelist = new ArrayList<String>();
	public static Bitmap wc;
	public static KPreferences s_preferences = null;
	/*** 百度地图用到 ***/
	public static BMapManager mBMapMan = null;

	@Override
	public void onCreate() {
		// Created first because both download tasks later in this method are submitted to it.
		KApplication.mDownloadExecutorService = Executors
				.newScheduledThreadPool(3);

		/* 注册程序异常捕获 */
		AQUtility.setContext(this);
		// Runs after AQUtility has a context; the same context is what getContext returns later.
		ErrorReporter.installReporter();

		/* 图片下面相关 -- start */
		AQUtility.setCacheDir(null);// 设置缓存路径
		AQUtility.setDebug(true);// 设置Log是否打印输出
		AQUtility.setContext(this);

		AbstractAjaxCallback.setGZip(true);// 设置是否可以解压缩格式为"gzip"的数据
		AbstractAjaxCallback.setTimeout(35000);// 设置请求服务器的超时时间
		AjaxCallback.setNetworkLimit(8); // 设置网络并发请求数
		BitmapAjaxCallback.setIconCacheLimit(200);// 内存中可保存的小于“最大像素值”的icon数量
		BitmapAjaxCallback.setCacheLimit(80);// 内存中可保存的小于“最大像素值”的bitmap数量
		BitmapAjaxCallback.setPixelLimit(400 * 400);// 设置可保存的最大像素值
		BitmapAjaxCallback.setMaxPixelLimit(2000000);// 设置可保存图片最大像数量
		// Starts each process with an empty bitmap memory cache under the limits just set.
		BitmapAjaxCallback.clearCache();
		/* 图片下面相关 -- end */

		sharedPreferences = getApplicationContext().getSharedPreferences(
				"appshare", Context.MODE_PRIVATE);

		// Cached so other code can convert dp to pixels without a Context, e.g. density 2.0 turns
		// 10 dp into 20 px.
		density = getResources().getDisplayMetrics().density;
		s_preferences = new KPreferences(this);

		/* 定位：记下当前位置 */
		LocationManagerProxy.getInstance(this).requestLocationData("lbs", 60 * 1000, 10, new AMapLocationListener() {

			@Override
			public void onLocationChanged(AMapLocation location) {
				// Only fixes whose AMap error code is 0 replace the stored coordinate; failed
				// fixes keep the previous value.
				if (location.getAMapException().getErrorCode() == 0) {
					// Coordinate takes longitude first, then latitude.
					aMapCoordinate = new Coordinate(location.getLongitude(), location.getLatitude());
				}
			}

			// Left empty, so plain android.location updates never change any stored coordinate.
			@Override
			public void onLocationChanged(Location location) {
			}
		});

		/* 离线数据和手绘图：在下载线程池中获取，失败时保持原样，下次启动再试 */
		mDownloadExecutorService.execute(new Runnable() {

			@Override
			public void run() {
				try {
					JSONObject result = new JSONObject(new String(new HttpTool().executeHttpGet(UrlSource.getUpdateDataUrl("")), "UTF-8"));
					// Only a "Result" of 1 writes the "ReturnValue" array into the database; any
					// other value leaves stored data as it was.
					if (result.getInt("Result") == 1) {
						new DBHelper(KApplication.this).insertScenicList(result.getJSONArray("ReturnValue"));
					}
				} catch (Exception e) {
					// Network, charset and JSON errors all end here and are only printed, so
					// startup continues without the update.
					e.printStackTrace();
				}
			}
		});
		// The file name doubles as the server path: MapSource("city_pic.jpg") yields the domain
		// plus "MapSource/city_pic.jpg".
		final File map = new File(Const.APPPATH, "city_pic.jpg");
		// Downloaded only when the file is absent, so once a copy exists it is never refreshed by
		// this code.
		if (!map.exists()) {
			mDownloadExecutorService.execute(new Runnable() {

				@Override
				public void run() {
					try {
						// The whole response is held in memory as one byte array before anything
						// is written.
						byte[] bytes = new HttpTool().executeHttpGet(UrlSource.MapSource(map.getName()));
						FileOutputStream out = new FileOutputStream(map);
						out.write(bytes);
						out.close();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
		}

		// Called only after all the setup and task submissions above.
		super.onCreate();
	}

	@Override
	public void onLowMemory() {
		// Frees only the AQuery bitmap memory cache; other statics keep their contents.
		BitmapAjaxCallback.clearCache();
	}

	/**
	 * Returns the context AQUtility received in onCreate, so it must not be called before the
	 * Application has been created.
	 */
	public static Context getContext() {
		return AQUtility.getContext();
	}

	/**
	 * Looks up a string resource through that same static context.
	 */
	public static String get(int resId) {
		return getContext().getString(resId);
	}
}
