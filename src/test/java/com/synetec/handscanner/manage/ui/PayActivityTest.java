/*
 * Checks the order payment screen against one ErpServer shared by the whole class. The server is
 * built from a temporary data file holding a single order, 77, and every host setting points at
 * it, with the java setting under a /java/ path. payFor stores a user record, opens the screen for
 * an order and waits until the amount shows. The tests cover a payment that comes back
 * unavailable, a stubbed successful payment that opens the order tracking page, the wx button
 * without the app installed, and an order the server does not have.
 */
package com.synetec.handscanner.manage.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.synetec.handscanner.R;
import com.synetec.handscanner.hjui.produce.HjWeiShopActivity;
import com.synetec.handscanner.util.PreferencesUtils;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

import cn.beecloud.BCPay;
import cn.beecloud.entity.BCPayResult;

import erpserver.ErpServer;

@RunWith(RobolectricTestRunner.class)
public class PayActivityTest {
	private static final String[] HOSTS = {"datacenter", "epc", "erp", "pay", "upload", "resource"};
	private static ErpServer server;

	@BeforeClass
	public static void startServer() throws Exception {
		File data = File.createTempFile("testb-pay", ".json");
		data.deleteOnExit();
		// GetOrderDetail is a get on the orders table by the main key. Row 77's autamt of 12.5
		// equals tlamt 15 less decamt 2.5, and it is the amount the first test expects.
		Files.writeString(data.toPath(), "{\"actions\":{\"OrderManageAction.GetOrderDetail\":{\"table\":\"orders\",\"op\":\"get\",\"key\":\"main\"}},"
				+ "\"tables\":{\"orders\":{\"rows\":[{\"id\":\"77\",\"docno\":\"WD001\",\"autamt\":\"12.5\",\"tlamt\":\"15\",\"decamt\":\"2.5\",\"tlqty\":\"2\",\"submitremark\":\"刹车片\"}]}}}");
		server = ErpServer.start(0, data.getPath());
		for (String name : HOSTS) System.setProperty("qpy." + name, "http://127.0.0.1:" + server.port());
		System.setProperty("qpy.java", "http://127.0.0.1:" + server.port() + "/java/");
	}

	@AfterClass
	public static void stopServer() {
		server.stop();
		for (String name : HOSTS) System.clearProperty("qpy." + name);
		System.clearProperty("qpy.java");
	}

	private static PayActivity payFor(String orderId) throws InterruptedException {
		// The user record is saved before the screen opens, so the user, rent, chain and company
		// ids are in place when it loads.
		new PreferencesUtils(RuntimeEnvironment.getApplication()).saveValue(RuntimeEnvironment.getApplication(), "USER_KEY", "USER_KEY",
				"{\"userid\":\"1\",\"rentid\":\"1\",\"chainid\":\"1\",\"xpartscompanyid\":\"1001\"}");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), PayActivity.class).putExtra("rentid", "1").putExtra("chainid", "1")
				.putExtra("idStr", orderId).putExtra("vendorxpartsid", "9").putExtra("weburl", "http://shop.example");
		PayActivity activity = Robolectric.buildActivity(PayActivity.class, intent).setup().get();
		TextView amount = activity.findViewById(R.id.tv_payment_amount);
		// Polls for up to 5 s until the amount is filled. On timeout it still returns the
		// activity, and the callers' checks then fail.
		for (long end = System.currentTimeMillis() + 5000; amount.getText().length() == 0 && System.currentTimeMillis() < end; Thread.sleep(20)) {
			shadowOf(Looper.getMainLooper()).idle();
		}
		return activity;
	}

	@Test
	public void aPaymentForAnOrderComesBackUnpaid() throws Exception {
		PayActivity activity = payFor("77");
		assertEquals("￥12.5", ((TextView) activity.findViewById(R.id.tv_payment_amount)).getText().toString());
		activity.findViewById(R.id.ly_alipay_pay).performClick();
		// Lets two seconds of main-looper time pass so the payment result can arrive and be shown.
		ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
		assertEquals("支付失败, 原因: -1 # PAYMENT_UNAVAILABLE # no payment service", ShadowToast.getTextOfLatestToast());
		// A failed payment starts no other screen.
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void aPaidOrderOpensItsTrackingPage() throws Exception {
		// The stubbed answer reports success. The finally block clears it, so other tests see no
		// stub.
		BCPay.setAnswerForTest(new BCPayResult("SUCCESS", 0, "", "", "bill-1"));
		try {
			PayActivity activity = payFor("77");
			activity.findViewById(R.id.ly_unionpay).performClick();
			ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
			Intent track = shadowOf(activity).getNextStartedActivity();
			assertEquals(HjWeiShopActivity.class.getName(), track.getComponent().getClassName());
			// The tracking address is the weburl extra with the order-track path added.
			assertEquals("http://shop.example/weidian/worder/OrderTrack", track.getStringExtra("url"));
		} finally {
			BCPay.setAnswerForTest(null);
		}
	}

	@Test
	public void withoutWeChatOrWithoutAnOrderNothingIsPaid() throws Exception {
		activityClick(payFor("77"), R.id.ly_wx_pay);
		assertEquals("您尚未安装微信或者安装的微信版本不支持", ShadowToast.getTextOfLatestToast());
		// The reset makes the next check see only toasts from the order 78 screen.
		ShadowToast.reset();
		activityClick(payFor("78"), R.id.ly_unionpay);
		// Order 78 is not in the table, so tapping pay produces no toast at all.
		assertNull(ShadowToast.getTextOfLatestToast());
	}

	private static void activityClick(PayActivity activity, int id) {
		activity.findViewById(id).performClick();
		// Idles the main looper so the click's posted work runs before the caller checks toasts.
		shadowOf(Looper.getMainLooper()).idle();
	}
}
