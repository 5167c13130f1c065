/*
 * Checks that a code login sends the coordinates saved through MySPUtils. The coordinates are
 * stored before the screen opens, and the mobile and code are typed and committed. Choosing the
 * default password in the dialog must then lead to XtUserAction.AppLogin with the mobile as code
 * and the saved latitude and longitude.
 */
package com.synetec.handscannerupdate.basis.mycenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.synetec.handscanner.LoggedIn;
import com.synetec.handscanner.R;
import com.synetec.handscanner.util.cahce.MySPUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

/** The user logs in with a mobile number and a verification code, keeping the default password. */
@RunWith(RobolectricTestRunner.class)
public class QPYDynamicLoginActivityTest {
	@Rule
	public final LoggedIn job = new LoggedIn("empty.json");

	@Test
	public void aCodeLoginSendsTheLatitudeAndLongitudeOfTheDevice() {
		// The coordinates are saved first, so they are in place before any login is sent.
		MySPUtils.saveLatitudeWhenLogin("31.23");
		MySPUtils.saveLongitudeWhenLogin("121.47");
		QPYDynamicLoginActivity screen = job.open(QPYDynamicLoginActivity.class);
		((TextView) screen.findViewById(R.id.etInputPhoneNum)).setText("13800000000");
		((TextView) screen.findViewById(R.id.etInputVerCode)).setText("1234");
		screen.findViewById(R.id.tvCommitBtn).performClick();
		// The default-password button sits in a dialog, reached through job.shown.
		job.shown(R.id.tvDefPwLoginBtn).performClick();
		// Waits for an AppLogin whose code is the typed mobile before the last call is read.
		assertTrue(job.settle(() -> job.calls("XtUserAction.AppLogin").stream().anyMatch(login -> "13800000000".equals(login.get("code")))));
		Map<String, Object> login = job.lastCall("XtUserAction.AppLogin");
		assertEquals("31.23", login.get("latitude"));
		assertEquals("121.47", login.get("longitude"));
	}
}
