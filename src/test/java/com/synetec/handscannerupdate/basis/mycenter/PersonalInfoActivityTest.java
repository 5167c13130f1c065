/*
 * Checks that saving the profile unchanged keeps the education shown as 大专, sending it as the
 * number 3 inside the dtUser JSON of UserAction.EditUserDetails.
 */
package com.synetec.handscannerupdate.basis.mycenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.synetec.handscanner.LoggedIn;
import com.synetec.handscanner.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PersonalInfoActivityTest {
	@Rule
	public final LoggedIn app = new LoggedIn("profile.json");

	@Test
	public void savingTheProfileKeepsTheEducation() {
		PersonalInfoActivity screen = app.open(PersonalInfoActivity.class);
		assertEquals("大专", ((TextView) screen.findViewById(R.id.tvXueliBtn)).getText().toString());

		screen.findViewById(com.mj_library.R.id.tvRightBtn).performClick();
		// dtUser is turned into text and searched for the one field, so the other fields do not
		// matter. On failure, the message shows the whole value.
		String sent = String.valueOf(app.lastCall("UserAction.EditUserDetails").get("dtUser"));
		assertTrue(sent, sent.contains("\"education\":3"));
	}
}
