/* Stand-in for the AMap (Gaode) location SDK, which cannot be had here: it hands on to Android's LocationManager. */
package com.amap.api.location;

import android.location.LocationListener;

public interface AMapLocationListener extends LocationListener {
	void onLocationChanged(AMapLocation location);
}
