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
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import erpserver.ErpServer;

@RunWith(RobolectricTestRunner.class)
public class QPYLoginActivityTest {
	private ErpServer server;

	@Before
	public void start() throws Exception {
		server = ErpServer.start(0, "stubs/erpserver/sample-data.json");
		System.setProperty("qpy.datacenter", "http://127.0.0.1:" + server.port());
	}

	@After
	public void stop() {
		server.stop();
		System.clearProperty("qpy.datacenter");
	}

	private static void logIn(String account, String password, BooleanSupplier done) throws InterruptedException {
		QPYLoginActivity activity = Robolectric.buildActivity(QPYLoginActivity.class).setup().get();
		activity.etInputAccount.setText(account);
		activity.etInputPw.setText(password);
		activity.ckMyAgree.setChecked(true);
		activity.tvLoginBtn.performClick();
		ShadowLooper main = shadowOf(Looper.getMainLooper());
		for (long end = System.currentTimeMillis() + 20000; !done.getAsBoolean() && System.currentTimeMillis() < end; Thread.sleep(20))
			for (int i = 0; i < 50 && !main.isIdle(); i++) main.runOneTask();
	}

	@Test
	public void theSampleUserGetsIn() throws Exception {
		logIn("demo", "demo1234", () -> AppContext.getInstance().isLogin());
		User user = AppContext.getInstance().getUserBean();
		assertEquals("demo", user.code);
		assertEquals("1", user.rentid);
		assertEquals("demo-token", user.userToken);
	}

	@Test
	public void aWrongPasswordIsRefusedWithTheServersMessage() throws Exception {
		logIn("demo", "demo12345", () -> ShadowToast.showedToast("账号或密码错误"));
		assertTrue(ShadowToast.showedToast("账号或密码错误"));
		assertFalse(AppContext.getInstance().isLogin());
	}
}
