/*
 * Follows an experience-account apply from search to login. An empty search must be refused before
 * any AccountAction.GetExperienceUserByService call, and a keyword search fills the applicant
 * list. Applying for the list's second row sends SendLoginAuthExperienceUser with both mobiles. A
 * status check and an AppLogin for the experience account's mobile must follow, after which the
 * app's user is that account.
 */
package com.synetec.handscannerupdate.basis.mycenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.synetec.handscanner.AppContext;
import com.synetec.handscanner.LoggedIn;
import com.synetec.handscanner.R;
import com.synetec.handscannerupdate.first.UpdateMainActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

/** The user applies to try an experience account; once its owner approves, the app logs in as that account. */
@RunWith(RobolectricTestRunner.class)
public class ExperienceLoginTest {
	@Rule
	public final LoggedIn job = new LoggedIn("experience-login.json");

	@Test
	public void anApprovedApplyLogsInAsTheExperienceAccount() {
		QPYLoginAuthApplyActivity screen = job.open(QPYLoginAuthApplyActivity.class);
		screen.findViewById(R.id.ivSearchBtn).performClick();
		// This toast uses a custom view, so its text is read from tv_toast_content and not through
		// getTextOfLatestToast.
		assertEquals("请先输入关键词搜索", ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tv_toast_content)).getText().toString());
		assertTrue(job.calls("AccountAction.GetExperienceUserByService").isEmpty());

		((TextView) screen.findViewById(R.id.etInputKeyword)).setText("Trial");
		screen.findViewById(R.id.ivSearchBtn).performClick();
		// The keyword goes out under the key searckey.
		assertEquals("Trial", job.lastCall("AccountAction.GetExperienceUserByService").get("searckey"));
		RecyclerView applicants = screen.findViewById(R.id.rvApplicants);
		// Position 1 is the second of the two results, so waiting for its holder also waits for
		// the list to fill.
		job.settle(() -> applicants.findViewHolderForAdapterPosition(1) != null);
		assertEquals("2", ((TextView) screen.findViewById(R.id.tvTotalNum)).getText().toString());
		View clerk = applicants.findViewHolderForAdapterPosition(1).itemView;
		assertEquals("Trial Clerk", ((TextView) clerk.findViewById(R.id.tv_name)).getText().toString());

		clerk.findViewById(R.id.tv_apply_btn).performClick();
		Map<String, Object> apply = job.lastCall("AccountAction.SendLoginAuthExperienceUser");
		// mobile is the account applied for, and applicantmobile is the logged-in user's own
		// number.
		assertEquals("13600000002", apply.get("mobile"));
		assertEquals("13800000000", apply.get("applicantmobile"));
		assertEquals("Trial Clerk", ((TextView) job.shown(R.id.tvNickname)).getText().toString());

		// The status check must carry validCode V7. The test then waits until an AppLogin call
		// carries the experience mobile as its code.
		assertEquals("V7", job.lastCall("AccountAction.GetLoginAuthExperienceSatus").get("validCode"));
		assertTrue(job.settle(() -> job.calls("XtUserAction.AppLogin").stream().anyMatch(login -> "13600000002".equals(login.get("code")))));
		job.started(UpdateMainActivity.class);
		// The user held by AppContext must now be the experience account.
		assertEquals("Trial Clerk", AppContext.getInstance().getUserBean().username);
	}
}
