/*
 * Checks that a card-recognition result posted to the customer screen's handler fills the company
 * phone from the work-type number and the mobile from the cellular one.
 */
package com.synetec.handscanner.manage.ui;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.synetec.handscanner.LoggedIn;
import com.synetec.handscanner.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PayAlterCustomActivityTest {
	@Rule
	public final LoggedIn job = new LoggedIn("empty.json");

	@Test
	public void aRecognizedCardPutsTheWorkNumberInTheCompanyPhoneAndTheCellularInTheMobile() {
		PayAlterCustomActivity screen = job.open(PayAlterCustomActivity.class, new Intent().putExtra("isaddoralter", 1));
		// Message 1 carries the recognized card as JSON. The cellular number is listed first, so
		// the check shows the fields are filled by type, not by order.
		screen.mHandler.obtainMessage(1, "{\"telephone\":[{\"item\":{\"number\":\"13900001111\",\"type\":[\"cellular\",\"voice\"]}},"
				+ "{\"item\":{\"number\":\"010-62345678\",\"type\":[\"work\",\"voice\"]}}]}").sendToTarget();
		// The fields are filled once the message is handled, so the test waits until the mobile
		// has text.
		job.settle(() -> LoggedIn.text(screen.getWindow().getDecorView(), R.id.et_mobile).length() > 0);
		assertEquals("010-62345678", LoggedIn.text(screen.getWindow().getDecorView(), R.id.et_company_tel));
		assertEquals("13900001111", LoggedIn.text(screen.getWindow().getDecorView(), R.id.et_mobile));
	}
}
