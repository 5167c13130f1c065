/*
 * Drives two printer screens under Robolectric, each test starting from the rule's logged-in state
 * loaded from empty.json. In the first test, a click on the switch must check it and show the
 * Wi-Fi section. Clicking the back control must then leave "WIFI" stored under ISWIFIORBILLS in
 * shared preferences. In the second test, a multi-device screen that has gone through back, pause,
 * stop and destroy must not raise any toast when a connect-state broadcast arrives afterwards.
 */
package com.synetec.handscannerupdate.market.blue_print_new;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CompoundButton;

import com.synetec.handscanner.LoggedIn;
import com.synetec.handscanner.R;
import com.synetec.handscanner.util.SharedPreferencesHelper;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PrintDeviceUpdateActivityTest {
	/**
	 * Each test gets a fresh logged-in app state from this rule, here built from empty.json.
	 */
	@Rule
	public final LoggedIn app = new LoggedIn("empty.json");

	@Test
	public void aTapOnTheSwitchChoosesWifiPrintingAndLeavingSavesIt() {
		PrintDeviceUpdateActivity screen = app.open(PrintDeviceUpdateActivity.class);
		CompoundButton wifi = screen.findViewById(R.id.switch01);
		wifi.performClick();
		assertTrue(wifi.isChecked());
		assertEquals(View.VISIBLE, screen.findViewById(R.id.lr_wifi).getVisibility());

		// The value is written when the screen is left through rl_back, so it is read only after
		// that click.
		screen.findViewById(R.id.rl_back).performClick();
		assertEquals("WIFI", new SharedPreferencesHelper(screen).getString("ISWIFIORBILLS"));
	}

	@Test
	public void theMultiPrinterScreenNoLongerAnswersPrinterNewsOnceClosed() {
		ActivityController<ConnMoreDevicesActivity> screen = Robolectric.buildActivity(ConnMoreDevicesActivity.class).setup();
		// Back is sent as a key event before the lifecycle is torn down, so the destroy follows
		// the screen's own back handling.
		screen.get().onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		screen.pause().stop().destroy();
		// Toasts from setup and teardown are cleared here, so a toast found afterwards can only
		// come from the broadcast.
		ShadowToast.reset();

		RuntimeEnvironment.getApplication().sendBroadcast(new Intent("action_connect_state").putExtra("state", 1152));
		// The condition is never true, so settle just runs until its 200 limit and gives a late
		// receiver time to post a toast.
		app.settle(() -> false, 200);
		assertNull(ShadowToast.getTextOfLatestToast());
	}
}
