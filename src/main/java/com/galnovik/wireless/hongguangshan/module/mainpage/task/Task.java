/*
 * Wraps one listener for the pool: run does the listener's work on the pool thread, then hands the
 * result to update through a Handler bound to the main looper. Because of this, update may touch
 * views even though the Task itself was queued from elsewhere.
 */
package com.galnovik.wireless.hongguangshan.module.mainpage.task;

import android.os.Handler;
import android.os.Looper;

public class Task implements Runnable {
	private final ObjectTaskListener<?> listener;
	private final Handler handler = new Handler(Looper.getMainLooper());

	public Task(ObjectTaskListener<?> listener) {
		this.listener = listener;
	}

	ObjectTaskListener<?> getListener() {
		return listener;
	}

	@Override
	public void run() {
		final Object object = listener.getObject();
		handler.post(new Runnable() {

			@Override
			public void run() {
				listener.update(object);
			}
		});
	}
}
