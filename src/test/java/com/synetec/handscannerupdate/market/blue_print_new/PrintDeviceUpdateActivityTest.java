package com.synetec.handscannerupdate.market.blue_print_new;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.CompoundButton;

import com.synetec.handscanner.LoggedIn;
import com.synetec.handscanner.R;
import com.synetec.handscanner.util.SharedPreferencesHelper;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PrintDeviceUpdateActivityTest {
	@Rule
	public final LoggedIn app = new LoggedIn("empty.json");

	@Test
	public void aTapOnTheSwitchChoosesWifiPrintingAndLeavingSavesIt() {
		PrintDeviceUpdateActivity screen = app.open(PrintDeviceUpdateActivity.class);
		CompoundButton wifi = screen.findViewById(R.id.switch01);
		wifi.performClick();
		assertTrue(wifi.isChecked());
		assertEquals(View.VISIBLE, screen.findViewById(R.id.lr_wifi).getVisibility());

		screen.findViewById(R.id.rl_back).performClick();
		assertEquals("WIFI", new SharedPreferencesHelper(screen).getString("ISWIFIORBILLS"));
	}
}
