/*
 * Robolectric tests for sales returns. A return picked from the list opens in the warehouse edit
 * screen, a scanner broadcast adds a part, the audit is confirmed and the bill closes. After that,
 * a new return with no customer is refused. A second test checks that picking the billing type
 * from a popup keeps the bill number typed before it. Views are read with LoggedIn.text, and
 * screens are rebuilt from the intents recorded as started.
 */
package com.synetec.handscannerupdate.market;

import static com.synetec.handscanner.LoggedIn.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.synetec.handscanner.LoggedIn;
import com.synetec.handscanner.R;
import com.synetec.handscannerupdate.first.AllStatisticsSearchActivity;
import com.synetec.handscannerupdate.warehouse.WarehouseEditAdddActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

/** A listed sales return is opened, a scanned part joins it and it is audited; a new return needs a customer. */
@RunWith(RobolectricTestRunner.class)
public class SalesReturnTest {
	@Rule
	public final LoggedIn job = new LoggedIn("sales-return.json");

	@Test
	public void aScannedPartJoinsTheReturnWhichIsAudited() {
		SaleReturnListActivity list = job.open(SaleReturnListActivity.class);
		ListView returns = list.findViewById(R.id.lv_content);
		job.settle(() -> returns.getAdapter().getCount() > 2);
		View row = returns.getAdapter().getView(1, null, returns);
		assertEquals("ST0041", text(row, R.id.tv_doc));
		// Row 1 is document ST0041; opening it makes the detail ask for mid 41.
		returns.performItemClick(row, 1, 1);

		WarehouseEditAdddActivity bill = job.open(WarehouseEditAdddActivity.class, job.started(WarehouseEditAdddActivity.class));
		assertEquals("41", job.lastCall("SalesReturnAction.GetSaleReturnDetail").get("mid"));
		ListView lines = bill.findViewById(R.id.xListView);
		job.settle(() -> lines.getAdapter().getCount() == 3);
		// The scan is sent as an application broadcast, and its request is read right after with
		// no wait.
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent("com.synetec.scan").putExtra("data", "6900000000028"));
		Map<String, Object> scan = job.lastCall("SalesReturnAction.ScanProductForOrder");
		assertEquals("6900000000028", scan.get("barCode"));
		assertEquals("41", scan.get("mid"));
		// The scan request carries the return's mid 41 and its customer 1.
		assertEquals("1", scan.get("customerId"));
		// Four rows against three before the scan, with the new part at index 2.
		assertTrue(job.settle(() -> lines.getAdapter().getCount() == 4));
		assertEquals("P0002 Brake pad set", text(lines.getAdapter().getView(2, null, lines), R.id.tv_danInfo));

		bill.findViewById(R.id.tv_click).performClick();
		assertEquals("是否需要审核当前单据?", ((TextView) job.shown(android.R.id.title)).getText().toString());
		// button2 on the confirmation dialog sends the audit.
		job.shown(android.R.id.button2).performClick();
		Map<String, Object> audit = job.lastCall("SalesReturnAction.AuditSalReturnDoc");
		assertEquals("41", audit.get("id"));
		assertEquals("ST0041", audit.get("docno"));
		// settle gives whether the bill finished itself after the audit.
		assertTrue(job.settle(bill::isFinishing));

		list.findViewById(R.id.rl_add).performClick();
		AllStatisticsSearchActivity head = job.open(AllStatisticsSearchActivity.class, job.started(AllStatisticsSearchActivity.class));
		ListView fields = head.findViewById(R.id.listView);
		// Ten fields; index 9 holds the ok button, pressed while no customer is filled in.
		job.settle(() -> fields.getAdapter().getCount() == 10);
		fields.getAdapter().getView(9, null, fields).findViewById(com.mj_library.R.id.tv_ok).performClick();
		assertEquals("客户不能为空", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void theBillNumberStaysWhenTheBillingTypeIsPicked() {
		// pag 13_1 opens the head form directly, without the list.
		AllStatisticsSearchActivity head = job.open(AllStatisticsSearchActivity.class, new Intent().putExtra("pag", "13_1"));
		ListView fields = head.findViewById(R.id.listView);
		((TextView) fields.getAdapter().getView(6, null, fields).findViewById(R.id.et_style_text_context)).setText("FP0041");
		fields.getAdapter().getView(5, null, fields).findViewById(R.id.tv_style_text_context).performClick();
		ListView types = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.listView);
		// Position 1 of the popup is the type that row 5 must show afterwards.
		types.performItemClick(null, 1, 1);
		job.quiet();
		assertEquals("增值税发票", text(fields.getAdapter().getView(5, null, fields), R.id.tv_style_text_context));
		assertEquals("FP0041", text(fields.getAdapter().getView(6, null, fields), R.id.et_style_text_context));
	}
}
