/*
 * Tests route planning in MakeRouteActivity. The Route passed as the "route" extra decides which
 * places the grid offers and which days are already filled. A day row's add button opens the
 * chooser, a grid click adds that place to the day, and the days, price and hours totals update
 * after each pick. Save writes the route to the route table, which routes reads back as id,
 * scenicAreaIdList and days, and then finishes with RESULT_OK. Days are joined by "##" and places
 * within a day by commas, so an empty day leaves its separators with nothing between them.
 */
package com.galnovik.wireless.hongguangshan.module.mainpage.journey;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.galnovik.wireless.hongguangshan.AppTestBase;
import com.galnovik.wireless.hongguangshan.R;
import com.galnovik.wireless.hongguangshan.db.DBHelper;
import com.galnovik.wireless.hongguangshan.entity.Route;
import com.galnovik.wireless.hongguangshan.module.mainpage.scenicspot.ScenicArea;

import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Route planning. */
public class MakeRouteTest extends AppTestBase {
	/**
	 * A new helper over the app database each test, used to fetch places by id and to read saved
	 * routes back.
	 */
	private DBHelper db;
	private MakeRouteActivity activity;

	/** The places are the server's, downloaded at the app's start. */
	@Before
	public void places() {
		db = new DBHelper(RuntimeEnvironment.getApplication());
	}

	private void open(Route route) {
		// setup completes create, start and resume, so the day list and the grid are filled when
		// open returns.
		activity = Robolectric.buildActivity(MakeRouteActivity.class, new Intent().putExtra("route", route)).setup().get();
	}

	private ListView days() {
		return (ListView) activity.findViewById(R.id.lv_route);
	}

	private GridView grid() {
		return (GridView) activity.findViewById(R.id.gv_scenic);
	}

	private String text(int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** Picks the grid's place at index for the day at dayRow. */
	private void pick(int dayRow, int index) {
		// The add button on a freshly inflated row for dayRow opens the chooser for that day even
		// though the row is not attached to the list.
		days().getAdapter().getView(dayRow, null, days()).findViewById(R.id.bt_add).performClick();
		assertEquals(View.VISIBLE, activity.findViewById(R.id.rl_choose).getVisibility());
		// Passes the index as both position and id, as a real click would for this adapter.
		grid().performItemClick(null, index, index);
	}

	private Cursor routes() {
		Cursor c = db.getReadableDatabase().rawQuery("SELECT id, scenicAreaIdList, days FROM route", null);
		// Fails when no route was saved; only the first row is read, so each test saves a single
		// route.
		assertTrue(c.moveToFirst());
		return c;
	}

	@Test
	public void pickTotalsSaveAndOptimise() throws Exception {
		open(new Route("全部"));
		// A new "全部" route starts with two day rows and offers all seven places.
		assertEquals(2, days().getAdapter().getCount());
		assertEquals(7, grid().getAdapter().getCount());
		pick(0, 0);
		// The first place alone gives 1 day, a price of ￥60.0 and 2 hours.
		assertEquals("1", text(R.id.tv_days));
		assertEquals("￥60.0元", text(R.id.tv_price));
		assertEquals("2", text(R.id.tv_hours));
		assertEquals("空山洞", ((TextView) days().getAdapter().getView(0, null, days()).findViewById(R.id.tv_scenic)).getText().toString());

		// A click on day row 1 comes before the pick, and that pick adds a second day and one more
		// hour, making 3.
		days().getAdapter().getView(1, null, days()).performClick();
		pick(1, 1);
		assertEquals("2", text(R.id.tv_days));
		assertEquals("3", text(R.id.tv_hours));

		activity.findViewById(R.id.bt_optimize).performClick();
		// Optimise keeps two day rows but moves both places into the first day.
		waitFor(() -> days().getAdapter().getCount() == 2 && ((ArrayList<?>) days().getAdapter().getItem(0)).size() == 2);

		activity.findViewById(R.id.bt_save).performClick();
		Cursor c = routes();
		// After optimising, the saved list is "s1,s2" in a single day, and a new id has been
		// assigned.
		assertEquals("s1,s2", c.getString(1));
		assertEquals(1, c.getInt(2));
		assertNotNull(c.getString(0));
		assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void emptyDayStaysBetweenHashesAndSavedRouteKeepsItsId() {
		Route route = new Route("全部");
		route.setId("r1");
		route.setScenicAreaIdList("s1,s2##s3");
		ArrayList<ScenicArea> first = new ArrayList<ScenicArea>();
		first.add(db.getScenicById("s1"));
		first.add(db.getScenicById("s2"));
		ArrayList<ScenicArea> third = new ArrayList<ScenicArea>();
		third.add(db.getScenicById("s3"));
		// Three days with the middle one empty, matching the "s1,s2##s3" string set on the route.
		route.getDataList().add(first);
		route.getDataList().add(new ArrayList<ScenicArea>());
		route.getDataList().add(third);
		open(route);
		// The empty day still counts, so three days are shown, while price and hours only add up
		// the places.
		assertEquals("3", text(R.id.tv_days));
		assertEquals("￥60.0元", text(R.id.tv_price));
		assertEquals("3", text(R.id.tv_hours));
		activity.findViewById(R.id.bt_save).performClick();
		Cursor c = routes();
		// A route that already has an id keeps it, and the empty day comes back out as "##" in the
		// saved string.
		assertEquals("r1", c.getString(0));
		assertEquals("s1,s2##s3", c.getString(1));
		assertEquals(3, c.getInt(2));
	}

	@Test
	public void gridOfRouteTypeShowsPriceLevelAndHours() {
		open(new Route("景区"));
		// For "景区" the grid shows three places; a free place shows "免费" and an unrated one "未评级"
		// instead of a number.
		assertEquals(3, grid().getAdapter().getCount());
		String[][] expected = { { "￥60", "AAAAA", "建议游玩2小时" }, { "免费", "AAA", "建议游玩1小时" }, { "免费", "未评级", "建议游玩0小时" } };
		for (int i = 0; i < expected.length; i++) {
			View cell = grid().getAdapter().getView(i, null, grid());
			assertEquals(expected[i][0], ((TextView) cell.findViewById(R.id.tv_price)).getText().toString());
			assertEquals(expected[i][1], ((TextView) cell.findViewById(R.id.tv_level)).getText().toString());
			assertEquals(expected[i][2], ((TextView) cell.findViewById(R.id.tv_time)).getText().toString());
		}
		// Reopening replaces the activity field; a "酒店" route fills the grid with other places,
		// the first of which is rated AAAA.
		open(new Route("酒店"));
		assertEquals("AAAA", ((TextView) grid().getAdapter().getView(0, null, grid()).findViewById(R.id.tv_level)).getText().toString());
	}

	@Test
	public void nothingPickedOnlyToasts() {
		open(new Route("全部"));
		activity.findViewById(R.id.bt_save).performClick();
		assertEquals("请选择景区", ShadowToast.getTextOfLatestToast());
		activity.findViewById(R.id.bt_optimize).performClick();
		assertEquals("请选择景区", ShadowToast.getTextOfLatestToast());
		// Both buttons only toast when nothing is picked, and the screen stays open.
		assertTrue(!activity.isFinishing());
	}
}
