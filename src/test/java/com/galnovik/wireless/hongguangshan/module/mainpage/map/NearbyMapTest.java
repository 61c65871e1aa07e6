/*
 * Tests the nearby map screen MyZhoubianGaodeActivity. With "type" 1 and a ScenicArea extra it
 * searches around that place, and with "type" 0 around KApplication.aMapCoordinate, the position
 * the application records from location fixes. Markers are read back as the content descriptions
 * of the map view's children, in child order. A category row such as ll_jd or ll_yl reruns the
 * search, and clicking a marker appends an info window whose navigate row starts
 * RoutePlanActivityForCity. The last test checks that MapUtil's Baidu conversion round-trips.
 */
package com.galnovik.wireless.hongguangshan.module.mainpage.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.maps2d.model.LatLng;
import com.galnovik.wireless.hongguangshan.AppTestBase;
import com.galnovik.wireless.hongguangshan.KApplication;
import com.galnovik.wireless.hongguangshan.R;
import com.galnovik.wireless.hongguangshan.db.DBHelper;
import com.galnovik.wireless.hongguangshan.module.mainpage.gaodemap.MapUtil;
import com.galnovik.wireless.hongguangshan.module.map.RoutePlanActivityForCity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The nearby map, from a place and from my position. */
public class NearbyMapTest extends AppTestBase {
	private MyZhoubianGaodeActivity activity;
	/**
	 * Kept so that a test can drive the screen through pause, stop and destroy itself.
	 */
	private ActivityController<MyZhoubianGaodeActivity> controller;

	private void open(Intent intent) {
		controller = Robolectric.buildActivity(MyZhoubianGaodeActivity.class, intent).setup();
		activity = controller.get();
		// Idles so that search results posted during setup are on the map before markers are read.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The titles of the markers the map shows. */
	private List<String> markers() {
		ViewGroup map = (ViewGroup) activity.findViewById(R.id.map);
		List<String> titles = new ArrayList<String>();
		for (int i = 0; i < map.getChildCount(); i++) {
			// String.valueOf turns a child without a description into "null" instead of throwing.
			titles.add(String.valueOf(map.getChildAt(i).getContentDescription()));
		}
		return titles;
	}

	@Test
	public void placePoisSwitchCategoryAndNavigate() throws Exception {
		open(new Intent().putExtra("type", 1).putExtra("ScenicArea", new DBHelper(RuntimeEnvironment.getApplication()).getScenicById("s3")));
		assertEquals("景区周边", ((TextView) activity.findViewById(R.id.NavigateTitle)).getText().toString());
		// The first title stays the same across categories while the others change, so only the
		// entries after position 0 are search results.
		assertEquals("[游客中心, 空山洞, 美人谷]", markers().toString());

		activity.findViewById(R.id.ll_shaixuan).performClick();
		assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_choose_type).getVisibility());
		activity.findViewById(R.id.ll_jd).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("[游客中心, 京山宾馆, 温泉酒店]", markers().toString());
		assertEquals("酒店", ((TextView) activity.findViewById(R.id.Navigaterighttext)).getText().toString());

		ViewGroup map = (ViewGroup) activity.findViewById(R.id.map);
		// Child 2 is the second hotel result; its click appends the info window as the map's last
		// child.
		map.getChildAt(2).performClick();
		View window = map.getChildAt(map.getChildCount() - 1);
		assertEquals("温泉酒店", ((TextView) window.findViewById(R.id.tv_name)).getText().toString());
		window.findViewById(R.id.ll_navi).performClick();
		Intent route = shadowOf(activity).getNextStartedActivity();
		assertEquals(RoutePlanActivityForCity.class.getName(), route.getComponent().getClassName());
		// The navigate intent carries the clicked place's coordinates as "lon" and "lat" doubles.
		assertEquals(113.1250, route.getDoubleExtra("lon", 0), 1e-9);
		assertEquals(31.0305, route.getDoubleExtra("lat", 0), 1e-9);
		RoutePlanActivityForCity plan = Robolectric.buildActivity(RoutePlanActivityForCity.class, route).setup().get();
		assertEquals(2, ((ViewGroup) plan.findViewById(R.id.map)).getChildCount());

