/*
 * Opens a purchase receiving bill, checks its head text and vendor name, then scans a barcode and
 * expects both the scan request and a second detail request. It then opens the head editor from
 * the started intent, where a tax rate over 100 is refused and 13 is saved as 0.13. Finally it
 * expects the editor to finish with RESULT_OK.
 */
package com.synetec.handscannerupdate.warehouse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.synetec.handscanner.LoggedIn;
import com.synetec.handscanner.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

/** A scan adds a part to a purchase receiving bill, and its head is edited and saved. */
@RunWith(RobolectricTestRunner.class)
public class PurchaseReceivingTest {
	@Rule
	public final LoggedIn job = new LoggedIn("purchase-receiving.json");

	@Test
	public void aScanAddsToTheBillAndItsHeadIsSaved() {
		// type 1 selects the receiving mode here; mid and billId both name bill 45.
		WarehouseEditAdddActivity bill = job.open(WarehouseEditAdddActivity.class,
				new Intent().putExtra("type", 1).putExtra("vendorid", "3").putExtra("mid", "45").putExtra("billId", "45").putExtra("docno", "PP0045"));
		assertEquals("45", job.lastCall("PurPurchaseAction.GetPurPurchaseDetail").get("mid"));
		TextView head = bill.findViewById(R.id.danHaoinfo);
		job.settle(() -> head.getText().toString().contains("PP0045"));
		// The head joins the document number with two more values, separated by commas.
		assertEquals("单号： PP0045,Cash,Pick-up", head.getText().toString());
		assertEquals("Spring Parts", ((TextView) bill.findViewById(R.id.dianName)).getText().toString());

		RuntimeEnvironment.getApplication().sendBroadcast(new Intent("com.synetec.scan").putExtra("data", "6900000000073"));
		// The scan request is read straight after the broadcast, with no wait in between.
		Map<String, Object> scan = job.lastCall("PurPurchaseAction.ScanProductForOrder");
		assertEquals("6900000000073", scan.get("barCode"));
		assertEquals("45", scan.get("mid"));
		// A second detail request shows that the bill is loaded again after the scan.
		assertTrue("the bill is asked again", job.settle(() -> job.calls("PurPurchaseAction.GetPurPurchaseDetail").size() == 2));

		bill.findViewById(R.id.bianji).performClick();
		// The intent that the edit button started is replayed to open the head editor.
		ProduceEditHead edit = job.open(ProduceEditHead.class, shadowOf(bill).getNextStartedActivity());
		EditText rate = edit.findViewById(R.id.et_taxrate);
		// 130 is refused by a toast, and the field is then set to 13.
		rate.setText("130");
		edit.findViewById(R.id.title_sure).performClick();
		assertEquals("税率不能大于100！", ShadowToast.getTextOfLatestToast());
		rate.setText("13");
		edit.findViewById(R.id.title_sure).performClick();
		Map<String, Object> saved = job.lastCall("PurPurchaseAction.SavePurchaseMaster");
		assertEquals("45", saved.get("id"));
		assertEquals("3", saved.get("vendorid"));
		// The rate is sent as a fraction: 13 divided by 100 gives 0.13.
		assertEquals("0.13", saved.get("taxrate"));
		assertTrue(job.settle(edit::isFinishing));
		// The editor hands RESULT_OK back to the bill screen.
		assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());
	}
}
