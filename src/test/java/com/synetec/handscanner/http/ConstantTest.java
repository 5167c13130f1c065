/*
 * Checks how Constant maps fixed server addresses onto qpy.* system properties. When a property is
 * unset the address is kept. When it is set, the scheme, host and port come from the property and
 * the path from the fixed address. Each test starts with the three settings cleared and ends with
 * them restored from a copy taken when the instance was built.
 */
package com.synetec.handscanner.http;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Properties;

@RunWith(RobolectricTestRunner.class)
public class ConstantTest {
	private static final String DC = "https://dc.service.example/appservice.asmx/Entrance";

	private static final String[] HOSTS = {"datacenter", "erp", "epc"};
	private final Properties saved = (Properties) System.getProperties().clone();

	@Before
	public void clearSettings() {
		for (String name : HOSTS) System.clearProperty("qpy." + name);
	}

	@After
	public void restoreSettings() {
		for (String name : HOSTS)
			if (saved.getProperty("qpy." + name) == null) System.clearProperty("qpy." + name);
			else System.setProperty("qpy." + name, saved.getProperty("qpy." + name));
	}

	@Test
	public void aSettingPointsAFixedAddressHereAndUnsetKeepsIt() {
		// With no setting, the address comes back unchanged.
		assertEquals(DC, Constant.serverUrl(DC));
		System.setProperty("qpy.datacenter", "http://127.0.0.1:8090");
		// Only the part before the path is replaced; the service path is kept as it was.
		assertEquals("http://127.0.0.1:8090/appservice.asmx/Entrance", Constant.serverUrl(DC));
		// A different host with a trailing-slash service path also goes to the datacenter setting,
		// and the trailing slash is kept.
		assertEquals("http://127.0.0.1:8090/appservice.asmx/", Constant.serverUrl("http://203.0.113.5:10003/appservice.asmx/"));
	}

	@Test
	public void theSavedErpAddressTakesTheErpSettingAndOthersTheEpcOne() {
		Context context = RuntimeEnvironment.getApplication();
		// With no erp setting, the erp address is the one built into the app, with the hosting
		// path added.
		assertEquals("http://203.0.113.5:10002/hosting/appserver.asmx/", Constant.getErpUrl(context));
		System.setProperty("qpy.erp", "http://127.0.0.1:1");
		System.setProperty("qpy.epc", "http://127.0.0.1:2");
		assertEquals("http://127.0.0.1:1/hosting/appserver.asmx/", Constant.getErpUrl(context));
		// A saved erp address does not override the erp setting, as the next line checks.
		Constant.saveErpServerUrl(context, "http://erp.example:10002");
		assertEquals("http://127.0.0.1:1/hosting/appserver.asmx/Entrance", Constant.serverUrl(Constant.getErpUrl(context) + "Entrance"));
		// The EPC address follows the epc setting and keeps its own path, including the upper-case
		// letters.
		assertEquals("http://127.0.0.1:2/Hosting/AppServer.asmx/Entrance", Constant.serverUrl(Constant.EPC_URL + "Entrance"));
	}

}
