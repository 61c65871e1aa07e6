/*
 * Zoomable hand-drawn map view that draws marker icons over the image and turns single taps into
 * marker clicks. Every touch goes to a GestureDetector and then to the parent's own handling, so
 * panning and zooming keep working while taps are checked. A confirmed tap finds the topmost
 * marker under the finger, moves the previous hit into preTouchMarker and calls the marker's
 * listener with its source-image point. Drawing and hit testing both wait until the image is
 * ready, because the coordinate conversion depends on it.
 */
package com.galnovik.wireless.hongguangshan.module.handmap;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;

import java.util.ArrayList;

/**
 * 可缩放的手绘图，其上画出标记；单击标记图标时记下前后两次点中的标记并回调该标记的 Listener
 */
public class MapView extends SubsamplingScaleImageView {
	/**
	 * List order sets the layering: later markers are drawn on top, and markerAt scans from the
	 * end, so the topmost icon wins a tap.
	 */
	private final ArrayList<Marker> markers = new ArrayList<Marker>();
	private Marker touchMarker;
	private Marker preTouchMarker;
	private final GestureDetector detector;

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
		detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {

			@Override
			public boolean onSingleTapConfirmed(MotionEvent e) {
				Marker marker = markerAt(e.getX(), e.getY());
				if (marker == null) {
					// Returning false leaves a tap on empty map unhandled and the touched markers
					// unchanged.
					return false;
				}
				preTouchMarker = touchMarker;
				touchMarker = marker;
				if (marker.listener != null) {
					marker.listener.onClick(marker.getPixels());
				}
				return true;
			}
		});
	}

	public void addMarkers(ArrayList<Marker> list) {
		markers.addAll(list);
		// Forces a redraw so the new markers appear at once.
		invalidate();
	}

	public Marker getTouchMarker() {
		return touchMarker;
	}

	public void setTouchMarker(Marker touchMarker) {
		this.touchMarker = touchMarker;
	}

	public Marker getPreTouchMarker() {
		return preTouchMarker;
	}

	public void setPreTouchMarker(Marker preTouchMarker) {
		this.preTouchMarker = preTouchMarker;
	}

	/** 图标所占区域：底边中点在标记的像素点上 */
	private Marker markerAt(float x, float y) {
		if (!isReady()) {
			return null;
		}
		for (int i = markers.size() - 1; i >= 0; i--) {
			Marker m = markers.get(i);
			PointF v = sourceToViewCoord(m.getPixels());
			Bitmap b = m.getBitmap();
			// The icon's bottom centre sits on the marker point; for a point at view (100, 200)
			// and a 40×60 icon, taps hit with x in 80..120 and y in 140..200.
			if (x >= v.x - b.getWidth() / 2f && x <= v.x + b.getWidth() / 2f && y >= v.y - b.getHeight() && y <= v.y) {
				return m;
			}
		}
		return null;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		detector.onTouchEvent(event);
		// The detector only watches; the parent's return value decides whether the event is
		// consumed.
		return super.onTouchEvent(event);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (!isReady()) {
			return;
		}
		for (Marker m : markers) {
			PointF v = sourceToViewCoord(m.getPixels());
			// Offsets match the hit area in markerAt, so the icon drawn is the one that responds
			// to taps.
			canvas.drawBitmap(m.getBitmap(), v.x - m.getBitmap().getWidth() / 2f, v.y - m.getBitmap().getHeight(), null);
		}
	}
}
