/* Stand-in for the AMap (Gaode) search service, which cannot be had here: POI search answers from the data file amap_pois.txt in stubs/. */
package com.amap.api.services.core;

public class PoiItem {
	private final String title;
	private final LatLonPoint point;

	public PoiItem(String title, LatLonPoint point) {
		this.title = title;
		this.point = point;
	}

	public String getTitle() {
		return title;
	}

	public LatLonPoint getLatLonPoint() {
		return point;
	}
}
