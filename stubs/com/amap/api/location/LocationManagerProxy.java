/* Stand-in for the AMap (Gaode) location SDK, which cannot be had here: it hands on to Android's LocationManager. */
package com.amap.api.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.location.core.AMapLocException;

import java.util.HashMap;
import java.util.Map;

/** Hands a request on to Android's LocationManager: the newest last known fix of its providers, then each new fix, on the main thread. */
public class LocationManagerProxy {
	private final LocationManager locationManager;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final Map<AMapLocationListener, LocationListener> updates = new HashMap<AMapLocationListener, LocationListener>();

	private LocationManagerProxy(Context context) {
		locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
	}

	public static LocationManagerProxy getInstance(Context context) {
		return new LocationManagerProxy(context);
	}

	/**
	 * Unlike AMap, where provider chooses the positioning source, every enabled Android provider
	 * is asked here; provider only names the location given on failure.
	 */
	public void requestLocationData(String provider, long minTime, float minDistance, final AMapLocationListener listener) {
		LocationListener update = new LocationListener() {

			@Override
			public void onLocationChanged(Location fix) {
				listener.onLocationChanged(new AMapLocation(fix, 0));
			}
		};
		updates.put(listener, update);
		Location newest = null;
		for (String name : locationManager.getProviders(true)) {
			locationManager.requestLocationUpdates(name, minTime, minDistance, update, Looper.getMainLooper());
			Location fix = locationManager.getLastKnownLocation(name);
			if (fix != null && (newest == null || fix.getTime() > newest.getTime())) {
				newest = fix;
			}
		}
		final AMapLocation location = newest != null ? new AMapLocation(newest, 0)
				: new AMapLocation(new Location(provider), AMapLocException.ERROR_CODE_FAILURE_LOCATION);
		handler.post(new Runnable() {

			@Override
			public void run() {
				listener.onLocationChanged(location);
			}
		});
	}

	public void removeUpdates(AMapLocationListener listener) {
		handler.removeCallbacksAndMessages(null);
		LocationListener update = updates.remove(listener);
		if (update != null) {
			locationManager.removeUpdates(update);
		}
	}

	/**
	 * Does nothing here, whereas AMap's destroy shuts down its location service.
	 */
	public void destroy() {
	}
}
