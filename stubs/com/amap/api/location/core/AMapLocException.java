/* Stand-in for the AMap (Gaode) location SDK, which cannot be had here: it hands on to Android's LocationManager. */
package com.amap.api.location.core;

/**
 * Not an Exception subclass here, unlike AMap's AMapLocException.
 */
public class AMapLocException {
	/** No fix could be had from any provider. */
	public static final int ERROR_CODE_FAILURE_LOCATION = 12;
	private final int errorCode;

	public AMapLocException(int errorCode) {
		this.errorCode = errorCode;
	}

	public int getErrorCode() {
		return errorCode;
	}
}
