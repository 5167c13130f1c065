/*
 * Drives the receivables risk screen through the LoggedIn rule: it waits for the result summary
 * text, then checks the first result row's name, its risk panel visibility and its two data
 * values. It then requires the re-check button to lie fully inside the window before clicking it,
 * and waits for a second progress request to be recorded.
 */
package com.synetec.handscannerupdate.statistics.receivable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.synetec.handscanner.LoggedIn;
import com.synetec.handscanner.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The receivables risk check shows a flagged item with its amount and customers, and a re-check starts a new detection. */
@RunWith(RobolectricTestRunner.class)
public class RiskDetectionActivityTest {
	/**
	 * Action name for the final check, which waits until two requests to it have been recorded.
	 */
	private static final String PROGRESS = "FinancialRiskAction.GetDetectionProgress";

	@Rule
	public final LoggedIn job = new LoggedIn("risk-check.json");

	@Test
	public void aFlaggedItemShowsItsAmountAndARecheckRunsAgain() {
		RiskDetectionActivity screen = job.open(RiskDetectionActivity.class);
		TextView result = screen.findViewById(R.id.tvCheckResult);
		// The screen fills in asynchronously, so the summary text is polled with settle before any
		// row is read.
		assertTrue(job.settle(() -> "共检测出1项问题".equals(result.getText().toString())));
		View row = ((RecyclerView) screen.findViewById(R.id.rvCheckResultList)).getChildAt(0);
		assertEquals("逾期风险", ((TextView) row.findViewById(R.id.tvCheckName)).getText().toString());
		assertEquals(View.VISIBLE, row.findViewById(R.id.llCheckResultRiskInfo).getVisibility());
		assertEquals("5000.00", ((TextView) row.findViewById(R.id.tvDataValue1)).getText().toString());
		assertEquals("2家", ((TextView) row.findViewById(R.id.tvDataValue2)).getText().toString());

		// the ring keeps to its size: the re-check button stays on the window under the list
		View recheck = screen.findViewById(R.id.tvCheckBtn);
		// at[1] is the button's top edge in window coordinates, and adding its height gives the
		// bottom edge, which must not pass the decor view's height: for example, a top of 700 and
		// a height of 48 give 748, which fits in an 800-pixel window.
		int[] at = new int[2];
		recheck.getLocationInWindow(at);
		assertTrue(recheck.getHeight() > 0 && at[1] + recheck.getHeight() <= screen.getWindow().getDecorView().getHeight());

		recheck.performClick();
		// Only the request name matters here; its parameters are not checked.
		job.lastCall("FinancialRiskAction.RiskDetection");
		assertTrue(job.settle(() -> job.calls(PROGRESS).size() == 2));
	}
}
