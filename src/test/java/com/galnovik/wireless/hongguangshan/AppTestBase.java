package com.galnovik.wireless.hongguangshan;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;

import com.galnovik.wireless.hongguangshan.db.DBHelper;

import java.util.concurrent.Callable;

import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import tourapp.ApiServer;

/** Starts the stand-in server; helpers to wait for the main thread and to fill the local database. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

	@BeforeClass
	public static void startServer() throws Exception {
		ApiServer.start();
	}

	/** Runs the main looper until the condition holds (requests answer on other threads). */
	public static void waitFor(Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.call()) {
				return;
			}
			assertTrue("timed out", System.currentTimeMillis() < end);
			Thread.sleep(20);
		}
	}

	/** A place: id, name, type, star, price, hours, phone, website, lon, lat, then its picture URLs. */
	public static void place(String... f) {
		SQLiteDatabase db = new DBHelper(RuntimeEnvironment.getApplication()).getWritableDatabase();
		String[] columns = { "s_ID", "s_CnName", "s_ScenicType", "s_ScenicStar", "s_LowPrice", "s_SuggestTime", "s_Telephone", "s_WebSite", "s_Longitude", "s_Latitude" };
		ContentValues v = new ContentValues();
		for (int i = 0; i < columns.length; i++) {
			v.put(columns[i], f[i]);
		}
		v.put("s_CnIntro", f[1] + "简介");
		v.put("s_CnAddress", f[1] + "地址");
		db.insert(DBHelper.T_SCENIC, null, v);
		for (int i = columns.length; i < f.length; i++) {
			ContentValues a = new ContentValues();
			a.put("s_ScenicID", f[0]);
			a.put("s_Url", f[i]);
			a.put("s_ThumbnailUrl", f[i]);
			db.insert(DBHelper.T_ATTACHMENT, null, a);
		}
		db.close();
	}

	public static void login(String id, String name) {
		KApplication.s_preferences.setUserId(id);
		KApplication.s_preferences.setUserName(name);
	}
}
