/*
 * Shows a map with two markers: the destination from the intent's lat and lon extras, and the
 * device position last stored in KApplication.aMapCoordinate. The camera is centred on the
 * destination. The MapView depends on the activity's lifecycle, so onCreate, onResume, onPause and
 * onDestroy each pass the call on to it. The left navigation button closes the screen.
 */
package com.galnovik.wireless.hongguangshan.module.map;

import android.os.Bundle;
import android.view.View;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.MarkerOptions;
import com.galnovik.wireless.hongguangshan.KApplication;
import com.galnovik.wireless.hongguangshan.R;
import com.galnovik.wireless.hongguangshan.module.base.BaseActivity;

/**
 * 路线规划：传入目的地 lon、lat，地图上标出目的地与当前位置
 */
public class RoutePlanActivityForCity extends BaseActivity implements View.OnClickListener {
	private MapView mapView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_route_plan);
		mQ.id(R.id.Navigateleft).visibility(View.VISIBLE);
		mQ.id(R.id.Navigateleft).clicked(this);
		mQ.id(R.id.NavigateTitle).text("路线规划");

		// LatLng takes latitude first; a missing extra reads as 0, which puts the marker at 0,0.
		LatLng end = new LatLng(getIntent().getDoubleExtra("lat", 0), getIntent().getDoubleExtra("lon", 0));
		// Uses whatever position was last stored; no location request is made here.
		LatLng start = new LatLng(KApplication.aMapCoordinate.getdLatitude(), KApplication.aMapCoordinate.getdLongitude());
		mapView = (MapView) findViewById(R.id.map);
		// The map view's own lifecycle starts here, before getMap and the marker calls below.
		mapView.onCreate(savedInstanceState);
		AMap aMap = mapView.getMap();
		aMap.addMarker(new MarkerOptions().position(end).icon(BitmapDescriptorFactory.fromResource(R.drawable.scenic_poi)).title("终点"));
		aMap.addMarker(new MarkerOptions().position(start).icon(BitmapDescriptorFactory.fromResource(R.drawable.poi_jingdian)).title("我的位置"));
		// Zoom 15 frames the destination, so the start marker can lie outside the view when it is
		// far away.
		aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(end, 15));
	}

	@Override
	protected void onResume() {
		super.onResume();
		mapView.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		mapView.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mapView.onDestroy();
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.Navigateleft) {
			finish();
		}
	}
}
