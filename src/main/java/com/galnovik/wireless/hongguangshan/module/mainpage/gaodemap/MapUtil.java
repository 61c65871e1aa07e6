/*
 * Converts points between the two coordinate systems with a closed-form formula. The point is
 * rewritten in polar form, its radius and angle are nudged by small trigonometric terms of x_pi,
 * and then fixed offsets are applied. bd_decrypt removes the offsets first and subtracts the
 * terms, so a round trip comes back close to the start but not exactly on it.
 */
package com.galnovik.wireless.hongguangshan.module.mainpage.gaodemap;

import com.amap.api.maps2d.model.LatLng;

/**
 * 高德（GCJ-02）与百度（BD-09）坐标互转
 */
public class MapUtil {
	private static final double x_pi = Math.PI * 3000.0 / 180.0;

	/** GCJ-02 转 BD-09 */
	public static LatLng bd_encrypt(LatLng gg) {
		double x = gg.longitude, y = gg.latitude;
		double z = Math.sqrt(x * x + y * y) + 0.00002 * Math.sin(y * x_pi);
		double theta = Math.atan2(y, x) + 0.000003 * Math.cos(x * x_pi);
		// LatLng takes latitude first, so the sine (y) result comes before the cosine (x) result.
		return new LatLng(z * Math.sin(theta) + 0.006, z * Math.cos(theta) + 0.0065);
	}

	/** BD-09 转 GCJ-02 */
	public static LatLng bd_decrypt(LatLng bd) {
		double x = bd.longitude - 0.0065, y = bd.latitude - 0.006;
		double z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * x_pi);
		double theta = Math.atan2(y, x) - 0.000003 * Math.cos(x * x_pi);
		return new LatLng(z * Math.sin(theta), z * Math.cos(theta));
	}
}
