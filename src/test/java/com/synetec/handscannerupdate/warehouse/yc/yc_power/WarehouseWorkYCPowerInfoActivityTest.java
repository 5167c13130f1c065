/*
 * Checks the YC stock-out batch-code scan on bill 25 against yc-power.json. open builds the bill
 * extra and waits until the screen is quiet, and enter types a batch code and submits it. Each
 * scan lowers the remaining count on the first line of the part that still has some left. A
 * separate case checks that a delivery-area reply with no areas still offers the current area.
 */
package com.synetec.handscannerupdate.warehouse.yc.yc_power;

import static com.synetec.handscanner.LoggedIn.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;

import com.synetec.handscanner.LoggedIn;
import com.synetec.handscanner.R;
import com.synetec.handscannerupdate.warehouse.yc.yc_power.modle.WarehouseWorkYCPowerModle;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The YC stock-out batch-code check: bill 25 has lines 251 and 252, both part P0006, two to pick on each. */
@RunWith(RobolectricTestRunner.class)
public class WarehouseWorkYCPowerInfoActivityTest {
	@Rule
	public final LoggedIn job = new LoggedIn("yc-power.json");

	/**
	 * Opens the screen with a scan-enabled bill and asserts quiet so the line list is loaded
	 * before any scan.
	 */
	private WarehouseWorkYCPowerInfoActivity open() {
		WarehouseWorkYCPowerModle bill = new WarehouseWorkYCPowerModle();
		bill.mid = "25";
		bill.docno = "CK0025";
		bill.deliveryareaname = "A区";
		bill.booIsScan = true;
		WarehouseWorkYCPowerInfoActivity screen = job.open(WarehouseWorkYCPowerInfoActivity.class, new Intent().putExtra("warehouseWorkYCPowerModle", bill));
		assertTrue(job.quiet());
		return screen;
	}

	/**
	 * Submitting with the search action is the same path a scan takes; waiting for quiet lets each
	 * code finish before the next.
	 */
	private void enter(EditText code, String batch) {
		code.setText(batch);
		code.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		assertTrue(job.quiet());
	}

	@Test
	public void eachBatchScanCountsOnceOnTheFirstOpenLineOfItsPart() {
		WarehouseWorkYCPowerInfoActivity screen = open();
		EditText code = screen.findViewById(R.id.et_editText);
		ListView lines = screen.findViewById(R.id.lv);
		enter(code, "B1");
		assertEquals("1", text(lines.getAdapter().getView(0, null, lines), R.id.tv_nullNums));
		assertEquals("2", text(lines.getAdapter().getView(1, null, lines), R.id.tv_nullNums));
		enter(code, "B2");
		enter(code, "B3");
		assertEquals("0", text(lines.getAdapter().getView(0, null, lines), R.id.tv_nullNums));
		assertEquals("1", text(lines.getAdapter().getView(1, null, lines), R.id.tv_nullNums));
		// The scan result label reads "正确" after the last valid batch.
		assertEquals("正确", text(screen.findViewById(R.id.lr_scan), R.id.tv_okOrErr));
	}

	@Test
	public void aDeliveryAreaReplyWithoutAreasOffersTheCurrentOne() {
		WarehouseWorkYCPowerInfoActivity screen = open();
		// Tapping the edit icon requests the delivery areas and shows them in a popup.
		screen.findViewById(R.id.img_eidtSendAdree).performClick();
		job.settle(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
		ListView areas = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.listView);
		// The reply lists no areas, yet the popup list holds one entry, the bill's current area
		// A区.
		assertEquals(1, areas.getCount());
	}
}
