/*
 * Serializable pair of picture addresses, the original and the reduced one, both empty rather than
 * null by default.
 */
package com.galnovik.wireless.hongguangshan.module.mainpage.scenicspot;

import java.io.Serializable;

/** 景区图片 */
public class Attachment implements Serializable {
	private static final long serialVersionUID = 1L;
	public String s_Url = "";
	public String s_ThumbnailUrl = "";
}
