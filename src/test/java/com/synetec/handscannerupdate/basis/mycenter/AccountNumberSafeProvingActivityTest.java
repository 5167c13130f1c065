/*
 * Checks that a refused account cancellation leaves the screen open with its loading dialog
 * closed. The code typed on the screen is confirmed in a dialog, and must go out as code in
 * UserCenterAction.DeleteUserByMobile.
 */
package com.synetec.handscannerupdate.basis.mycenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.synetec.handscanner.LoggedIn;
import com.synetec.handscanner.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AccountNumberSafeProvingActivityTest {
	@Rule
	public final LoggedIn job = new LoggedIn("account-cancel.json");

	@Test
	public void aRefusedCancellationLeavesTheScreenUsable() {
		AccountNumberSafeProvingActivity screen = job.open(AccountNumberSafeProvingActivity.class);
		((TextView) screen.findViewById(R.id.et_verification_code)).setText("135790");
		screen.findViewById(com.mj_library.R.id.tv_ok).performClick();
		// This tv_ok belongs to the confirm dialog, so it is found with job.shown and not on the
		// screen.
		job.shown(R.id.tv_ok).performClick();
		assertEquals("135790", job.lastCall("UserCenterAction.DeleteUserByMobile").get("code"));
		// quiet must hold before the screen's state is checked.
		assertTrue(job.quiet());
		assertFalse(screen.isFinishing());
		assertFalse(screen.loadDialog.isShowing());
	}
}
