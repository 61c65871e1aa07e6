/*
 * Holds the app's folder path on external storage, built once at class load.
 */
package com.galnovik.wireless.hongguangshan.consts;

import android.os.Environment;

/**
 * Only a constant holder; the path is computed when the class is first used.
 */
public class Const {
	/** 应用文件夹：手绘图、分享图片和异常日志都放在这里 */
	public static final String APPPATH = Environment.getExternalStorageDirectory().getPath() + "/hongguangshan";
}
