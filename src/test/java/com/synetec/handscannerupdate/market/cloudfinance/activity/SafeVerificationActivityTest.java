/*
 * Follows a cloud-finance withdrawal through three screens, with server answers taken from
 * withdraw.json. The account list asks for channel info, shows an account and its withdrawable
 * amount, and opens the withdraw form. The form refuses an amount of 1 or less, asks for the fee
 * when an amount is typed, and starts the verification screen. Requesting a code sends
 * WithdrawApply and starts a countdown. Confirming with password and code sends WithdrawConfirm,
 * closes the screen and opens the success screen.
 */
package com.synetec.handscannerupdate.market.cloudfinance.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.synetec.handscanner.LoggedIn;
import com.synetec.handscanner.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class SafeVerificationActivityTest {
	@Rule
	public final LoggedIn job = new LoggedIn("withdraw.json");

	@Test
	public void aWithdrawalFromAnAccountIsAppliedForAndConfirmed() {
		CloudFinanceWithdrawListActivity accounts = job.open(CloudFinanceWithdrawListActivity.class);
		// The list screen is expected to tag its channel request with from=app_withdraw.
		assertEquals("app_withdraw", job.lastCall("FCIndexChannelInfo").get("from"));
		RecyclerView rows = accounts.findViewById(R.id.rv);
		job.settle(() -> rows.findViewHolderForAdapterPosition(0) != null);
		View account = rows.findViewHolderForAdapterPosition(0).itemView;
		assertEquals("Ring Parts", ((TextView) account.findViewById(R.id.tv_title)).getText().toString());
		assertEquals("￥700", ((TextView) account.findViewById(R.id.tv_withdraw)).getText().toString());
		account.findViewById(R.id.tv_leftTag2).performClick();

		// Each next screen is opened from the intent its predecessor started, so the extras chosen
		// upstream carry through.
		ImmediatelyCloudFinanceWithdrawActivity form = job.open(ImmediatelyCloudFinanceWithdrawActivity.class, shadowOf(accounts).getNextStartedActivity());
		form.findViewById(R.id.tv_sure).performClick();
		// With no amount typed yet the sure button only toasts, and no screen is started before
		// the amount is set.
		assertEquals("提现金额不能小于等于1！", ShadowToast.getTextOfLatestToast());
		((TextView) form.findViewById(R.id.et_money)).setText("120");
		// Typing the amount alone triggers the fee request, so the text change is what sends
		// GetWithdrawsFeeConfig with the typed 120.
		assertEquals("120", job.lastCall("GetWithdrawsFeeConfig").get("amt"));
		form.findViewById(R.id.tv_sure).performClick();

		SafeVerificationActivity check = job.open(SafeVerificationActivity.class, shadowOf(form).getNextStartedActivity());
		assertEquals("13911112222", ((TextView) check.findViewById(R.id.tv_phone)).getText().toString());
		TextView getCode = check.findViewById(R.id.tv_getVerificationCode);
		// Asking for the code is what submits WithdrawApply; bank and merchant ids come from the
		// account row chosen on the first screen.
		getCode.performClick();
		Map<String, Object> apply = job.lastCall("WithdrawApply");
		assertEquals("120", apply.get("trans_amt"));
		assertEquals("B9", apply.get("bank_id"));
		assertEquals("M77", apply.get("merchant_id"));
		// The button text changes to the countdown once the apply response is handled, so the
		// suffix is awaited rather than read at once.
		assertTrue(job.settle(() -> getCode.getText().toString().endsWith("秒后重发")));

		((TextView) check.findViewById(R.id.et_pass)).setText("654321");
		((TextView) check.findViewById(R.id.et_verificationCode)).setText("2468");
		check.findViewById(R.id.tv_sure).performClick();
		// The confirm request repeats the amount from the form alongside the typed SMS code and
		// password.
		Map<String, Object> confirm = job.lastCall("WithdrawConfirm");
		assertEquals("2468", confirm.get("sms_code"));
		assertEquals("654321", confirm.get("password"));
		assertEquals("120", confirm.get("trans_amt"));
		// The success screen is started only once the confirm response has been handled, so
		// finishing is awaited before the next started activity is read.
		assertTrue(job.settle(check::isFinishing));
		assertEquals(SafeVerificationSucessActivity.class.getName(), shadowOf(check).getNextStartedActivity().getComponent().getClassName());
	}
}
