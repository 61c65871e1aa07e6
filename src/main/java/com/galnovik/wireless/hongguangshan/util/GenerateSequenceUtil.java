/*
 * Builds text identifiers from the current time and a process-wide atomic counter.
 */
package com.galnovik.wireless.hongguangshan.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.atomic.AtomicInteger;

public class GenerateSequenceUtil {
	private static final AtomicInteger seq = new AtomicInteger();

	/** 时间加序号，每次调用得到新编号 */
	public static String generateSequenceNo() {
		// Seventeen digits of local time down to the millisecond, then a four-digit counter that
		// wraps at 10000; for example, the 10001st call ends in 0001.
		return new SimpleDateFormat("yyyyMMddHHmmssSSS").format(new Date()) + String.format("%04d", seq.incrementAndGet() % 10000);
	}
}
