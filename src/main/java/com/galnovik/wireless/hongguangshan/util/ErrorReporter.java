/*
 * installReporter creates the app folder, so the log file can later be opened, and puts this
 * handler in front of whatever default handler existed. On an uncaught exception the handler
 * appends a line with the date and thread name, then the stack trace. It then passes the exception
 * on, so the previous handler still decides what happens to the process.
 */
package com.galnovik.wireless.hongguangshan.util;

import com.galnovik.wireless.hongguangshan.consts.Const;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.util.Date;

/**
 * 程序异常捕获：把未捕获异常的堆栈记入应用文件夹的 crash.log，再交给原来的处理者
 */
public class ErrorReporter implements Thread.UncaughtExceptionHandler {
	private final Thread.UncaughtExceptionHandler previous;

	private ErrorReporter(Thread.UncaughtExceptionHandler previous) {
		this.previous = previous;
	}

	public static void installReporter() {
		new File(Const.APPPATH).mkdirs();
		Thread.setDefaultUncaughtExceptionHandler(new ErrorReporter(Thread.getDefaultUncaughtExceptionHandler()));
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		try {
			PrintWriter writer = new PrintWriter(new FileWriter(new File(Const.APPPATH, "crash.log"), true));
			writer.println(new Date() + " " + thread.getName());
			ex.printStackTrace(writer);
			writer.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (previous != null) {
			previous.uncaughtException(thread, ex);
		}
	}
}
