package com.galnovik.wireless.hongguangshan;

public final class BuildConfig {
	public final static boolean DEBUG = false;
}
