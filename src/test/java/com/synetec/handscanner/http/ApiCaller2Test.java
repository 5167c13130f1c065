/*
 * Runs the app's request caller against a local ErpServer loaded from a sample data file. The
 * datacenter and erp host settings point at that server, so Constant's addresses resolve to it.
 * Tests send Paramats envelopes through send, which spins the main looper until a callback fills
 * the reply and then parses it as a ReturnValue. The last test pauses frame drawing and checks
 * that a call made without a dialog hides the loading dialog left by the call before it. Host
 * settings are restored after each test from a copy taken when the test instance is built.
 */
package com.synetec.handscanner.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Looper;

import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.model.Pager;
import com.synetec.handscanner.model.Paramats;
import com.synetec.handscanner.util.GsonUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import erpserver.ErpServer;

@RunWith(RobolectricTestRunner.class)
public class ApiCaller2Test {
	private static final String[] HOSTS = {"datacenter", "erp"};
	/**
	 * The copy is made when the instance is built, before start changes anything, so stop can
	 * restore or clear each host setting.
	 */
	private final Properties saved = (Properties) System.getProperties().clone();
	private ErpServer server;
	private Context context;

	@Before
	public void start() throws Exception {
		// Port 0 lets the server pick a free port; the real port is then read back from port().
		server = ErpServer.start(0, "stubs/erpserver/sample-data.json");
		for (String name : HOSTS) System.setProperty("qpy." + name, "http://127.0.0.1:" + server.port());
		context = RuntimeEnvironment.getApplication();
	}

	@After
	public void stop() {
		server.stop();
		for (String name : HOSTS)
			if (saved.getProperty("qpy." + name) == null) System.clearProperty("qpy." + name);
			else System.setProperty("qpy." + name, saved.getProperty("qpy." + name));
	}

	/** Sends the envelope through the app's caller and gives the parsed reply once it arrives. */
	private ReturnValue send(Paramats paramats) throws InterruptedException {
		// A one-element array lets the anonymous callback write the reply. Success and failure
		// both store into it, so either one ends the wait in send.
		String[] reply = new String[1];
		new ApiCaller2(new CommHttpCallback() {
			@Override
			public void onResponseSuccess(String result) {
				reply[0] = result;
			}

			@Override
			public void onResponseFailed(String result) {
				reply[0] = result;
			}
		}).entrace(Constant.getErpUrl(context), paramats, context, false);
		// Polls for up to 20 s, idling the main looper between 20 ms sleeps so that replies posted
		// to it get delivered.
		for (long end = System.currentTimeMillis() + 20000; reply[0] == null && System.currentTimeMillis() < end; Thread.sleep(20))
			shadowOf(Looper.getMainLooper()).idle();
		return GsonUtil.getPerson(reply[0], ReturnValue.class);
	}

	private static Paramats search(String keyword, int page, int size) {
		// Builds a product-list envelope; page index and page size go on a Pager rather than into
		// the parameter list.
		Paramats p = new Paramats("ProductsAction.GetProductList", "1");
		p.setParameter("orderint", "");
		p.setParameter("rentid", "1");
		p.setParameter("keyword", keyword);
		p.Pager = new Pager();
		p.Pager.PageIndex = page;
		p.Pager.PageSize = size;
		return p;
	}

	@Test
	public void aSavedProductComesBackFromASearch() throws Exception {
		Paramats add = new Paramats("ProductsAction.ProductAdd", "1");
		add.setParameter("rentid", "1");
		add.setParameter("drawingno", "CF-400");
		add.setParameter("name", "Cabin filter");
		add.setParameter("retailprice", "48");
		add.setParameter("code", "P0004");
		add.setParameter("onlinestate", 1);
		// State 1 is the success value these tests expect from the server.
		assertEquals(1, send(add).State);
		List<Map<String, Object>> rows = send(search("cabin", 1, 10)).getDataTableFieldValue("table");
		// Only the product just added matches the keyword, so the sample data must hold no other
		// cabin match.
		assertEquals(1, rows.size());
		assertEquals("P0004", rows.get(0).get("code"));
		assertEquals("CF-400", rows.get(0).get("drawingno"));
	}

	@Test
	public void thePagerAsksForOnePageOfRows() throws Exception {
		// With pages of 2, page 2 holding one row means three DemoBrand matches in total: rows 1
		// and 2 on page 1, and P0003 alone on page 2.
		List<Map<String, Object>> rows = send(search("DemoBrand", 2, 2)).getDataTableFieldValue("table");
		assertEquals(1, rows.size());
		assertEquals("P0003", rows.get(0).get("code"));
	}

	@Test
	public void aCallWithoutDialogLeavesNoLoadingDialogOfTheCallBefore() {
		// the loading dialog's spinner turns without end: its frames go at a screen's pace, as in LoggedIn
		ShadowChoreographer.setPaused(true);
		// 16 ms between frames is about 60 frames a second.
		ShadowChoreographer.setFrameDelay(Duration.ofMillis(16));
		Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
		// No methods are overridden, because this test only watches the dialog, not the replies.
		ApiCaller2 caller = new ApiCaller2(new CommHttpCallback() {
		});
		caller.entrace(Constant.getErpUrl(screen), search("DemoBrand", 1, 10), screen, true);
		// The latest dialog is the one shown by the first call, whose last argument asks for a
		// dialog.
		Dialog loading = ShadowDialog.getLatestDialog();
		// The second call comes before any looper idling, so hiding the first dialog must happen
		// inside this call.
		caller.entrace(Constant.getErpUrl(screen), search("cabin", 1, 10), screen, false);
		assertFalse(loading.isShowing());
	}
}
