/*
 * Exercises the order flow, from the WriteOrderActivity form through ConfirmOrderActivity to the
 * WebActivity payment page, along with the order list, its tabs, delete mode, order detail and
 * paging. The form is built from either a HotTicket or a Ticket extra. submit is the shared path:
 * it fills name and phone, clicks submit, waits for the confirmation intent and returns its Order
 * parcel, so tests set quantity and date before calling it. In the list tests the adapter's first
 * row is a header, so order rows start at position 1. The file ends with a plain check of
 * TypeUtil.parseSqlDateTime.
 */
package com.galnovik.wireless.hongguangshan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.galnovik.wireless.hongguangshan.entity.HotTicket;
import com.galnovik.wireless.hongguangshan.entity.Ticket;
import com.galnovik.wireless.hongguangshan.module.mainpage.WebActivity;
import com.galnovik.wireless.hongguangshan.module.mainpage.mine.Order;
import com.galnovik.wireless.hongguangshan.module.mainpage.mine.OrderActivity;
import com.galnovik.wireless.hongguangshan.module.mainpage.mine.OrderDetailActivity;
import com.galnovik.wireless.hongguangshan.module.mainpage.order.ConfirmOrderActivity;
import com.galnovik.wireless.hongguangshan.module.mainpage.order.WriteOrderActivity;
import com.galnovik.wireless.hongguangshan.util.TypeUtil;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.util.ArrayList;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The order form, its confirmation, my orders and the order detail. */
public class OrderTest extends AppTestBase {
	/**
	 * Replaced by each openForm; submit and the assertions read whichever form was opened last.
	 */
	private WriteOrderActivity form;

	private void openForm(Intent intent) {
		// The tests pair "type" 0 with a HotTicket extra and "type" 1 with a Ticket extra.
		form = Robolectric.buildActivity(WriteOrderActivity.class, intent).setup().get();
	}

