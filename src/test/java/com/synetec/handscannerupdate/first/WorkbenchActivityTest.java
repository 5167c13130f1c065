/*
 * Drives WorkbenchActivity's search box and scan broadcast against one scan fixture. An empty
 * search must only toast. A part code must go through ProductAction.ScanBarCode and open
 * PartsDetailsActivity, and a bill number through SalSaleAction.ScanSalDocno and open
 * MarkInfoActivity. A scanned urgent link must open UrgentDisposeInfoActivity. All steps share one
 * screen, so each check reads the latest recorded call and started intent.
 */
package com.synetec.handscannerupdate.first;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.synetec.handscanner.LoggedIn;
import com.synetec.handscanner.R;
import com.synetec.handscannerupdate.basis.PartsDetailsActivity;
import com.synetec.handscannerupdate.market.MarkInfoActivity;
import com.synetec.handscannerupdate.urgent.activity.UrgentDisposeInfoActivity;
import com.synetec.handscannerupdate.urgent.modle.UrgentDisposeModle;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** A code typed into the workbench's search box opens the part it names, a sales-bill number its bill; a scanned urgent code its supplier's urgent parts. */
@RunWith(RobolectricTestRunner.class)
public class WorkbenchActivityTest {
	@Rule
	public final LoggedIn job = new LoggedIn("scan-any-code.json");

	@Test
	public void aCodeOpensItsPartAndABillNumberItsBill() {
		EditText box = job.open(WorkbenchActivity.class).findViewById(R.id.et);
		// Searching with the box empty must show the toast and send no ScanBarCode request.
		box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		assertEquals("扫到的条码为空", ShadowToast.getTextOfLatestToast());
		assertTrue(job.calls("ProductAction.ScanBarCode").isEmpty());

		box.setText("BRK-22");
		box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		// The typed text must reach the request as code unchanged. The part screen must then get
		// id 7 and the same code.
		assertEquals("BRK-22", job.lastCall("ProductAction.ScanBarCode").get("code"));
		Intent part = job.started(PartsDetailsActivity.class);
		assertEquals("7", part.getStringExtra("id"));
		assertEquals("BRK-22", part.getStringExtra("code"));

		box.setText("SS20260001");
		box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		// This text must go to ScanSalDocno as docno. The bill screen gets the bill's id as danId
		// and the typed number as danHao.
		assertEquals("SS20260001", job.lastCall("SalSaleAction.ScanSalDocno").get("docno"));
		Intent bill = job.started(MarkInfoActivity.class);
		assertEquals("31", bill.getStringExtra("danId"));
		assertEquals("SS20260001", bill.getStringExtra("danHao"));

		// The scan arrives as a broadcast on the application context, with the link in its data
		// extra. The link's query carries type exigence, xpartsid 1001 and vendorid V1.
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent("com.synetec.scan").putExtra("data", "http://m.example/urgent?type=exigence&xpartsid=1001&vendorid=V1"));
		UrgentDisposeModle urgent = (UrgentDisposeModle) job.started(UrgentDisposeInfoActivity.class).getSerializableExtra("urgentDisposeModle");
		assertEquals("V1", urgent.vendorid);
		// The opened urgent record must carry the link's vendor and a sflag of 0.
		assertEquals("0", urgent.sflag);
	}
}
