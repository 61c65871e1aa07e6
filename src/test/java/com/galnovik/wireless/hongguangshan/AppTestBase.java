/*
 * Gives every test the same setup. The local API server starts once per class, and before each
 * test the application's download executor is shut down and awaited, so the places and the map
 * picture are already stored. waitFor and login are shared helpers.
 */
package com.galnovik.wireless.hongguangshan;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import tourapp.ApiServer;

/** Starts the stand-in server and waits for the app start's downloads; a helper to wait for the main thread, one to log in. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

	@BeforeClass
	public static void startServer() throws Exception {
		ApiServer.start();
	}

	/** The places and the map picture are in before a test begins. */
	@Before
	public void startDownloadsDone() throws Exception {
		KApplication.mDownloadExecutorService.shutdown();
		// shutdown lets queued downloads finish but accepts no new ones; the assert fails the test
		// if they take more than 20 seconds.
		assertTrue(KApplication.mDownloadExecutorService.awaitTermination(20, TimeUnit.SECONDS));
	}

	/** Runs the main looper until the condition holds (requests answer on other threads). */
	public static void waitFor(Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.call()) {
				return;
			}
			// Fails after 10 seconds; the 20 ms sleep gives background threads time to post their
			// results.
			assertTrue("timed out", System.currentTimeMillis() < end);
			Thread.sleep(20);
		}
	}

	public static void login(String id, String name) {
		KApplication.s_preferences.setUserId(id);
		KApplication.s_preferences.setUserName(name);
	}
}
