/* Stand-in for the AMap (Gaode) location SDK, which cannot be had here: it hands on to Android's LocationManager. */
package com.amap.api.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.location.core.AMapLocException;

/** Hands a request on to Android's LocationManager: the newest last known fix of its providers, on the main thread. */
public class LocationManagerProxy {
	private final LocationManager locationManager;
	private final Handler handler = new Handler(Looper.getMainLooper());

	private LocationManagerProxy(Context context) {
		locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
	}

	public static LocationManagerProxy getInstance(Context context) {
		return new LocationManagerProxy(context);
	}

	public void requestLocationData(String provider, long minTime, float minDistance, final AMapLocationListener listener) {
		Location newest = null;
		for (String name : locationManager.getProviders(true)) {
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
	}

	public void destroy() {
	}
}
