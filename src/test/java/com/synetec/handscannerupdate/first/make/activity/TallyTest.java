/*
 * Covers purchase-bill tallying. MakeDocnoListActivity must refuse to merge fewer than two bills.
 * With two ticked it merges them through CreateTallyingTaskByRefBills and opens the merged tally.
 * The missing-parts list then opens a handling screen whose remark goes out with
 * EditRemarkByRequir. A second test checks that switching a bill's tabs loads its detail once
 * more.
 */
package com.synetec.handscannerupdate.first.make.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

/** Two purchase bills are merged into one tally, and a missing part is handled with a remark. */
@RunWith(RobolectricTestRunner.class)
public class TallyTest {
	@Rule
	public final LoggedIn job = new LoggedIn("tally.json");

	private View row(RecyclerView rows, int row, int id) {
		// The result of settle is not checked. If no holder is ever bound at that position, the
		// next line throws a NullPointerException instead of failing an assertion.
		job.settle(() -> rows.findViewHolderForAdapterPosition(row) != null);
		return rows.findViewHolderForAdapterPosition(row).itemView.findViewById(id);
	}

	@Test
	public void billsAreMergedAndAMissingPartIsHandled() {
		MakeDocnoListActivity bills = job.open(MakeDocnoListActivity.class);
		RecyclerView rows = bills.findViewById(R.id.rv);
		assertEquals("北方汽配城", ((TextView) row(rows, 1, R.id.tv_name)).getText().toString());
		// Confirming with no bill ticked must only toast that two or more bills are needed.
		bills.findViewById(R.id.tv_sure).performClick();
		assertEquals("需要勾选两张及其以上单据才能合并！", ShadowToast.getTextOfLatestToast());
		// Rows 0 and 1 are ticked, so the request must list both bills in that order, as billId
		// and docno pairs in one JSON text.
		row(rows, 0, R.id.rl_ck).performClick();
		row(rows, 1, R.id.rl_ck).performClick();
		bills.findViewById(R.id.tv_sure).performClick();
		assertEquals("[{\"billId\":\"701\",\"docno\":\"CG20261215101\"},{\"billId\":\"702\",\"docno\":\"CG20261215102\"}]",
				job.lastCall("TallyingGoodsTaskAction.CreateTallyingTaskByRefBills").get("bills"));
		// The started intent is replayed to open the merged tally. Its title and second part row
		// are checked, and its empty tip must stay hidden.
		MakeDocnoInfoActivity tally = job.open(MakeDocnoInfoActivity.class, job.started(MakeDocnoInfoActivity.class));
		assertEquals("合并清点", ((TextView) tally.findViewById(R.id.tv_title)).getText().toString());
		RecyclerView parts = tally.findViewById(R.id.rv);
		assertEquals("P-1002 机油滤清器", ((TextView) row(parts, 1, R.id.tv_name)).getText().toString());
		assertFalse(tally.findViewById(R.id.tvEmptyTips).isShown());

		// The missing-parts screen opens with no extras. Its first row must be P-1001, and tapping
		// its handle area starts the handling screen.
		MakeDocnoMissingPartsListActivity missing = job.open(MakeDocnoMissingPartsListActivity.class);
		RecyclerView needs = missing.findViewById(R.id.rv);
		assertEquals("P-1001 前刹车片", ((TextView) row(needs, 0, R.id.tv_name)).getText().toString());
		row(needs, 0, R.id.lr_handle).performClick();
		MakeDocnoMissingPartsListHandActivity handle = job.open(MakeDocnoMissingPartsListHandActivity.class, job.started(MakeDocnoMissingPartsListHandActivity.class));
		((TextView) handle.findViewById(R.id.et_remark)).setText("已联系供应商调货");
		// The request must carry request 9001, the typed remark and isclose 1, and the handling
		// screen must then finish.
		handle.findViewById(R.id.tv_ok_only).performClick();
		Map<String, Object> sent = job.lastCall("SalRequireAction.EditRemarkByRequir");
		assertEquals("9001|已联系供应商调货|1", sent.get("requestId") + "|" + sent.get("remarks") + "|" + sent.get("isclose"));
		assertTrue(job.settle(handle::isFinishing));
	}

	@Test
	public void aBillsTabsStayOpenAfterAReload() {
		MakeDocnoListActivity bills = job.open(MakeDocnoListActivity.class);
		// Tapping the first bill's lr_all area starts its detail, which is opened from the started
		// intent.
		row(bills.findViewById(R.id.rv), 0, R.id.lr_all).performClick();
		MakeDocnoInfoActivity bill = job.open(MakeDocnoInfoActivity.class, job.started(MakeDocnoInfoActivity.class));
		bill.findViewById(R.id.lr_d).performClick();
		assertTrue(job.quiet());
		// The baseline counts detail loads after the first tab switch has settled. Switching to
		// lr_y must then add exactly one more load.
		int loads = job.calls("PurPurchaseAction.GetPurPurchaseDetail").size();
		bill.findViewById(R.id.lr_y).performClick();
		assertTrue(job.quiet());
		assertEquals(loads + 1, job.calls("PurPurchaseAction.GetPurPurchaseDetail").size());
	}
}
