/*
 * Stacks a zoomable MapView under one pop-window container and places that container just above
 * the selected marker. showOrHideWindow and requestFocusMarker update the map's current and
 * previous touched markers and the window's visibility, then call requestLayout. onLayout then
 * lays the children out normally and moves the window over the touched marker, falling back to the
 * previous one. The map's children exist only when the view is built with attributes, and
 * onDestroy recycles the map and clears both references.
 */
package com.galnovik.wireless.hongguangshan.module.handmap;

import android.content.Context;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;

import java.util.ArrayList;

/**
 * 自定义HandMapView用于绘制PopWindow
 *
 */
public class HandMapView extends FrameLayout {

	private MapView			mapView;
	/**
	 * Gap in pixels between the top of the marker bitmap and the window's bottom; it is static and
	 * set by the two-argument constructor.
	 */
	private static int		WINDOW_SIDE	= 0;
	private FrameLayout		popWindow;

	/**
	 * Creates no children, so mapView and popWindow stay null; the view has to be inflated with
	 * attributes.
	 */
	public HandMapView(Context context) {
		super(context);
	}

	public HandMapView(Context context, AttributeSet attrs) {
		super(context, attrs);

		mapView = new MapView(context, attrs);
		mapView.setMinimumScaleType(SubsamplingScaleImageView.SCALE_TYPE_CENTER_CROP);
		this.addView(mapView);

		popWindow = new FrameLayout(context);
		addView(popWindow, new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		popWindow.setVisibility(View.GONE);

		// 10 dp converted to pixels, for example 30 px at density 3.
		WINDOW_SIDE = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, context.getResources().getDisplayMetrics());
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int widthSize = MeasureSpec.getSize(widthMeasureSpec);
		int heightSize = MeasureSpec.getSize(heightMeasureSpec);
		int widthMode = MeasureSpec.getMode(widthMeasureSpec);
		int heightMode = MeasureSpec.getMode(heightMeasureSpec);

		Log.e("HandMapView", widthSize + "," + heightSize);

		int maxWidth = 0;
		int maxHeight = 0;

		int count = getChildCount();
		for (int i = 0; i < count; i++) {
			View child = getChildAt(i);
			measureChild(child, widthMeasureSpec, heightMeasureSpec);

			// The cast holds for children added by this class, since FrameLayout.LayoutParams
			// extends MarginLayoutParams.
			ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) child.getLayoutParams();
			int childWidth = child.getMeasuredWidth() + params.leftMargin + params.rightMargin;
			int childHeight = child.getMeasuredHeight() + params.topMargin + params.bottomMargin;

			maxWidth = Math.max(maxWidth, childWidth);
			maxHeight = Math.max(maxHeight, childHeight);
			Log.e("HandMapView", String.format("onMeasure================width:%d,height:%d", maxWidth, maxHeight));

		}

		// For any mode other than EXACTLY, the size is the largest child's measured size plus its
		// margins.
		if (widthMode != MeasureSpec.EXACTLY) {
			widthSize = maxWidth;
		}

		if (heightMode != MeasureSpec.EXACTLY) {
			heightSize = maxHeight;
		}

		setMeasuredDimension(widthSize, heightSize);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		// The default FrameLayout placement runs first, and popWindow is then moved over the
		// marker.
		super.onLayout(changed, l, t, r, b);

		Marker marker = mapView.getTouchMarker();
		if (marker == null) {
			marker = mapView.getPreTouchMarker();
		}

		if (marker != null && popWindow.getVisibility() == View.VISIBLE) {
			PointF viewPoint = mapView.sourceToViewCoord(marker.getPixels());

			int pop_width = popWindow.getMeasuredWidth();
			int pop_height = popWindow.getMeasuredHeight();
			// For example, with the marker at view point (500, 800), a bitmap 60 px high, a gap of
			// 30 and a 200 by 100 window: bottom 710, left 400, top 610, right 600.
			int pop_bottom = (int) viewPoint.y - marker.getBitmap().getHeight() - WINDOW_SIDE;
			int pop_left = (int) viewPoint.x - pop_width / 2;
			int pop_top = pop_bottom - pop_height;
			int pop_right = pop_left + pop_width;

			Log.e("HandMapView", String.format("onLayout=============pop_width:%d,pop_height:%d", pop_width, pop_height));
			Log.e("HandMapView", String.format("onLayout=============l:%d,r:%d,t:%d,b:%d", pop_left, pop_right, pop_top, pop_bottom));

			popWindow.layout(pop_left, pop_top, pop_right, pop_bottom);
		}
	}

	public ViewGroup getPopWindow() {
		return popWindow;
	}

	public void setMapImage(ImageSource imageSource) {
		if (mapView != null) {
			mapView.setImage(imageSource);
		}
	}

	public void setMarker(ArrayList<Marker> markers) {
		if (mapView != null) {
			mapView.addMarkers(markers);
		}
	}
	
	/**
	 * @Description 请求某个Marker到屏幕中间
	 * @param marker
	 */
	public void requestFocusMarker(final Marker marker) {
		// Keeps the old selection as the previous marker so showOrHideWindow can tell whether the
		// selection changed.
		if (mapView.getTouchMarker() != null) {
			mapView.setPreTouchMarker(mapView.getTouchMarker());
		}
		mapView.setTouchMarker(marker);
		PointF center = new PointF(marker.getPixels().x, marker.getPixels().y);
		mapView.animateCenter(center).withDuration(500).start();
		// toggle is false, so the window is always shown and never hidden here.
		showOrHideWindow(marker, false);
	}

	public void showOrHideWindow(final Marker marker) {
		showOrHideWindow(marker, true);
	}

	private void showOrHideWindow(final Marker marker, boolean toggle) {
		int visibility = popWindow.getVisibility();
		// The window hides only when it is visible, the previous and current markers are the same
		// object, and toggle is set; otherwise it is shown.
		if (visibility == View.VISIBLE && mapView.getPreTouchMarker() == mapView.getTouchMarker() && toggle) {
			popWindow.setVisibility(View.GONE);
		} else {
			popWindow.setVisibility(View.VISIBLE);
			// Content is replaced only when the selection changed, so reopening the same marker
			// keeps its existing view.
			if (mapView.getPreTouchMarker() != mapView.getTouchMarker()) {
				popWindow.removeAllViews();
				if (marker.getPopWindow() != null) {
					popWindow.addView(marker.getPopWindow().getView());
				}
			}
		}
		// Triggers onLayout, which moves the window to the touched marker.
		requestLayout();
	}

	public MapView getMapView() {
		return mapView;
	}
	
	public void onDestroy() {
		if (mapView != null) {
			mapView.recycle();
		}
		
		popWindow = null;
		mapView = null;
	}
}
