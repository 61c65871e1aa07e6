/* Stand-in for the AMap (Gaode) SDK, which cannot be had here: a plain replacement with only the members the app calls. */
package com.amap.api.maps2d.model;

import android.view.View;
import android.widget.ImageView;

/** A marker is shown as an ImageView of its icon on the stand-in MapView; a tap on it acts as a marker click. */
public class Marker {
	private final MarkerOptions options;
	private Object object;
	public final ImageView view;
	private final MarkerHost host;
	private View infoWindow;

	/** What the map does for its markers. */
	public interface MarkerHost {
		void onMarkerTap(Marker marker);

		View infoWindowFor(Marker marker);

		void showView(View view);

		void removeView(View view);
	}

	/**
	 * The view is never placed at the marker's position, whereas AMap draws a marker at its
	 * LatLng.
	 */
	public Marker(MarkerOptions options, ImageView view, MarkerHost host) {
		this.options = options;
		this.view = view;
		this.host = host;
		if (options.icon != null) {
			view.setImageResource(options.icon.resId);
		}
		view.setContentDescription(options.title);
		view.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Marker.this.host.onMarkerTap(Marker.this);
			}
		});
	}

	public String getTitle() {
		return options.title;
	}

	public LatLng getPosition() {
		return options.position;
	}

	public void setObject(Object object) {
		this.object = object;
	}

	public void showInfoWindow() {
		hideInfoWindow();
		infoWindow = host.infoWindowFor(this);
		if (infoWindow != null) {
			host.showView(infoWindow);
		}
	}

	public void hideInfoWindow() {
		if (infoWindow != null) {
			host.removeView(infoWindow);
			infoWindow = null;
		}
	}
}
