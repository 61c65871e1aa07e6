/*
 * Checks start-up: the application's background downloads finish before each test, the app folder
 * exists, and the launcher overview fills its video grid from the server. The second test deletes
 * the map picture, runs Application.onCreate again and waits for the downloads once more. It then
 * opens each kind of list and compares the names shown, in adapter order. Finally it checks that
 * the map button opens the hand-drawn map screen, which needs the picture to be back.
 */
package com.galnovik.wireless.hongguangshan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.galnovik.wireless.hongguangshan.consts.Const;
import com.galnovik.wireless.hongguangshan.entity.Video;
import com.galnovik.wireless.hongguangshan.module.handmap.HandMapCityActivity;
import com.galnovik.wireless.hongguangshan.module.mainpage.CityOverviewActivity;
import com.galnovik.wireless.hongguangshan.module.mainpage.entertainment.EntertainmentListActivity;
import com.galnovik.wireless.hongguangshan.module.mainpage.food.FoodListActivity;
import com.galnovik.wireless.hongguangshan.module.mainpage.hotel.HotelListActivity;
import com.galnovik.wireless.hongguangshan.module.mainpage.scenicspot.ScenicArea;
import com.galnovik.wireless.hongguangshan.module.mainpage.scenicspot.ScenicListActivity;
import com.galnovik.wireless.hongguangshan.module.mainpage.shopping.ShopListActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/** The app starts, with its downloads, and the launcher screen opens; also the start command, which prints what the screen shows. */
public class AppStartTest extends AppTestBase {

	@Test
	public void appStartsAndLauncherShowsTitleAndVideos() throws Exception {
		assertTrue(new File(Const.APPPATH).isDirectory());
		CityOverviewActivity activity = Robolectric.setupActivity(CityOverviewActivity.class);
		final GridView grid = (GridView) activity.findViewById(R.id.gv_video);
		// The grid fills only after a network answer, so the looper is run until both videos are
		// in.
		waitFor(() -> grid.getAdapter().getCount() == 2);

		String title = ((TextView) activity.findViewById(R.id.NavigateTitle)).getText().toString();
		assertEquals("京山概览", title);
		System.out.println("Title: " + title);
		for (int i = 0; i < grid.getAdapter().getCount(); i++) {
			System.out.println("Video: " + ((Video) grid.getAdapter().getItem(i)).getName());
		}
		assertEquals("京山宣传片", ((Video) grid.getAdapter().getItem(0)).getName());
	}

	@Test
	public void startFetchesPlacesIntoEachListAndTheMapPicture() throws Exception {
		new File(Const.APPPATH, "city_pic.jpg").delete();
		// Runs the application start again, so its downloads happen anew and bring back the
		// deleted picture.
		RuntimeEnvironment.getApplication().onCreate();
		// Waits for those downloads in the same way the per-test setup does.
		startDownloadsDone();
		Class<?>[] lists = { ScenicListActivity.class, HotelListActivity.class, FoodListActivity.class, ShopListActivity.class, EntertainmentListActivity.class };
		// Expected names in adapter order: three places in the scenic list and one in each other
		// list.
		String[] names = { "[空山洞, 美人谷, 游客中心]", "[京山宾馆]", "[桥米饭庄]", "[京山商场]", "[温泉乐园]" };
		for (int i = 0; i < lists.length; i++) {
			// asSubclass turns the Class<?> into the Class<? extends Activity> that setupActivity
			// takes.
			ListView list = (ListView) Robolectric.setupActivity(lists[i].asSubclass(Activity.class)).findViewById(R.id.list);
			List<String> shown = new ArrayList<String>();
			for (int j = 0; j < list.getAdapter().getCount(); j++) {
				shown.add(((ScenicArea) list.getAdapter().getItem(j)).getName());
			}
			assertEquals(names[i], shown.toString());
		}
		CityOverviewActivity activity = Robolectric.setupActivity(CityOverviewActivity.class);
		activity.findViewById(R.id.mapnavi).performClick();
		// The click starts the map screen only because the picture exists again; without it a
		// toast is shown instead, as CityOverviewTest checks.
		assertEquals(HandMapCityActivity.class.getName(), Shadows.shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}
}
