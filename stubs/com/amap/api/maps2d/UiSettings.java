/* Stand-in for the AMap (Gaode) SDK, which cannot be had here: a plain replacement with only the members the app calls. */
package com.amap.api.maps2d;

public class UiSettings {
	boolean myLocationButtonEnabled;

	/**
	 * Only stored here; no button is drawn, unlike AMap, which shows a my-location button.
	 */
	public void setMyLocationButtonEnabled(boolean enabled) {
		myLocationButtonEnabled = enabled;
	}
}
