/*
 * Couples an icon bitmap with a point in source-image pixels, plus optional data, a pop-up window
 * and a tap listener. MapView reads the listener field directly and calls it with the point when
 * the icon is tapped.
 */
package com.galnovik.wireless.hongguangshan.module.handmap;

import android.graphics.Bitmap;
import android.graphics.PointF;

/**
 * 手绘图上的标记：图标画在其像素点（原图坐标）的正上方
 */
public class Marker {

	public interface Listener {
		void onClick(PointF pixel);
	}

	private Bitmap bitmap;
	private PointF pixels;
	private Object data;
	private PopWindow popWindow;
	/**
	 * Package access lets MapView call it without a getter; when null, a tap still updates
	 * MapView's touched markers but calls nothing.
	 */
	Listener listener;

	public Marker(Bitmap bitmap, PointF pixels) {
		this.bitmap = bitmap;
		this.pixels = pixels;
	}

	public PointF getPixels() {
		return pixels;
	}

	public Bitmap getBitmap() {
		return bitmap;
	}

	/** 有图标，且坐标在图片的正向范围内（没有坐标的配置行为 0,0） */
	public boolean isValid() {
		// The checks are strict, so a point such as (0, 35) counts as invalid.
		return bitmap != null && pixels != null && pixels.x > 0 && pixels.y > 0;
	}

	public void setData(Object data) {
		this.data = data;
	}

	public PopWindow getPopWindow() {
		return popWindow;
	}

	public void setPopWindow(PopWindow popWindow) {
		this.popWindow = popWindow;
	}

	public void setListener(Listener listener) {
		this.listener = listener;
	}
}