		activity.findViewById(R.id.ll_yl).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("[游客中心, 温泉乐园, 京山体育馆]", markers().toString());
		// Each category draws its markers with its own icon, so after ll_yl the result marker uses
		// entertainment_poi.
		assertEquals(R.drawable.entertainment_poi, shadowOf(((ImageView) map.getChildAt(1)).getDrawable()).getCreatedFromResId());
	}

	private static Location fix(double latitude, double longitude) {
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(latitude);
		fix.setLongitude(longitude);
		// Timestamped with the current time, so each fix carries a present-day time rather than
		// zero.
		fix.setTime(System.currentTimeMillis());
		return fix;
	}

	@Test
	public void myPositionIsTheFixTheAppRecorded() throws Exception {
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
		LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
		shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		// Calling onCreate again once the permission is granted and GPS is enabled lets the
		// application start listening with both in place; with no fix yet, opening the screen
		// toasts "定位失败".
		RuntimeEnvironment.getApplication().onCreate();
		open(new Intent().putExtra("type", 0));
		assertTrue(ShadowToast.showedToast("定位失败"));

		// The simulated fix reaches the application's listener, which stores it in aMapCoordinate,
		// so the next open searches around it.
		shadowOf(lm).simulateLocation(fix(31.2000, 113.0200));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(113.0200, KApplication.aMapCoordinate.getdLongitude(), 1e-9);
		open(new Intent().putExtra("type", 0));
		assertEquals("[绿林山]", markers().toString());

		// A last known location set before onCreate is picked up at start-up, without a new update
		// being delivered.
		shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix(31.0130, 113.1070));
		RuntimeEnvironment.getApplication().onCreate();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(113.1070, KApplication.aMapCoordinate.getdLongitude(), 1e-9);

		open(new Intent().putExtra("type", 0));
		assertEquals("我的周边", ((TextView) activity.findViewById(R.id.NavigateTitle)).getText().toString());
		assertEquals("[空山洞, 美人谷]", markers().toString());

		// a search that answers after the screen is closed
		activity.findViewById(R.id.ll_jd).performClick();
		// Destroying the screen before idling delivers the pending search answer to a closed
		// screen; the test passes only if that does not throw.
		controller.pause().stop().destroy();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void categoryWithoutPoisToastsAndClearsMarkers() throws Exception {
		// Sets the recorded position directly, so this test does not depend on location fixes at
		// all.
		KApplication.aMapCoordinate = new com.galnovik.wireless.hongguangshan.entity.Coordinate(113.0125, 31.2101);
		open(new Intent().putExtra("type", 0));
		assertEquals("[绿林山]", markers().toString());
		activity.findViewById(R.id.ll_yl).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("对不起，没有搜索到相关数据！", ShadowToast.getTextOfLatestToast());
		// A category with no results toasts and leaves the map with no markers at all, including
		// the one shown before.
		assertEquals("[]", markers().toString());
	}

	@Test
	public void baiduConversionUndoesItself() {
		LatLng gcj = new LatLng(31.0130, 113.1070);
		LatLng bd = MapUtil.bd_encrypt(gcj);
		// Requires the encryption to shift longitude by more than 0.005 degrees, so the round trip
		// below cannot pass just by returning the input.
		assertTrue(Math.abs(bd.longitude - gcj.longitude) > 0.005);
		LatLng back = MapUtil.bd_decrypt(bd);
		// Decrypting gives back the original point to within 9e-6 degrees in both latitude and
		// longitude.
		assertEquals(gcj.latitude, back.latitude, 9e-6);
		assertEquals(gcj.longitude, back.longitude, 9e-6);
	}
}
