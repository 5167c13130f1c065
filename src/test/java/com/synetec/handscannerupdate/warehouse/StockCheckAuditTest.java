/*
 * Covers a stock check opened in count mode: a scan that moves a part from uncounted to counted,
 * an audit that requires choosing how to treat the uncounted part, a scan matched through
 * comparison codes, and a part marked as counted none that is still marked after reopening. The
 * last two tests run the same steps on the count screen and on the book-number screen. Each test
 * builds the same check, id 48, and waits for two uncounted parts before acting.
 */
package com.synetec.handscannerupdate.warehouse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.synetec.handscanner.AppContext;
import com.synetec.handscanner.LoggedIn;
import com.synetec.handscanner.R;
import com.synetec.handscanner.model.HjInventoryInformationList;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

/** A scan counts a part of a stock check, and the check is audited with its uncounted part held level. */
@RunWith(RobolectricTestRunner.class)
public class StockCheckAuditTest {
	@Rule
	public final LoggedIn job = new LoggedIn("stock-check.json");

	@Test
	@SuppressWarnings("unchecked")
	public void aCountedCheckIsAudited() {
		// Only the id and document number are set, and the detail request is asserted to carry the
		// id as mid.
		HjInventoryInformationList check = new HjInventoryInformationList();
		check.id = "48";
		check.docno = "PD0048";
		// state 1 is the open mode passed in every test of this class.
		NewPanInfoActivity screen = job.open(NewPanInfoActivity.class, new Intent().putExtra("HjInventoryInformationList", check).putExtra("state", 1));
		assertEquals("48", job.lastCall("StockCheckAction.GetStkCheckDetail").get("mid"));
		TextView uncounted = screen.findViewById(R.id.tv_weiPan);
		// Waits for two uncounted parts; the assertion that follows reports the actual text if the
		// wait ran out.
		job.settle(() -> uncounted.getText().toString().equals("未盘：2项"));
		assertEquals("未盘：2项", uncounted.getText().toString());

		// Scanning one listed part's barcode leaves one part uncounted and one counted.
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent("com.synetec.scan").putExtra("data", "6900000000097"));
		job.settle(() -> uncounted.getText().toString().equals("未盘：1项"));
		assertEquals("未盘：1项", uncounted.getText().toString());
		assertEquals("已盘：1项", ((TextView) screen.findViewById(R.id.tv_yiPan)).getText().toString());

		screen.findViewById(R.id.tv_shenHe).performClick();
		// The first dialog is answered with its button2 before the handling options are used.
		job.shown(android.R.id.button2).performClick();
		job.shown(R.id.tv_sH).performClick();
		// Auditing with no handling option chosen is refused by a toast.
		assertEquals("请先选择一种处理方式", ShadowToast.getTextOfLatestToast());
		// Choosing ck_panPing lets the audit go through, and it is sent with flag 1.
		job.shown(R.id.ck_panPing).performClick();
		job.shown(R.id.tv_sH).performClick();
		Map<String, Object> audit = job.lastCall("StockCheckAction.CheckAndAudit");
		assertEquals("48", audit.get("id"));
		assertEquals("1", audit.get("flag"));
		// The table holds the counted part: detail 481 with a real quantity of 1 from the single
		// scan.
		Map<String, Object> counted = ((List<Map<String, Object>>) audit.get("table")).get(0);
		assertEquals("481", counted.get("id"));
		assertEquals("1", counted.get("realqty"));
		// The screen must finish, and the last toast must report success.
		assertTrue(job.settle(screen::isFinishing));
		assertEquals("审核成功", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aScanCountsAPartWhenComparisonCodesAreMatched() {
		HjInventoryInformationList check = new HjInventoryInformationList();
		check.id = "48";
		check.docno = "PD0048";
		NewPanInfoActivity screen = job.open(NewPanInfoActivity.class, new Intent().putExtra("HjInventoryInformationList", check).putExtra("state", 1));
		TextView uncounted = screen.findViewById(R.id.tv_weiPan);
		job.settle(() -> uncounted.getText().toString().equals("未盘：2项"));
		// The app-wide option is set to 2 after the list has loaded and before the scan, so the
		// scan is handled with that option in effect.
		AppContext.getInstance().put("isScanDrawingNumbers", "2");

		// This barcode must count a part under that option, which leaves one part uncounted.
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent("com.synetec.scan").putExtra("data", "6900000000103"));
		job.settle(() -> uncounted.getText().toString().equals("未盘：1项"));
		assertEquals("未盘：1项", uncounted.getText().toString());
	}

	@Test
	public void aPartCountedAsNoneIsKeptForTheCountOpenedAgain() {
		HjInventoryInformationList check = new HjInventoryInformationList();
		check.id = "48";
		check.docno = "PD0048";
		// The same intent is used for both openings, so the reopened screen gets the same check.
		Intent open = new Intent().putExtra("HjInventoryInformationList", check).putExtra("state", 1);
		NewPanInfoActivity screen = job.open(NewPanInfoActivity.class, open);
		TextView uncounted = screen.findViewById(R.id.tv_weiPan);
		job.settle(() -> uncounted.getText().toString().equals("未盘：2项"));
		ListView parts = screen.findViewById(R.id.lv_listView);
		// Clicks list position 0 with no view, then presses tv_panWu in the shown dialog, which
		// marks the part and drops the uncounted count to 1 at once.
		parts.performItemClick(null, 0, 0);
		job.shown(R.id.tv_panWu).performClick();
		assertEquals("未盘：1项", uncounted.getText().toString());

		// The screen is opened anew while the first one still exists, so the count it shows must
		// come from what was kept.
		NewPanInfoActivity again = job.open(NewPanInfoActivity.class, open);
		// 确定 (the cancel button) loads the counts kept from last time
		job.shown(android.R.id.button2).performClick();
		assertEquals("未盘：1项", ((TextView) again.findViewById(R.id.tv_weiPan)).getText().toString());
	}

	@Test
	public void aPartCountedAsNoneIsKeptForTheCheckOpenedAgain() {
		HjInventoryInformationList check = new HjInventoryInformationList();
		check.id = "48";
		check.docno = "PD0048";
		Intent open = new Intent().putExtra("HjInventoryInformationList", check).putExtra("state", 1);
		// The book-number screen goes through the same steps and must keep the marked part in the
		// same way.
		NewPanInfoBookNumActivity screen = job.open(NewPanInfoBookNumActivity.class, open);
		TextView uncounted = screen.findViewById(R.id.tv_weiPan);
		job.settle(() -> uncounted.getText().toString().equals("未盘：2项"));
		ListView parts = screen.findViewById(R.id.lv_listView);
		parts.performItemClick(null, 0, 0);
		job.shown(R.id.tv_panWu).performClick();
		assertEquals("未盘：1项", uncounted.getText().toString());

		NewPanInfoBookNumActivity again = job.open(NewPanInfoBookNumActivity.class, open);
		// 确定 (the cancel button) loads the counts kept from last time
		job.shown(android.R.id.button2).performClick();
		assertEquals("未盘：1项", ((TextView) again.findViewById(R.id.tv_weiPan)).getText().toString());
	}
}
