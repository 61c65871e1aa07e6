/*
 * Holds only a name, which getName returns; it is null until assigned.
 */
package com.galnovik.wireless.hongguangshan.module.mainpage.scenicspot;

/** 全景点 */
public class OverallViewPort {
	public String s_CnName;

	public String getName() {
		return s_CnName;
	}
}
