/*
 * null and empty strings give false, since the pattern needs at least one digit.
 */
package com.galnovik.wireless.hongguangshan.util;

public class TextUtil {

	/** 全为数字 */
	public static boolean isNumeric(String s) {
		return s != null && s.matches("[0-9]+");
	}
}
