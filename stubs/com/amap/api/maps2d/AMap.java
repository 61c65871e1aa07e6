/* Stand-in for the AMap (Gaode) SDK, which cannot be had here: a plain replacement with only the members the app calls. */
package com.amap.api.maps2d;

import android.location.Location;
import android.view.View;
import android.widget.ImageView;

import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;

/** The map behind a MapView: keeps its markers as views on that MapView and calls the listeners the app sets. */
public class AMap implements Marker.MarkerHost {

	public interface OnMapLoadedListener {
		void onMapLoaded();
	}

	public interface OnMapClickListener {
		void onMapClick(LatLng latLng);
	}

	public interface OnMarkerClickListener {
		boolean onMarkerClick(Marker marker);
	}

	public interface OnInfoWindowClickListener {
		void onInfoWindowClick(Marker marker);
	}

	public interface InfoWindowAdapter {
		View getInfoWindow(Marker marker);

		View getInfoContents(Marker marker);
	}

	private final MapView mapView;
	private final UiSettings uiSettings = new UiSettings();
	OnMapLoadedListener mapLoadedListener;
	private OnMarkerClickListener markerClickListener;
	private InfoWindowAdapter infoWindowAdapter;
	private LocationSource locationSource;
	CameraUpdate camera;
	Location myLocation;

	AMap(MapView mapView) {
		this.mapView = mapView;
	}

	public void setOnMapLoadedListener(OnMapLoadedListener listener) {
		mapLoadedListener = listener;
	}

	public void setOnMapClickListener(final OnMapClickListener listener) {
		mapView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Any tap on the view reports the camera target, or null before moveCamera,
				// whereas AMap reports the point tapped.
				listener.onMapClick(camera == null ? null : camera.target);
			}
		});
	}

	public void setOnMarkerClickListener(OnMarkerClickListener listener) {
		markerClickListener = listener;
	}

	/**
	 * Ignored here; AMap calls this listener when a marker's info window is tapped.
	 */
	public void setOnInfoWindowClickListener(OnInfoWindowClickListener listener) {
	}

	public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
		infoWindowAdapter = adapter;
	}

	public void setLocationSource(LocationSource source) {
		locationSource = source;
	}

	public UiSettings getUiSettings() {
		return uiSettings;
	}

	/** true activates the location source; its fixes become the map's own location. */
	public void setMyLocationEnabled(boolean enabled) {
		if (locationSource == null) {
			return;
		}
		if (enabled) {
			locationSource.activate(new LocationSource.OnLocationChangedListener() {

				@Override
				public void onLocationChanged(Location location) {
					myLocation = location;
				}
			});
		} else {
			locationSource.deactivate();
		}
	}

	/**
	 * Only stored for the click listener, whereas AMap moves the shown map to this target and
	 * zoom.
	 */
	public void moveCamera(CameraUpdate update) {
		camera = update;
	}

	public void clear() {
		mapView.removeAllViews();
	}

	public Marker addMarker(MarkerOptions options) {
		Marker marker = new Marker(options, new ImageView(mapView.getContext()), this);
		mapView.addView(marker.view);
		return marker;
	}

	@Override
	public void onMarkerTap(Marker marker) {
		if (markerClickListener == null || !markerClickListener.onMarkerClick(marker)) {
			marker.showInfoWindow();
		}
	}

	@Override
	public View infoWindowFor(Marker marker) {
		if (infoWindowAdapter == null) {
			return null;
		}
		View view = infoWindowAdapter.getInfoWindow(marker);
		return view != null ? view : infoWindowAdapter.getInfoContents(marker);
	}

	@Override
	public void showView(View view) {
		mapView.addView(view);
	}

	@Override
	public void removeView(View view) {
		mapView.removeView(view);
	}
}
