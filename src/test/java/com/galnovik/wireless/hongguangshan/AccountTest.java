/*
 * Drives LoginActivity and PasswordModificationActivity through their views under Robolectric, and
 * checks what ends up in KApplication.s_preferences and in the latest toast. Requests answer on
 * background threads, so each step runs the main looper until the screen finishes or a toast
 * appears. The password case changes a password, logs out by storing an empty id and name, and
 * confirms that only the new password logs in.
 */
package com.galnovik.wireless.hongguangshan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.EditText;

import com.galnovik.wireless.hongguangshan.module.mainpage.mine.LoginActivity;
import com.galnovik.wireless.hongguangshan.module.mainpage.mine.PasswordModificationActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** Login and change of password. */
public class AccountTest extends AppTestBase {

	private static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	/**
	 * Clears the toast record first, so a toast from an earlier step cannot end the wait below.
	 * The wait ends either when the screen is finishing, which means success, or when a toast
	 * appears, which means refusal.
	 */
	private LoginActivity logIn(String name, String password) throws Exception {
		ShadowToast.reset();
		final LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
		type(login, R.id.et_username, name);
		type(login, R.id.et_password, password);
		login.findViewById(R.id.bt_login).performClick();
		waitFor(() -> login.isFinishing() || ShadowToast.getTextOfLatestToast() != null);
		return login;
	}

	@Test
	public void loginKeepsTheUser() throws Exception {
		// Expects the stored id u1 for this account and the stored name equal to the typed one.
		assertTrue(logIn("traveller", "123456").isFinishing());
		assertEquals("u1", KApplication.s_preferences.getUserId());
		assertEquals("traveller", KApplication.s_preferences.getUserName());
	}

	@Test
	public void wrongPasswordKeepsTheUserLoggedOut() throws Exception {
		assertFalse(logIn("traveller", "654321").isFinishing());
		assertEquals("用户名或密码错误", ShadowToast.getTextOfLatestToast());
		assertEquals("", KApplication.s_preferences.getUserId());
	}

	@Test
	public void changedPasswordIsTheOnlyOneThatLogsIn() throws Exception {
		// Stores the id and name directly, skipping the login screen, so the password screen acts
		// for user u4.
		login("u4", "changer");
		final PasswordModificationActivity screen = Robolectric.setupActivity(PasswordModificationActivity.class);
		type(screen, R.id.et_password_old, "oldpass");
		// a space and an ampersand: login sends the password whole, in the form, not the URL
		type(screen, R.id.et_password_new1, "new pass&1");
		type(screen, R.id.et_password_new2, "new pass&1");
		screen.findViewById(R.id.btn_password_qd).performClick();
		waitFor(() -> screen.isFinishing());
		assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());

		// An empty id and name mean logged out.
		login("", "");
		assertFalse(logIn("changer", "oldpass").isFinishing());
		assertTrue(logIn("changer", "new pass&1").isFinishing());
		assertEquals("u4", KApplication.s_preferences.getUserId());
	}

	@Test
	public void emptyOrDifferentNewPasswordToastsWithoutSending() throws Exception {
		login("u1", "traveller");
		PasswordModificationActivity screen = Robolectric.setupActivity(PasswordModificationActivity.class);
		type(screen, R.id.et_password_new1, "a");
		screen.findViewById(R.id.btn_password_qd).performClick();
		assertEquals("请输入新密码", ShadowToast.getTextOfLatestToast());
		type(screen, R.id.et_password_new2, "b");
		screen.findViewById(R.id.btn_password_qd).performClick();
		assertEquals("两次新密码不一致", ShadowToast.getTextOfLatestToast());
		// Gives any request sent by mistake time to answer, then checks that the toast is
		// unchanged and the screen is still open.
		Thread.sleep(300);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("两次新密码不一致", ShadowToast.getTextOfLatestToast());
		assertFalse(screen.isFinishing());
	}
}
