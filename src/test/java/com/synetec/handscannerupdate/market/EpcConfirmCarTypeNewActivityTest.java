/*
 * Runs EpcConfirmCarTypeNewActivity against a local ErpServer instead of the LoggedIn rule. The
 * server starts once before the tests and every service host property points at it; both are
 * undone afterward. Each test first saves a user under USER_KEY. One test checks that initMJSDK
 * ends with the 异常请求！ toast and leaves isMJSDKSucess empty. The other checks that two VIN replies
 * both land in that user's history.
 */
package com.synetec.handscannerupdate.market;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.synetec.handscanner.AppContext;
import com.synetec.handscanner.util.PreferencesUtils;
import com.synetec.handscanner.util.SharedPreferencesHelper;
import com.synetec.handscannerupdate.mymodle.CarTypeBean;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import erpserver.ErpServer;

@RunWith(RobolectricTestRunner.class)
public class EpcConfirmCarTypeNewActivityTest {
	/**
	 * Each name becomes a qpy.<name> system property that points at the test server.
	 */
	private static final String[] HOSTS = {"datacenter", "epc", "erp", "pay", "upload", "resource"};
	private static ErpServer server;

	@BeforeClass
	public static void startServer() throws Exception {
		// The server is given port 0, and its actual port is read back with port().
		server = ErpServer.start(0, "stubs/erpserver/sample-data.json");
		for (String name : HOSTS) System.setProperty("qpy." + name, "http://127.0.0.1:" + server.port());
		// The java host differs from the others by adding the /java/ path.
		System.setProperty("qpy.java", "http://127.0.0.1:" + server.port() + "/java/");
	}

	@AfterClass
	public static void stopServer() {
		server.stop();
		// The properties are cleared after the server stops, so they don't carry into other test
		// classes.
		for (String name : HOSTS) System.clearProperty("qpy." + name);
		System.clearProperty("qpy.java");
	}

	@Test
	public void thePartsLookupRefusesWithoutALicence() {
		// A user with userid, rentid and chainid 1 is saved before the activity is built.
		new PreferencesUtils(RuntimeEnvironment.getApplication()).saveValue(RuntimeEnvironment.getApplication(), "USER_KEY", "USER_KEY",
				"{\"userid\":\"1\",\"rentid\":\"1\",\"chainid\":\"1\"}");
		EpcConfirmCarTypeNewActivity activity = Robolectric.buildActivity(EpcConfirmCarTypeNewActivity.class).setup().get();
		activity.initMJSDK("LSVAB4183E2123456");
		// Idling the main looper lets queued main-thread work run before the toast and the stored
		// flag are checked.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("异常请求！", ShadowToast.getTextOfLatestToast());
		assertEquals("", AppContext.getInstance().get("isMJSDKSucess"));
	}

	@Test
	public void eachVinLookupKeepsItsOwnCarInTheHistory() {
		new PreferencesUtils(RuntimeEnvironment.getApplication()).saveValue(RuntimeEnvironment.getApplication(), "USER_KEY", "USER_KEY",
				"{\"userid\":\"1\",\"rentid\":\"1\",\"chainid\":\"1\"}");
		EpcConfirmCarTypeNewActivity activity = Robolectric.buildActivity(EpcConfirmCarTypeNewActivity.class).setup().get();
		String reply = "{\"code\":\"0000\",\"vehicleList\":[{\"vehicle\":{}}]}";
		// The same reply is parsed for two VINs, each time with a new CarTypeBean and the
		// remaining arguments empty.
		activity.parseVINInfo(reply, "LSVAB4183E2123456", new CarTypeBean(), "", "", "", "");
		activity.parseVINInfo(reply, "LFV2A21K7A3654321", new CarTypeBean(), "", "", "", "");
		// The history key is the userid 1 followed by EPCList. Finding both VINs shows the second
		// lookup did not replace the first; the message on failure prints the history.
		String history = new SharedPreferencesHelper(activity).getString("1EPCList");
		assertTrue(history, history.contains("LSVAB4183E2123456") && history.contains("LFV2A21K7A3654321"));
	}
}
