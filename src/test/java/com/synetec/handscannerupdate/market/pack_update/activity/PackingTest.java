/*
 * Drives the packing screens end to end under Robolectric, with the LoggedIn rule opening
 * activities over the packing.json fixture and reporting, through lastCall, the parameters of the
 * latest call to a named server action. The first test follows one bill from the task list through
 * receiving, opening the packing screen from the intent the list started, scanning a code through
 * the scanner broadcast, and saving on back. The second opens the packing screen straight from a
 * bill received by the logged-in user and scans after filtering by bill. The third opens a
 * package's detail and expects an empty list.
 */
package com.synetec.handscannerupdate.market.pack_update.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.synetec.handscanner.AppContext;
import com.synetec.handscanner.LoggedIn;
import com.synetec.handscanner.R;
import com.synetec.handscannerupdate.market.PackInfoActivity;
import com.synetec.handscannerupdate.mymodle.PackForwardingModle;
import com.synetec.handscannerupdate.market.pack_update.modle.PackListModle;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** A packer receives a bill from the task centre, scans its part and saves what was packed. */
@RunWith(RobolectricTestRunner.class)
public class PackingTest {
	@Rule
	public final LoggedIn job = new LoggedIn("packing.json");

	@Test
	public void aReceivedBillIsScannedAndSaved() {
		// The bill rows come from a server reply, so row 1 is read only once the adapter reports
		// more than two entries.
		PackListActivity tasks = job.open(PackListActivity.class);
		ListView bills = tasks.findViewById(R.id.xLv);
		job.settle(() -> bills.getAdapter().getCount() > 2);
		View bill = bills.getAdapter().getView(1, null, bills);
		assertEquals("Qian Motors", text(bill, R.id.tv_company));
		bills.performItemClick(bill, 1, 0);
		// Tapping the row asks the server whether the bill's group can be packed, keyed by the
		// row's customer.
		assertEquals("C7", job.lastCall("PackageAction.CheckGroupCanPackBills").get("selectCustomerId"));
		job.shown(R.id.tv_allGet).performClick();
		// Receiving all sends the bill number XS0701 seen in the tapped row.
		assertEquals("XS0701", job.lastCall("PackageAction.ReceiveCanPackBills").get("docnos"));
		assertEquals("任务已经领取成功，是否直接进入此任务打包?", text(job.shown(android.R.id.title), android.R.id.title));
		// The prompt is answered with its button2, after which the packing screen is taken from
		// the intent the task list started.
		job.shown(android.R.id.button2).performClick();

		PackListInfoActivity packing = job.open(PackListInfoActivity.class, shadowOf(tasks).getNextStartedActivity());
		assertEquals("XS0701", job.lastCall("PackageAction.GetUndoPackBillDetails").get("docnos"));
		ListView parts = packing.findViewById(R.id.lv);
		job.settle(() -> parts.getAdapter().getCount() > 0);
		assertEquals("P0005 Fan belt", text(parts.getAdapter().getView(0, null, parts), R.id.tv_code));
		EditText code = packing.findViewById(R.id.et_code);
		// A search with an empty code field must not reach the server; it only raises the toast
		// checked next.
		code.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		assertEquals("条形码不能为空", ShadowToast.getTextOfLatestToast());
		// Scanned codes reach the screen as a com.synetec.scan broadcast with the code in its data
		// extra, the same route a hardware scanner uses.
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent("com.synetec.scan").putExtra("data", "6900000000059"));
		// The packed count updates after the scan is handled, so it is polled until the first part
		// shows 1.
		job.settle(() -> text(parts.getAdapter().getView(0, null, parts), R.id.tv_yQty).equals("1"));
		assertEquals("1", text(parts.getAdapter().getView(0, null, parts), R.id.tv_yQty));

		// Leaving the screen asks whether to save, and button2 of that prompt leads to the save
		// call read next.
		packing.onBackPressed();
		job.shown(android.R.id.button2).performClick();
		String saved = (String) job.lastCall("PackageAction.SaveUndoPackBillDetails").get("packDetails");
		// The saved JSON is the assertion message, so a failure shows what was sent; detail 71
		// must carry the one scanned piece.
		assertTrue(saved, saved.contains("\"DetailId\":\"71\"") && saved.contains("\"Qty\":\"1\""));
		assertTrue(job.settle(packing::isFinishing));
	}

	@Test
	public void aPartFilteredByItsBillStillScans() {
		PackListModle bill = new PackListModle();
		bill.docnos = "XS0701";
		bill.customerid = "C7";
		// The bill's receiver is set to the logged-in user's id before the packing screen opens
		// with it.
		bill.receive_id = AppContext.getInstance().getUserBean().userid;
		PackListInfoActivity packing = job.open(PackListInfoActivity.class, new Intent().putExtra("packListModle", bill));
		ListView parts = packing.findViewById(R.id.lv);
		job.settle(() -> parts.getAdapter().getCount() > 0);
		// Opens the bill filter, ticks its entry and confirms with the library dialog's OK, so the
		// list is narrowed to this bill before the scan.
		packing.findViewById(R.id.tv_docno_search).performClick();
		job.shown(R.id.rl_ck).performClick();
		job.shown(com.mj_library.R.id.tv_ok).performClick();
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent("com.synetec.scan").putExtra("data", "6900000000059"));
		assertTrue(job.settle(() -> text(parts.getAdapter().getView(0, null, parts), R.id.tv_yQty).equals("1")));
	}

	@Test
	public void aPackagesListWhoseReplyHoldsNoDtTableOpensEmpty() {
		PackForwardingModle box = new PackForwardingModle();
		box.packageid = "5";
		box.packagecode = "BX05";
		PackInfoActivity info = job.open(PackInfoActivity.class, new Intent().putExtra("packForwardingModle", box));
		// The detail request carries the package id 5 set on the model, under the key packAgeId.
		assertEquals("5", job.lastCall("PackageAction.GetPackDetailsByIdGroupProd").get("packAgeId"));
		// The list is read only after job.quiet() reports true, so the zero count is checked once
		// the reply has been handled.
		assertTrue(job.quiet());
		assertEquals(0, ((ListView) info.findViewById(R.id.lv)).getAdapter().getCount());
	}

	/** The view of the latest showing dialog that holds it, once one shows. */
	private static String text(View parent, int id) {
		// Casts the found view to TextView, so an id that names another kind of view fails with a
		// ClassCastException.
		return ((TextView) parent.findViewById(id)).getText().toString();
	}
}
