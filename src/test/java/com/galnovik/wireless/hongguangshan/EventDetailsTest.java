/*
 * Drives the event detail screen under Robolectric for a signed-in user, a signed-out user, an
 * event without places or sign-up, and an unknown id. Each test opens the screen with open, then
 * waits for both the title and the favourite button's background, because the screen fills in both
 * later. It then clicks views and checks the intents started, the toasts and the favourite
 * drawable. Reopening the same id at the end of a test checks that the sign-up and the favourite
 * were kept, and not only shown on the first instance.
 */
package com.galnovik.wireless.hongguangshan;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.galnovik.wireless.hongguangshan.module.mainpage.mine.LoginActivity;
import com.galnovik.wireless.hongguangshan.module.mainpage.news.ActivityDetailsWebActivity;
import com.galnovik.wireless.hongguangshan.module.mainpage.scenicspot.ScenicDetailActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** Event details, with favourite and sign-up. */
public class EventDetailsTest extends AppTestBase {
	/**
	 * Each open overwrites this, so text, joined and favouriteIcon always read from the instance
	 * opened last.
	 */
	private ActivityDetailsWebActivity page;

	private void open(String id) throws Exception {
		// setup runs create, start and resume, so the screen has already begun loading the event
		// for this relationId when open returns.
		page = Robolectric.buildActivity(ActivityDetailsWebActivity.class, new Intent().putExtra("relationId", id)).setup().get();
	}

	private String text(int id) {
		// Throws ClassCastException if the view is not a TextView, and NullPointerException if the
		// id is not in the layout.
		return ((TextView) page.findViewById(id)).getText().toString();
	}

	/** The number that signed up; another test signs up for the same event too. */
	private int joined() {
		// Strips the suffix and parses what is left, so "3人参加" gives 3; any other wording makes
		// parseInt throw NumberFormatException.
		return Integer.parseInt(text(R.id.tv_join_num).replace("人参加", ""));
	}

	private int favouriteIcon() {
		// Reads the resource id the background drawable was inflated from, which tells
		// icon_collect from icon_collected; the waits check for a non-null background first
		// because a null one would throw here.
		return shadowOf(page.findViewById(R.id.Navigateright).getBackground()).getCreatedFromResId();
	}

	@Test
	public void pageFavouriteAndSignUpKeepTheirState() throws Exception {
		login("u1", "traveller");
		open("e1");
		waitFor(() -> "空山洞探秘之旅".equals(text(R.id.tv_title)) && page.findViewById(R.id.Navigateright).getBackground() != null);
		assertEquals("2026-12-31截止", text(R.id.tv_endDate));
		// Captured before signing up so that the final check compares against one more than this
		// value, not against an absolute count.
		final int joined = joined();
		assertEquals("<p>一起走进空山洞。</p>", shadowOf((android.webkit.WebView) page.findViewById(R.id.webView)).getLastLoadDataWithBaseURL().data);
		ViewPager pager = (ViewPager) page.findViewById(R.id.jingqu_viewpager);
		assertEquals(2, pager.getAdapter().getCount());
		assertEquals(R.drawable.icon_collect, favouriteIcon());
		assertEquals("我要报名", text(R.id.tv_btn_text));

		// The detail icon inside the first pager page starts ScenicDetailActivity, read back from
		// the started-activity queue.
		pager.getChildAt(0).findViewById(R.id.iv_xiangqing).performClick();
		assertEquals(ScenicDetailActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());

		page.findViewById(R.id.Navigateright).performClick();
		// The favourite click waits for "收藏成功" before the drawable is checked, because the icon
		// only switches to icon_collected after that toast.
		waitFor(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(R.drawable.icon_collected, favouriteIcon());
		page.findViewById(R.id.ll_join).performClick();
		waitFor(() -> "已报名".equals(text(R.id.tv_btn_text)));
		// Clicking favourite again on a favourited event does not toggle it back: it only toasts
		// "已收藏", and does so at once, so there is no wait.
		page.findViewById(R.id.Navigateright).performClick();
		assertEquals("已收藏", ShadowToast.getTextOfLatestToast());

		open("e1");
		// The reopened screen is a new instance, so the raised count, "已报名" and the collected icon
		// here can only come from stored state.
		waitFor(() -> joined() == joined + 1 && "已报名".equals(text(R.id.tv_btn_text))
				&& page.findViewById(R.id.Navigateright).getBackground() != null);
		assertEquals(R.drawable.icon_collected, favouriteIcon());
	}

	@Test
	public void loggedOutTapsOpenLoginAndTheUserLoggedInThereSignsUp() throws Exception {
		open("e1");
		waitFor(() -> "空山洞探秘之旅".equals(text(R.id.tv_title)) && page.findViewById(R.id.Navigateright).getBackground() != null);
		assertEquals(R.drawable.icon_collect, favouriteIcon());
		final int joined = joined();
		page.findViewById(R.id.Navigateright).performClick();
		// While logged out, the favourite click starts LoginActivity instead of toasting.
		assertEquals(LoginActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
		page.findViewById(R.id.ll_join).performClick();
		Intent intent = shadowOf(page).getNextStartedActivity();
		assertEquals(LoginActivity.class.getName(), intent.getComponent().getClassName());
		// The login screen is built from the very intent the event page started, so it gets
		// whatever extras the page put there.
		final LoginActivity login = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
		((EditText) login.findViewById(R.id.et_username)).setText("buyer");
		((EditText) login.findViewById(R.id.et_password)).setText("123456");
		login.findViewById(R.id.bt_login).performClick();
		// Finishing the login screen marks the login as done before the event page is used again.
		waitFor(() -> login.isFinishing());

		// The same page instance, not a reopened one, now signs up, which shows the page reads the
		// login state at click time.
		page.findViewById(R.id.ll_join).performClick();
		waitFor(() -> "已报名".equals(text(R.id.tv_btn_text)));
		page.findViewById(R.id.Navigateright).performClick();
		waitFor(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
		open("e1");
		waitFor(() -> joined() == joined + 1 && "已报名".equals(text(R.id.tv_btn_text)) && page.findViewById(R.id.Navigateright).getBackground() != null);
		assertEquals(R.drawable.icon_collected, favouriteIcon());
	}

	@Test
	public void eventWithoutPlacesOrSignUpHidesThem() throws Exception {
		// For e2 the screen hides the related-places block and the join button, so only the title
		// and the favourite icon are checked.
		open("e2");
		waitFor(() -> "京山美食节".equals(text(R.id.tv_title)) && page.findViewById(R.id.Navigateright).getBackground() != null);
		assertEquals(R.drawable.icon_collect, favouriteIcon());
		assertEquals(View.GONE, page.findViewById(R.id.ll_relative_scenicArea).getVisibility());
		assertEquals(View.GONE, page.findViewById(R.id.ll_join).getVisibility());
	}

	@Test
	public void unknownEventToasts() throws Exception {
		open("e9");
		// An id the server does not know yields the "获取失败" toast.
		waitFor(() -> "获取失败".equals(ShadowToast.getTextOfLatestToast()));
	}
}
