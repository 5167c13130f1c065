/*
 * Checks the business-card screens. The first test waits for the card details to fill in the
 * e-mail, then turns the e-mail switch off in the show-info settings and saves. It then reopens
 * the edit screen with the same Intent and expects the e-mail hidden and the phone still shown.
 * The second test opens the edit screen with a CardUserInfoBean that has no e-mail, and expects an
 * empty e-mail field.
 */
package com.synetec.handscannerupdate.basis.mycenter.card;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.synetec.handscanner.LoggedIn;
import com.synetec.handscanner.R;
import com.synetec.handscannerupdate.basis.model.bean.card.CardUserInfoBean;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The user's business card is shown, and a display setting saved for it hides the e-mail on the card. */
@RunWith(RobolectricTestRunner.class)
public class BusinessCardTest {
	@Rule
	public final LoggedIn job = new LoggedIn("business-card.json");

	@Test
	public void aHiddenEmailLeavesTheCard() {
		MybusinessCardActivity card = job.open(MybusinessCardActivity.class);
		// The GetCardDetails call must have been made as the card screen opened.
		job.lastCall("UserAction.GetCardDetails");
		TextView email = card.findViewById(R.id.tvUserEmail);
		// The e-mail is filled once the details arrive, so the name and visibility checks come
		// after this wait.
		assertTrue(job.settle(() -> "demo@example.com".equals(email.getText().toString())));
		assertEquals("Demo User", ((TextView) card.findViewById(R.id.tvMyCardName)).getText().toString());
		assertEquals(View.VISIBLE, email.getVisibility());

		card.findViewById(com.synetec.common.R.id.ivRightBtn).performClick();
		// The edit Intent is kept so that the edit screen can be opened again after the settings
		// are saved.
		Intent edit = job.started(MybusinessCardEditActivity.class);
		job.open(MybusinessCardEditActivity.class, edit).findViewById(R.id.tvShowSettingBtn).performClick();
		MyCardShowInfoSettingActivity settings = job.open(MyCardShowInfoSettingActivity.class, job.started(MyCardShowInfoSettingActivity.class));
		CompoundButton showEmail = settings.findViewById(R.id.sbtnEmail);
		// The switch must come up on once the saved settings load; one click turns it off.
		assertTrue(job.settle(showEmail::isChecked));
		showEmail.performClick();
		settings.findViewById(com.synetec.common.R.id.tvRightBtn).performClick();
		String saved = String.valueOf(job.lastCall("CarShareAction.SaveCardConfig").get("configData"));
		// The saved configData must mark email 0 and tel 1, so only the e-mail is hidden.
		assertTrue(saved, saved.contains("\"email\":0") && saved.contains("\"tel\":1"));
		assertTrue(job.settle(settings::isFinishing));

		// Reopening from the same Intent shows the saved settings: the e-mail view is GONE while
		// the phone keeps its number.
		MybusinessCardEditActivity shown = job.open(MybusinessCardEditActivity.class, edit);
		assertEquals(View.GONE, shown.findViewById(R.id.tvUserEmail).getVisibility());
		assertEquals("13800000000", ((TextView) shown.findViewById(R.id.tvUserPhone)).getText().toString());
	}

	@Test
	public void aCardWithoutEmailOpensForEditing() {
		CardUserInfoBean card = new CardUserInfoBean();
		card.username = "Demo User";
		card.mobile = "13800000000";
		card.companyaddress = "1 Demo Road";
		// No e-mail is set on the bean, and the avatar URL is empty.
		card.avatarurl = "";
		MybusinessCardEditActivity edit = job.open(MybusinessCardEditActivity.class, new Intent().putExtra("card_user_info", card));
		assertEquals("Demo User", ((TextView) edit.findViewById(R.id.tvMyCardName)).getText().toString());
		// A card without an e-mail still opens, showing empty e-mail text.
		assertEquals("", ((TextView) edit.findViewById(R.id.tvUserEmail)).getText().toString());
	}
}