	/**
	 * Takes the activity because it reads views from the form, the confirmation and the detail
	 * screens alike.
	 */
	private String text(android.app.Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private Order submit(String name, String phone) throws Exception {
		((EditText) form.findViewById(R.id.et_username)).setText(name);
		((EditText) form.findViewById(R.id.et_phonenumber)).setText(phone);
		form.findViewById(R.id.bt_submit).performClick();
		// peek leaves the intent queued, so the getNextStartedActivity on the next line still
		// returns it; the wait is there because the confirmation starts after a delay.
		waitFor(() -> shadowOf(form).peekNextStartedActivity() != null);
		Intent confirm = shadowOf(form).getNextStartedActivity();
		assertEquals(ConfirmOrderActivity.class.getName(), confirm.getComponent().getClassName());
		// The Order is read under the key "Order", the same key the first test uses to build
		// ConfirmOrderActivity from it.
		return confirm.getParcelableExtra("Order");
	}

	@Test
	public void formPlacesOrderAndConfirmationPays() throws Exception {
		login("u2", "buyer");
		ArrayList<String> pics = new ArrayList<String>();
		pics.add("http://api.tourapp.example/pic/p1.jpg");
		openForm(new Intent().putExtra("type", 0).putExtra("HotTicket", new HotTicket("p1", "空山洞门票", 60, pics)));
		assertEquals("空山洞门票", text(form, R.id.tv_name));
		assertEquals("￥60.0", text(form, R.id.tv_price));
		// One plus click raises the quantity from the default 1 to 2, which leads to the 2 tickets
		// and the 2 × 60 = 120 total checked after submit.
		form.findViewById(R.id.iv_jia).performClick();
		form.findViewById(R.id.et_date).performClick();
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// DatePicker months are zero-based, so 11 is December and the field shows "2026年12月20日".
		picker.updateDate(2026, 11, 20);
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Runs the work posted by the positive button so that the date field is filled before it
		// is read.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("2026年12月20日", text(form, R.id.et_date));

		Order order = submit("张三", "13800000000");
		assertEquals(2, order.i_ticket_num);
		assertEquals(120f, order.f_order_price, 0.001);
		ConfirmOrderActivity confirm = Robolectric.buildActivity(ConfirmOrderActivity.class,
				new Intent().putExtra("Order", order)).setup().get();
		assertEquals("空山洞门票", text(confirm, R.id.tv_name));
		assertEquals("总价：￥120.0", text(confirm, R.id.tv_price));
		// The validity spans the whole chosen day, from 00:00:00 to 23:59:59, written with dashes
		// even though the form shows the date in Chinese format.
		assertEquals("有效期：2026-12-20 00:00:00 至 2026-12-20 23:59:59", text(confirm, R.id.tv_time));
		assertEquals("姓名：张三", text(confirm, R.id.tv_username));
		confirm.findViewById(R.id.bt_pay).performClick();
		Intent pay = shadowOf(confirm).getNextStartedActivity();
		assertEquals(WebActivity.class.getName(), pay.getComponent().getClassName());
		// The payment page gets the address built by UrlSource.PayOrder from the order number,
		// together with a "type" extra of 1.
		assertEquals(UrlSource.PayOrder(order.s_order_num), pay.getStringExtra("URL"));
		assertEquals(1, pay.getIntExtra("type", 0));
	}

	@Test
	public void ticketFormUsesTheTicketAndQuantityStaysPositive() throws Exception {
		login("u2", "buyer");
		openForm(new Intent().putExtra("type", 1).putExtra("Ticket", new Ticket("p2", "美人谷门票", 45.5f)));
		// Minus at quantity 1 leaves it at 1, so the count never drops below one; then plus, plus,
		// minus goes 1 to 2 to 3 to 2.
		form.findViewById(R.id.iv_jian).performClick();
		assertEquals("1", text(form, R.id.et_num));
		form.findViewById(R.id.iv_jia).performClick();
		form.findViewById(R.id.iv_jia).performClick();
		form.findViewById(R.id.iv_jian).performClick();
		assertEquals("2", text(form, R.id.et_num));
		((EditText) form.findViewById(R.id.et_date)).setText("2026年12月21日");
		Order order = submit("李四", "13900000000");
		assertEquals("美人谷门票", order.s_ticket_name);
		assertEquals(45.5f, order.f_ticket_price, 0.001);
		// The order total is quantity times the ticket price, 2 × 45.5 = 91.
		assertEquals(91f, order.f_order_price, 0.001);
	}

	@Test
	public void emptyFieldOrLoggedOutSendsNothing() throws Exception {
		login("u2", "buyer");
		openForm(new Intent().putExtra("type", 1).putExtra("Ticket", new Ticket("p2", "美人谷门票", 45.5f)));
		// With every field empty the form toasts at once and starts nothing.
		form.findViewById(R.id.bt_submit).performClick();
		assertEquals("请填入具体订单信息！", ShadowToast.getTextOfLatestToast());
		ShadowToast.reset();
		((EditText) form.findViewById(R.id.et_date)).setText("2026年12月21日");
		((EditText) form.findViewById(R.id.et_username)).setText("李四");
		((EditText) form.findViewById(R.id.et_phonenumber)).setText("13900000000");
		((EditText) form.findViewById(R.id.et_num)).setText("");
		form.findViewById(R.id.bt_submit).performClick();
		assertEquals("请填入具体订单信息！", ShadowToast.getTextOfLatestToast());
		// After a login with empty credentials every field is still filled, so the only thing left
		// to reject the submit is the login check.
		login("", "");
		form.findViewById(R.id.bt_submit).performClick();
		assertEquals("请登录后操作", ShadowToast.getTextOfLatestToast());
		// Flushes posted work first, so a confirmation started late would still be caught by
		// assertNull.
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(shadowOf(form).getNextStartedActivity());
	}

	private String row(ListView list, int position, int id) {
		// getView with a null convertView inflates a new row for that position, so rows can be
		// read without the ListView being laid out.
		return ((TextView) list.getAdapter().getView(position, null, list).findViewById(id)).getText().toString();
	}

	@Test
	public void myOrdersFilterByTabDeleteAndOpenDetail() throws Exception {
		login("u3", "orderer");
		final OrderActivity activity = Robolectric.setupActivity(OrderActivity.class);
		final ListView list = (ListView) activity.findViewById(R.id.list);
		// 5 is the header plus four orders for this user.
		waitFor(() -> list.getAdapter().getCount() == 5);
		// newest first, after the header row
		assertEquals("退款中", row(list, 1, R.id.tv_state));
		assertEquals("已消费", row(list, 2, R.id.tv_state));
		assertEquals("已付款", row(list, 3, R.id.tv_state));
		assertEquals("未付款", row(list, 4, R.id.tv_state));
		assertEquals("2张    总价：￥120.0", row(list, 4, R.id.tv_ticket));

		// rl_tab3 filters the list down to the header plus the single paid order.
		activity.findViewById(R.id.rl_tab3).performClick();
		// a layout before the answer comes sees the cleared list
		list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom() + 1);
		waitFor(() -> list.getAdapter().getCount() == 2);
		assertEquals("已付款", row(list, 1, R.id.tv_state));

		// Position 1 is the first order after the header; clicking it starts OrderDetailActivity
		// with the order under the "order" extra.
		list.performItemClick(null, 1, 1);
		Intent detail = shadowOf(activity).getNextStartedActivity();
		Order order = detail.getExtras().getParcelable("order");
		OrderDetailActivity detailScreen = Robolectric.buildActivity(OrderDetailActivity.class, detail).setup().get();
		assertEquals("45.5元", text(detailScreen, R.id.tv_ticket_price));
		// Reads the QR bitmap's pixels and decodes them with ZXing, checking that the code holds
		// the order number.
		Bitmap qr = ((BitmapDrawable) ((ImageView) detailScreen.findViewById(R.id.iv_ewm)).getDrawable()).getBitmap();
		int[] pixels = new int[qr.getWidth() * qr.getHeight()];
		qr.getPixels(pixels, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
		BinaryBitmap image = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), pixels)));
		assertEquals(order.s_order_num, new QRCodeReader().decode(image).getText());

		// Back on the full tab, the title-bar text button switches to delete mode and shows the
		// delete bar.
		activity.findViewById(R.id.rl_tab1).performClick();
		waitFor(() -> list.getAdapter().getCount() == 5);
		activity.findViewById(R.id.Navigaterighttext).performClick();
		assertEquals(View.VISIBLE, activity.findViewById(R.id.rl_del).getVisibility());
		list.performItemClick(null, 3, 3); // 已付款: cannot be deleted
		list.performItemClick(null, 4, 4); // 未付款
		activity.findViewById(R.id.btn_del).performClick();
		// The deletion is done once the list is down to four rows and the button text is back to
		// "编辑"; only the unpaid row was removed, so the paid one is still at row 3.
		waitFor(() -> list.getAdapter().getCount() == 4 && "编辑".equals(text(activity, R.id.Navigaterighttext)));
		assertEquals("已付款", row(list, 3, R.id.tv_state));
	}

	@Test
	public void pullingUpAtTheEndLoadsTheNextPageUntilNoneIsLeft() throws Exception {
		login("u5", "collector");
		final ListView list = (ListView) Robolectric.setupActivity(OrderActivity.class).findViewById(R.id.list);
		// The first page gives 9 rows, the header included; one pull-up adds the last order,
		// making 10.
		waitFor(() -> list.getAdapter().getCount() == 9);
		pullUp(list);
		waitFor(() -> list.getAdapter().getCount() == 10);
		pullUp(list);
		// A pull-up when nothing is left toasts "已经到底了" and does not change the count.
		waitFor(() -> "已经到底了".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(10, list.getAdapter().getCount());
	}

	@Test
	public void aFailedPullUpLetsTheNextPullAskAgain() throws Exception {
		// For this user the list load does not succeed; the progress dialog shows again on the
		// second pull, so a failed pull does not stop the next one from asking again.
		login("u9", "unknown");
		final ListView list = (ListView) Robolectric.setupActivity(OrderActivity.class).findViewById(R.id.list);
		// The latest dialog is the progress shown by the first load, and this same instance is
		// checked on each pull.
		final android.app.Dialog progress = ShadowDialog.getLatestDialog();
		waitFor(() -> !progress.isShowing());
		pullUp(list);
		assertTrue(progress.isShowing());
		waitFor(() -> !progress.isShowing());
		pullUp(list);
		assertTrue(progress.isShowing());
		waitFor(() -> !progress.isShowing());
	}

	private void pullUp(ListView list) {
		// Selects the last row and idles so the list has really scrolled to its end before the
		// gesture.
		list.setSelection(list.getAdapter().getCount() - 1);
		shadowOf(Looper.getMainLooper()).idle();
		long t = SystemClock.uptimeMillis();
		// Down at y 300, move to y 200, then up: an upward drag of 100 pixels spread over 40 ms.
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 300, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 100, 200, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, 100, 200, 0));
	}

	@Test
	public void sqlDateTimeIsShownWithASpace() {
		// The T between date and time becomes a space and fractional seconds are dropped; a string
		// without a T comes back unchanged.
		assertEquals("2014-12-20 10:30:00", TypeUtil.parseSqlDateTime("2014-12-20T10:30:00"));
		assertEquals("2014-12-20 10:30:00", TypeUtil.parseSqlDateTime("2014-12-20T10:30:00.123"));
		assertEquals("2014/12/20", TypeUtil.parseSqlDateTime("2014/12/20"));
	}
}
