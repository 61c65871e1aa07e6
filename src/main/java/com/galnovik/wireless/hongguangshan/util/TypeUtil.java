/*
 * Lenient text conversions that never throw on bad input.
 */
package com.galnovik.wireless.hongguangshan.util;

public class TypeUtil {

	/** 空或无法解析的文本为 0 */
	public static float parseFloat(String s) {
		try {
			return Float.parseFloat(s.trim());
		} catch (Exception e) {
			return 0;
		}
	}

	/** "2014-12-20T10:30:00(.fff)" 转为 "2014-12-20 10:30:00"，其他文本原样返回 */
	public static String parseSqlDateTime(String s) {
		if (s != null && s.matches("\\d{4}-\\d{2}-\\d{2}T\\d{2}:\\d{2}:\\d{2}(\\.\\d+)?")) {
			// Takes the date from characters 0 to 10 and the time from 11 to 19, dropping the T
			// and any fraction.
			return s.substring(0, 10) + " " + s.substring(11, 19);
		}
		return s;
	}
}
