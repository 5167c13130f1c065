/*
 * Seeds the preferences a first start leaves, opens StartActivity, and checks the splash tag and
 * the automatic login it makes.
 */
package com.synetec.handscanner.ui;

import static org.junit.Assert.assertEquals;

import com.synetec.handscanner.AppContext;
import com.synetec.handscanner.LoggedIn;
import com.synetec.handscanner.ui.start.QpySplashAdActivity;
import com.synetec.handscanner.util.SharedPreferencesHelper;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

/** A second start finds the saved user, logs it in again by itself and goes on to the splash of a logged-in start. */
@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {
	@Rule
	public final LoggedIn job = new LoggedIn("second-start.json");

	@Test
	public void theSavedUserIsLoggedInAgain() {
		SharedPreferencesHelper firstStart = new SharedPreferencesHelper(AppContext.getInstance());
		firstStart.putBoolean(StartActivity.AGREE_PRIVACY_POLICY, true);
		firstStart.putInt("isfirst", 1);
		// Read before the start, so the automatic login is checked against the password already
		// stored for the current user.
		String saved = AppContext.getInstance().getUserBean().password;

		job.open(StartActivity.class);
		assertEquals(2, job.started(QpySplashAdActivity.class).getIntExtra("tag", 0));
		// Index 1 takes the second recorded AppLogin call, and below it the second
		// ExistMacByMobileNew call, not the first of each.
		Map<String, Object> login = job.calls("XtUserAction.AppLogin").get(1);
		assertEquals("demo|" + saved, login.get("code") + "|" + login.get("pwd"));
		assertEquals("0", job.calls("CompanyAction.ExistMacByMobileNew").get(1).get("existMacByMobile"));
	}
}
