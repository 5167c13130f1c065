/*
 * Types a 17-character VIN that the manual-entry screen rejects and checks that exactly one
 * refusal toast is shown.
 */
package com.synetec.handscannerupdate.market.mark_up.activity;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.synetec.handscanner.LoggedIn;
import com.synetec.handscanner.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** A VIN typed by hand on the manual-entry screen is checked once it has 17 characters. */
@RunWith(RobolectricTestRunner.class)
public class VINHandEditActivityTest {
	@Rule
	public final LoggedIn job = new LoggedIn("empty.json");

	@Test
	public void anInvalidVinIsRefusedOnce() {
		VINHandEditActivity screen = job.open(VINHandEditActivity.class);
		// The toast count is taken before typing, so toasts shown while the screen opened do not
		// affect the check.
		int shown = ShadowToast.shownToastCount();
		((TextView) screen.findViewById(R.id.et_vin)).setText("lfv2a21k0a3000001");
		assertEquals("VIN不合法！", ShadowToast.getTextOfLatestToast());
		// Exactly one more toast means the invalid VIN is refused once, not on each text change.
		assertEquals(shown + 1, ShadowToast.shownToastCount());
	}
}
