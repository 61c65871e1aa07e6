/*
 * Checks the sharing paths and the under-development screen. AppShareActivity writes its picture
 * under Const.APPPATH during setup and shares it as a file stream. The generic Share helper builds
 * a subject and text from whatever object it is given. Every share is started as an ACTION_CHOOSER
 * wrapping an ACTION_SEND intent, which shared unwraps and checks. Spot has getName and getImages
 * but no common supertype besides Object, and a bare Object has neither, so the two Share tests
 * cover the object with those methods and the fallback without them.
 */
package com.galnovik.wireless.hongguangshan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import com.galnovik.wireless.hongguangshan.consts.Const;
import com.galnovik.wireless.hongguangshan.entity.Image;
import com.galnovik.wireless.hongguangshan.module.mainpage.AppShareActivity;
import com.galnovik.wireless.hongguangshan.module.mainpage.DevelopingActivity;
import com.galnovik.wireless.hongguangshan.module.mainpage.Share;

import java.io.File;
import java.util.ArrayList;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Sharing, and the under-development screen. */
public class ShareTest extends AppTestBase {

	/**
	 * Its getName becomes the share subject and its first image's path ends up, made absolute, in
	 * the share text.
	 */
	public static class Spot {
		public String getName() {
			return "空山洞";
		}

		public ArrayList<Image> getImages() {
			ArrayList<Image> images = new ArrayList<Image>();
			// A relative path; the share text is expected to hold it prefixed with the server's
			// base address.
			images.add(new Image("upload/kongshandong.jpg"));
			return images;
		}
	}

	/** The share that the last chooser hands on. */
	private static Intent shared(Intent chooser) {
		// Fails unless the chooser's EXTRA_INTENT is an ACTION_SEND intent, and returns that inner
		// intent for the extras checks.
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		return send;
	}

	@Test
	public void appShareWritesItsPictureAndSharesIt() {
		File picture = new File(Const.APPPATH, "appShare.png");
		// Deleting the file first makes the length check prove that this run's setup wrote it.
		picture.delete();
		AppShareActivity activity = Robolectric.setupActivity(AppShareActivity.class);
		assertTrue(picture.length() > 0);
		activity.findViewById(R.id.app_share).performClick();
		Intent send = shared(shadowOf(activity).getNextStartedActivity());
		assertEquals(activity.getString(R.string.share), send.getStringExtra(Intent.EXTRA_SUBJECT));
		// The stream is a file Uri of the same picture path that was just checked.
		assertEquals(Uri.fromFile(picture), send.getParcelableExtra(Intent.EXTRA_STREAM));
	}

	@Test
	public void objectSharesItsNameAndPrefixedThumbnail() {
		Application app = RuntimeEnvironment.getApplication();
		// Share is given the application context, so the chooser is read from the application's
		// started-activity queue and not from an activity's.
		new Share<Spot>(app, new Spot()).showShare(false, null);
		Intent send = shared(shadowOf(app).getNextStartedActivity());
		assertEquals("空山洞", send.getStringExtra(Intent.EXTRA_SUBJECT));
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("http://api.tourapp.example/upload/kongshandong.jpg"));
	}

	@Test
	public void objectWithoutTheMethodsStillShares() {
		Application app = RuntimeEnvironment.getApplication();
		// Without getName or getImages the subject and the stream are null and the text leaves out
		// the server prefix, yet a chooser is still started.
		new Share<Object>(app, new Object()).showShare(true, null);
		Intent send = shared(shadowOf(app).getNextStartedActivity());
		assertNull(send.getStringExtra(Intent.EXTRA_SUBJECT));
		assertFalse(send.getStringExtra(Intent.EXTRA_TEXT).contains("http://api.tourapp.example/"));
		assertNull(send.getParcelableExtra(Intent.EXTRA_STREAM));
	}

	@Test
	public void developingScreenClosesOnBack() {
		DevelopingActivity activity = Robolectric.setupActivity(DevelopingActivity.class);
		assertEquals("正在开发中", ((TextView) activity.findViewById(R.id.NavigateTitle)).getText().toString());
		activity.findViewById(R.id.Navigateleft).performClick();
		// The left navigation button finishes the screen.
		assertTrue(activity.isFinishing());
	}
}
