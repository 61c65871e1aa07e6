/*
 * Exercises the browsing screens against the data loaded at start. It covers the overview's video
 * grid, list buttons and web-page links, and the toast shown when the map picture is missing. It
 * covers a hotel row's level, dial and detail actions, and the detail screen's fields, picture
 * pager, dots, intro expansion, photo viewer and buy link. It also covers the web page's title,
 * chosen by its type extra. Screens are built by Robolectric from intents made here, and clicks
 * are checked through the next started intent rather than by running the started screen.
 */
package com.galnovik.wireless.hongguangshan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.galnovik.wireless.hongguangshan.consts.Const;
import com.galnovik.wireless.hongguangshan.module.base.GalnovikPhotoActivity;
import com.galnovik.wireless.hongguangshan.module.mainpage.CityOverviewActivity;
import com.galnovik.wireless.hongguangshan.module.mainpage.WebActivity;
import com.galnovik.wireless.hongguangshan.module.mainpage.hotel.HotelListActivity;
import com.galnovik.wireless.hongguangshan.module.mainpage.rural.RuralDetailActivity;
import com.galnovik.wireless.hongguangshan.module.mainpage.scenicspot.ScenicArea;
import com.galnovik.wireless.hongguangshan.module.mainpage.scenicspot.ScenicDetailActivity;

import java.io.File;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** The city overview, the place lists, the place detail and the web page. */
public class CityOverviewTest extends AppTestBase {

	@Test
	public void overviewPlaysVideoAndOpensListsAndPages() throws Exception {
		CityOverviewActivity activity = Robolectric.setupActivity(CityOverviewActivity.class);
		final GridView grid = (GridView) activity.findViewById(R.id.gv_video);
		// Waits for laid-out children rather than the adapter count, because performClick needs
		// real cell views.
		waitFor(() -> grid.getChildCount() == 2);
		grid.getChildAt(0).performClick();
		Intent play = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, play.getAction());
		assertEquals("video/*", play.getType());
		assertEquals("http://api.tourapp.example/video/jingshan.mp4", play.getDataString());

		activity.findViewById(R.id.ll_hotel).performClick();
		// getNextStartedActivity returns and removes the oldest started intent, so each click is
		// read in turn.
		assertEquals(HotelListActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		activity.findViewById(R.id.ll_lsyg).performClick();
		Intent web = shadowOf(activity).getNextStartedActivity();
		assertEquals("历史沿革", web.getStringExtra("name"));
		assertTrue(web.getStringExtra("URL").endsWith("lishi.html"));
	}

