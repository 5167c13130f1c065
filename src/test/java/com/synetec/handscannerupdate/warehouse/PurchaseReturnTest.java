/*
 * Opens purchase returns through a helper that builds the intent, scans one fixed barcode, and
 * checks that a new return sends a scan request and is loaded again. A return already sent for
 * audit only shows a toast. The final count of one scan request shows that the second scan sent
 * nothing.
 */
package com.synetec.handscannerupdate.warehouse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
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

/** A scan adds a part to a new purchase return; a return sent for audit refuses scans. */
@RunWith(RobolectricTestRunner.class)
public class PurchaseReturnTest {
	@Rule
	public final LoggedIn job = new LoggedIn("purchase-return.json");

	@Test
	public void aScanAddsToANewReturnOnly() {
		// Return 46 is the new one, and its main button text is checked first.
		TextView button = open("46");
		assertEquals("退货", button.getText().toString());
		scan();
		Map<String, Object> call = job.lastCall("PurReturnAction.ScanProductForOrder");
		assertEquals("6900000000080", call.get("barCode"));
		assertEquals("46", call.get("mid"));
		assertEquals("3", call.get("vendorId"));
		// Besides the barcode and ids, the scan request carries a fixed code naming the purchase
		// return.
		assertEquals("purchasereturn", call.get("code"));
		assertTrue("the return is asked again", job.settle(() -> job.calls("PurReturnAction.GetPurReturnDetail").size() == 2));

		assertEquals("已送审", open("47").getText().toString());
		scan();
		assertEquals("该单已审核或不在新增状态,不能扫码添加！", ShadowToast.getTextOfLatestToast());
		// There is still one scan request in total, because the second scan, on return 47, sent
		// none.
		assertEquals(1, job.calls("PurReturnAction.ScanProductForOrder").size());
	}

	/** Opens a return as its list does and gives its main button once the return is shown. */
	private TextView open(String id) {
		// type 3 selects the return mode, and the helper asserts that the detail request was made
		// for this id before it waits on the button.
		WarehouseEditAdddActivity bill = job.open(WarehouseEditAdddActivity.class,
				new Intent().putExtra("type", 3).putExtra("vendorid", "3").putExtra("mid", id).putExtra("billId", id));
		assertEquals(id, job.lastCall("PurReturnAction.GetPurReturnDetail").get("mid"));
		TextView button = bill.findViewById(R.id.tv_click);
		// The wait's result is not asserted; callers check the button text themselves.
		job.settle(() -> button.getText().length() > 0);
		return button;
	}

	/**
	 * Broadcasts the fixed barcode and then pauses, because the callers check results only after
	 * the scan has been handled.
	 */
	private void scan() {
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent("com.synetec.scan").putExtra("data", "6900000000080"));
		job.settle(() -> false, 500);
	}
}
