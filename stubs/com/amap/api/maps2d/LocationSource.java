/* Stand-in for the AMap (Gaode) SDK, which cannot be had here: a plain replacement with only the members the app calls. */
package com.amap.api.maps2d;

import android.location.Location;

public interface LocationSource {

	interface OnLocationChangedListener {
		void onLocationChanged(Location location);
	}

	void activate(OnLocationChangedListener listener);

	void deactivate();
}
