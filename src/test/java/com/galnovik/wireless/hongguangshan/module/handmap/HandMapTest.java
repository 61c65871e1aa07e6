/*
 * Tests the hand-drawn city map, where HandMapCityActivity places markers from server config on a
 * MapView inside HandMapView. Tapping a marker toggles a popup, and for a place found in
 * DBHelper's scenic table the popup's info row opens ScenicDetailActivity. open keeps advancing
 * the main looper and drawing the map into an off-screen bitmap until markers exist and the map
 * reports ready, so setup that waits on drawing can run without a window. tap turns a marker's
 * source pixels into view coordinates and sends a down/up pair. Deleting a scenic row before open
 * makes that marker's place unknown.
 */
package com.galnovik.wireless.hongguangshan.module.handmap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.galnovik.wireless.hongguangshan.AppTestBase;
import com.galnovik.wireless.hongguangshan.R;
import com.galnovik.wireless.hongguangshan.db.DBHelper;
import com.galnovik.wireless.hongguangshan.module.mainpage.scenicspot.ScenicDetailActivity;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The hand-drawn city map with markers from the server's config. */
public class HandMapTest extends AppTestBase {
	/**
	 * Its markers list is read directly, which the test can do because it lives in the same
	 * package.
	 */
	private HandMapCityActivity activity;

	private void open() throws Exception {
		activity = Robolectric.setupActivity(HandMapCityActivity.class);
		waitFor(() -> {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
			MapView map = view().getMapView();
			// Bitmap.createBitmap throws for a zero width or height, so this needs the map to have
			// been laid out by setup.
			map.draw(new Canvas(Bitmap.createBitmap(map.getWidth(), map.getHeight(), Bitmap.Config.ARGB_8888)));
			return !activity.markers.isEmpty() && view().getMapView().isReady();
		});
	}

	private HandMapView view() {
		return (HandMapView) activity.findViewById(R.id.handmap);
	}

	private void tap(Marker marker) {
		MapView map = view().getMapView();
		PointF p = map.sourceToViewCoord(marker.getPixels());
		long t = SystemClock.uptimeMillis();
		// Down and up at the same point 50 ms apart form a tap, placed 5 pixels above the marker's
		// point in view coordinates.
		map.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, p.x, p.y - 5, 0));
		map.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, p.x, p.y - 5, 0));
		// Advances 500 ms so the work posted by the tap runs before the popup is checked.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
	}

	@Test
	public void markersFromServerPopupTogglesAndOpensDetail() throws Exception {
		open();
		// four config lines, one of them without coordinates
		assertEquals(3, activity.markers.size());
		Marker marker = activity.markers.get(0);
		View popup = view().getPopWindow();
		tap(marker);
		assertEquals(View.VISIBLE, popup.getVisibility());
		assertEquals("空山洞", ((TextView) popup.findViewById(R.id.poi_name_text)).getText().toString());
		// A second tap on the same marker hides the popup; the third shows it again so its info
		// row can be clicked.
		tap(marker);
		assertEquals(View.GONE, popup.getVisibility());
		tap(marker);
		popup.findViewById(R.id.ll_poiname_info).performClick();
		assertEquals(ScenicDetailActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void popupOfUnknownPlaceOpensNothing() throws Exception {
		// Removing 美人谷 from the scenic table before open leaves the second marker without a
		// matching place.
		new DBHelper(RuntimeEnvironment.getApplication()).getWritableDatabase().delete(DBHelper.T_SCENIC, "s_CnName = ?", new String[] { "美人谷" });
		open();
		Marker unknown = activity.markers.get(1);
		tap(unknown);
		View popup = view().getPopWindow();
		// The popup still shows the name from the config, but clicking its info row starts no
		// activity.
		assertEquals("美人谷", ((TextView) popup.findViewById(R.id.poi_name_text)).getText().toString());
		popup.findViewById(R.id.ll_poiname_info).performClick();
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void noNetworkShowsBareMap() throws Exception {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network the screen toasts "网络不给力"; two seconds of looper time let any
		// delayed load run, and the marker list still stays empty.
		shadowOf(cm).setActiveNetworkInfo(null);
		activity = Robolectric.setupActivity(HandMapCityActivity.class);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertEquals("网络不给力", ShadowToast.getTextOfLatestToast());
		assertTrue(activity.markers.isEmpty());
	}
}