	@Test
	public void mapButtonToastsWithoutMapPicture() throws Exception {
		// With the downloaded picture gone, the map button must refuse and start nothing.
		new File(Const.APPPATH, "city_pic.jpg").delete();
		CityOverviewActivity activity = Robolectric.setupActivity(CityOverviewActivity.class);
		activity.findViewById(R.id.mapnavi).performClick();
		assertEquals("手绘图文件不存在！请尝试重启APP", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void listShowsItsKindAndRowOpensDetail() throws Exception {
		HotelListActivity activity = Robolectric.setupActivity(HotelListActivity.class);
		ListView list = (ListView) activity.findViewById(R.id.list);
		// populateItems lays out the rows so that getChildAt returns them.
		shadowOf(list).populateItems();
		assertEquals(1, list.getAdapter().getCount());
		assertEquals("酒店", ((TextView) activity.findViewById(R.id.NavigateTitle)).getText().toString());
		assertEquals("京山宾馆", ((TextView) list.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());
		assertEquals("4星级", ((TextView) list.getChildAt(0).findViewById(R.id.tv_level)).getText().toString());

		// ACTION_DIAL only fills the dialer with the number; it places no call.
		list.getChildAt(0).findViewById(R.id.ll_call).performClick();
		Intent dial = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:0724-123", dial.getDataString());

		list.getChildAt(0).performClick();
		Intent detail = shadowOf(activity).getNextStartedActivity();
		assertEquals(RuralDetailActivity.class.getName(), detail.getComponent().getClassName());
		// The hotel list opens the rural detail screen directly, passing the place under "Rural"
		// rather than going through ScenicDetailActivity.
		assertEquals("京山宾馆", ((ScenicArea) detail.getSerializableExtra("Rural")).getName());
	}

	@Test
	public void callWithoutNumberToasts() throws Exception {
		ListView list = (ListView) Robolectric.setupActivity(com.galnovik.wireless.hongguangshan.module.mainpage.shopping.ShopListActivity.class).findViewById(R.id.list);
		shadowOf(list).populateItems();
		assertEquals("未评级", ((TextView) list.getChildAt(0).findViewById(R.id.tv_level)).getText().toString());
		list.getChildAt(0).findViewById(R.id.ll_call).performClick();
		assertEquals("暂无电话", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void detailShowsFieldsPicturesAndExpandsIntro() throws Exception {
		// Passes the place under "ScenicArea", so this also checks that ScenicDetailActivity moves
		// it to "Rural" before the shared screen reads it.
		Intent intent = new Intent().putExtra("ScenicArea", new com.galnovik.wireless.hongguangshan.db.DBHelper(org.robolectric.RuntimeEnvironment.getApplication()).getScenicById("s1"));
		ScenicDetailActivity activity = Robolectric.buildActivity(ScenicDetailActivity.class, intent).setup().get();
		assertEquals("空山洞", ((TextView) activity.findViewById(R.id.tv_name)).getText().toString());
		assertEquals("京山市孙桥镇空山洞", ((TextView) activity.findViewById(R.id.tv_address)).getText().toString());
		assertEquals("0724-1", ((TextView) activity.findViewById(R.id.tv_phone)).getText().toString());
		// Place s1 has two pictures, which gives two pager pages and one dot for each.
		assertEquals(2, ((ViewPager) activity.findViewById(R.id.main_viewpager)).getAdapter().getCount());
		assertEquals(2, ((LinearLayout) activity.findViewById(R.id.main_spot_container)).getChildCount());

		TextView intro = (TextView) activity.findViewById(R.id.tv_introduce);
		// The intro starts clipped to three lines; the open button lifts the limit to
		// Integer.MAX_VALUE and switches the label to the collapse text.
		assertEquals(3, intro.getMaxLines());
		activity.findViewById(R.id.jianjie_open).performClick();
		assertEquals(Integer.MAX_VALUE, intro.getMaxLines());
		assertEquals("收起更多详情", ((TextView) activity.findViewById(R.id.open_or_close)).getText().toString());

		final ViewPager pager = (ViewPager) activity.findViewById(R.id.main_viewpager);
		// Pictures load from the network, so the test waits for the first page's image before
		// clicking it.
		waitFor(() -> ((android.widget.ImageView) pager.getChildAt(0)).getDrawable() != null);
		pager.getChildAt(0).performClick();
		Intent photos = shadowOf(activity).getNextStartedActivity();
		assertEquals(GalnovikPhotoActivity.class.getName(), photos.getComponent().getClassName());
		// The viewer is built from the exact intent the click produced, so it receives the same
		// two pictures.
		GalnovikPhotoActivity viewer = Robolectric.buildActivity(GalnovikPhotoActivity.class, photos).setup().get();
		assertEquals(2, ((ViewPager) viewer.findViewById(R.id.main_viewpager)).getAdapter().getCount());
		viewer.findViewById(R.id.Navigateleft).performClick();
		assertTrue(viewer.isFinishing());

		activity.findViewById(R.id.ll_buy).performClick();
		assertEquals("http://www.tourapp.example/buy", shadowOf(activity).getNextStartedActivity().getStringExtra("URL"));
	}

	@Test
	public void detailWithoutPicturesShowsNoDots() throws Exception {
		ScenicArea area = new com.galnovik.wireless.hongguangshan.db.DBHelper(org.robolectric.RuntimeEnvironment.getApplication()).getScenicById("s2");
		RuralDetailActivity activity = Robolectric.buildActivity(RuralDetailActivity.class, new Intent().putExtra("Rural", area)).setup().get();
		assertEquals(0, ((LinearLayout) activity.findViewById(R.id.main_spot_container)).getChildCount());
		// With no pictures the dot row stays empty, and the buy row is hidden for this place.
		assertEquals(android.view.View.GONE, activity.findViewById(R.id.ll_buy).getVisibility());
		// The second build checks that a null attachment list is handled like an empty one.
		area.setS_AttachmentList(null);
		activity = Robolectric.buildActivity(RuralDetailActivity.class, new Intent().putExtra("Rural", area)).setup().get();
		assertEquals(0, ((LinearLayout) activity.findViewById(R.id.main_spot_container)).getChildCount());
	}

	@Test
	public void webPageLoadsUrlWithTitleByType() throws Exception {
		// Type 1 gives the fixed title 支付; type 2 takes the title from the name extra.
		Intent intent = new Intent().putExtra("URL", "http://www.tourapp.example/payorder.aspx?code=1").putExtra("type", 1);
		WebActivity activity = Robolectric.buildActivity(WebActivity.class, intent).setup().get();
		assertEquals("支付", ((TextView) activity.findViewById(R.id.NavigateTitle)).getText().toString());
		assertEquals("http://www.tourapp.example/payorder.aspx?code=1", shadowOf((android.webkit.WebView) activity.findViewById(R.id.webView)).getLastLoadedUrl());
		// The same intent object is reused, so the URL stays set while type and name change.
		intent.putExtra("type", 2).putExtra("name", "民风民俗");
		activity = Robolectric.buildActivity(WebActivity.class, intent).setup().get();
		assertEquals("民风民俗", ((TextView) activity.findViewById(R.id.NavigateTitle)).getText().toString());
		// Back on a freshly loaded page finishes the activity.
		activity.onKeyDown(android.view.KeyEvent.KEYCODE_BACK, null);
		assertTrue(activity.isFinishing());
	}
}
