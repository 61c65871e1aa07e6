/* Stand-in for the AMap (Gaode) location SDK, which cannot be had here: it hands on to Android's LocationManager. */
package com.amap.api.location;

import android.location.Location;

import com.amap.api.location.core.AMapLocException;

/** A fix (error code 0), or an empty location with the error code when there is none. */
public class AMapLocation extends Location {
	private final AMapLocException exception;

	public AMapLocation(Location location, int errorCode) {
		super(location);
		exception = new AMapLocException(errorCode);
	}

	public AMapLocException getAMapException() {
		return exception;
	}
}
