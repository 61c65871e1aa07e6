/*
 * Keeps one process-wide pool of three fixed threads, created lazily under a lock, so at most
 * three tasks run at once and later ones queue. exectue runs the listener's preExecute
 * synchronously before queuing.
 */
package com.galnovik.wireless.hongguangshan.module.mainpage.task;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class TourThreadPool {
	private static TourThreadPool instance;
	private final ExecutorService executor = Executors.newFixedThreadPool(3);

	public static synchronized TourThreadPool getInstance() {
		if (instance == null) {
			instance = new TourThreadPool();
		}
		return instance;
	}

	public void exectue(Task task) {
		task.getListener().preExecute();
		executor.execute(task);
	}
}
