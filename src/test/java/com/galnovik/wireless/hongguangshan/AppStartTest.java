package com.galnovik.wireless.hongguangshan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.GridView;
import android.widget.TextView;

import com.galnovik.wireless.hongguangshan.consts.Const;
import com.galnovik.wireless.hongguangshan.entity.Video;
import com.galnovik.wireless.hongguangshan.module.mainpage.CityOverviewActivity;

import java.io.File;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The app starts and the launcher screen opens; also the start command, which prints what the screen shows. */
public class AppStartTest extends AppTestBase {

	@Test
	public void appStartsAndLauncherShowsTitleAndVideos() throws Exception {
		assertTrue(new File(Const.APPPATH).isDirectory());
		CityOverviewActivity activity = Robolectric.setupActivity(CityOverviewActivity.class);
		final GridView grid = (GridView) activity.findViewById(R.id.gv_video);
		waitFor(() -> grid.getAdapter().getCount() == 2);

		String title = ((TextView) activity.findViewById(R.id.NavigateTitle)).getText().toString();
		assertEquals("京山概览", title);
		System.out.println("Title: " + title);
		for (int i = 0; i < grid.getAdapter().getCount(); i++) {
			System.out.println("Video: " + ((Video) grid.getAdapter().getItem(i)).getName());
		}
		assertEquals("京山宣传片", ((Video) grid.getAdapter().getItem(0)).getName());
	}
}
