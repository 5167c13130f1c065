/*
 * Checks that the brand switch dialog's subscription button starts the subscription screen with
 * empty class and category extras and leaves the dialog open, and that its close image then
 * finishes it. A user with rent and chain ids is stored before the activity is built, since there
 * is no login rule here.
 */
package com.synetec.handscannerupdate.vin_recognition.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.synetec.handscanner.R;
import com.synetec.handscanner.db.DataUtil;
import com.synetec.handscanner.model.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BrandCutDialogActivityTest {
	@Test
	public void boundButtonsOpenTheSubscriptionWithNoFilterAndClose() {
		User user = new User();
		user.rentid = "1";
		user.chainid = "1";
		DataUtil.addUser(RuntimeEnvironment.getApplication(), user);
		BrandCutDialogActivity activity = Robolectric.buildActivity(BrandCutDialogActivity.class).setup().get();
		// Drains the main looper so that work posted during setup runs before the button is
		// clicked.
		shadowOf(Looper.getMainLooper()).idle();
		activity.tvSubscription.performClick();
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(BrandSubscriptionActivity.class.getName(), next.getComponent().getClassName());
		// These asserts require empty strings, not missing extras: getStringExtra gives null for
		// an absent key, so both keys must be put.
		assertEquals("", next.getStringExtra("className"));
		assertEquals("", next.getStringExtra("categoryStr"));
		// Starting the next screen must leave the dialog open; only the close image finishes it.
		assertFalse(activity.isFinishing());
		// Drains the looper again so that the start of the next screen has been handled before the
		// close click.
		shadowOf(Looper.getMainLooper()).idle();
		activity.findViewById(R.id.img_x).performClick();
		assertTrue(activity.isFinishing());
	}
}
