/*
 * Plain data holder whose pixel coordinates are kept as strings, so readers must parse them.
 */
package com.galnovik.wireless.hongguangshan.module.mainpage.scenicspot;

/** 手绘图上的景点：名称与其在图片上的像素坐标 */
public class ScenicPort {
	public String s_CnName;
	public String s_pixelW;
	public String s_pixelH;

	public String getName() {
		return s_CnName;
	}
}
