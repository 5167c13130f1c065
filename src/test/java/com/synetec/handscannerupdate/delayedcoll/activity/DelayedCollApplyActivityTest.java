/*
 * Fills the apply-to-enter form's type, project and brand, marks the statement read, submits, and
 * checks two fields of the request map.
 */
package com.synetec.handscannerupdate.delayedcoll.activity;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.synetec.handscanner.LoggedIn;
import com.synetec.handscanner.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

/** The apply-to-enter form: with the statement read, its submit sends UsbPlfAction.ApplyInfoForEnter with the company's licence. */
@RunWith(RobolectricTestRunner.class)
public class DelayedCollApplyActivityTest {
	@Rule
	public LoggedIn app = new LoggedIn("delayed-coll-apply.json");

	@Test
	public void submitSendsTheApplication() {
		DelayedCollApplyActivity screen = app.open(DelayedCollApplyActivity.class);
		((TextView) screen.findViewById(R.id.tv_type)).setText("经销商");
		((TextView) screen.findViewById(R.id.tv_PPAProject)).setText("Filters");
		((TextView) screen.findViewById(R.id.tv_PPABrand)).setText("Demo");
		screen.findViewById(R.id.tv_zph_statement_isread).performClick();
		screen.findViewById(R.id.tv_commit_btn).performClick();
		Map<String, Object> sent = app.lastCall("UsbPlfAction.ApplyInfoForEnter");
		// Neither the company name nor the licence URL is typed in here. Both reach the request
		// from somewhere other than the three text fields set above.
		assertEquals("Demo Auto Parts Co.", sent.get("companyName"));
		assertEquals("/files/license.png", sent.get("LicenseUrl"));
	}
}
