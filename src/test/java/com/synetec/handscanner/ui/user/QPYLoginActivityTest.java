/*
 * Logs in against a local ErpServer loaded from sample data, once with the right password and once
 * with a wrong one. Before each test both qpy host properties point at the server; after it, the
 * server stops and the properties are restored. logIn pumps the main looper until a given
 * condition holds or 20 seconds pass.
 */
package com.synetec.handscanner.ui.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.synetec.handscanner.AppContext;
import com.synetec.handscanner.model.User;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;
import java.util.Properties;

import erpserver.ErpServer;

@RunWith(RobolectricTestRunner.class)
public class QPYLoginActivityTest {
	private static final String[] HOSTS = {"datacenter", "erp"};
	/**
	 * Cloned when the instance is built, before start changes anything, so stop can tell an absent
	 * property from a set one.
	 */
	private final Properties saved = (Properties) System.getProperties().clone();
	private ErpServer server;

	@Before
	public void start() throws Exception {
		server = ErpServer.start(0, "stubs/erpserver/sample-data.json");
		for (String name : HOSTS) System.setProperty("qpy." + name, "http://127.0.0.1:" + server.port());
	}

	@After
	public void stop() {
		server.stop();
		for (String name : HOSTS)
			if (saved.getProperty("qpy." + name) == null) System.clearProperty("qpy." + name);
			else System.setProperty("qpy." + name, saved.getProperty("qpy." + name));
	}

	private static void logIn(String account, String password, BooleanSupplier done) throws InterruptedException {
		ActivityController<QPYLoginActivity> controller = Robolectric.buildActivity(QPYLoginActivity.class).setup();
		QPYLoginActivity activity = controller.get();
		activity.etInputAccount.setText(account);
		activity.etInputPw.setText(password);
		activity.ckMyAgree.setChecked(true);
		activity.tvLoginBtn.performClick();
		ShadowLooper main = shadowOf(Looper.getMainLooper());
		// Runs up to 50 pending main-looper tasks, sleeps 20 ms and repeats. The loop ends without
		// failing, so each test asserts its outcome again.
		for (long end = System.currentTimeMillis() + 20000; !done.getAsBoolean() && System.currentTimeMillis() < end; Thread.sleep(20))
			for (int i = 0; i < 50 && !main.isIdle(); i++) main.runOneTask();
		controller.pause().stop().destroy();
	}

	@Test
	public void theSampleUserGetsIn() throws Exception {
		// The condition stops the wait once the app reports a login.
		logIn("demo", "demo1234", () -> AppContext.getInstance().isLogin());
		assertTrue(AppContext.getInstance().isLogin());
		User user = AppContext.getInstance().getUserBean();
		assertEquals("demo", user.code);
		assertEquals("1", user.rentid);
		assertEquals("demo-token", user.userToken);
	}

	@Test
	public void aWrongPasswordIsRefusedWithTheServersMessage() throws Exception {
		// Waits for the server's refusal toast; the login state must stay false.
		logIn("demo", "demo12345", () -> ShadowToast.showedToast("账号或密码错误"));
		assertTrue(ShadowToast.showedToast("账号或密码错误"));
		assertFalse(AppContext.getInstance().isLogin());
	}
}
