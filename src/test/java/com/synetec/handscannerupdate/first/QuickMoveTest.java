/*
 * Drives the quick move screen by scan broadcasts. The barcode is looked up, a destination
 * warehouse is picked from a popup, and a stock line is ticked. The test then checks the move
 * request and the detail screen it leads to. Moving before a destination is chosen must raise a
 * toast. A second case sends the code on another scanner action, as UTF-8 bytes.
 */
package com.synetec.handscannerupdate.first;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.synetec.handscanner.LoggedIn;
import com.synetec.handscanner.R;
import com.synetec.handscannerupdate.first.model.MoveStoreListModle;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

/** A scanned part's stock is moved at once into the warehouse picked for it. */
@RunWith(RobolectricTestRunner.class)
public class QuickMoveTest {
	@Rule
	public final LoggedIn job = new LoggedIn("quick-move.json");

	@Test
	@SuppressWarnings("unchecked")
	public void aScannedPartIsMovedToThePickedWarehouse() {
		QuickMoveStoreListActivity screen = job.open(QuickMoveStoreListActivity.class);
		// The scan reaches the screen as an app broadcast with the barcode in the data extra.
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent("com.synetec.scan").putExtra("data", "6900000000110"));
		assertEquals("6900000000110", job.lastCall("StkMoveAction.GetProductByBarcode").get("keyword"));
		assertEquals("P0011 Wiper motor", ((TextView) job.shown(R.id.tv_name)).getText().toString());
		job.shown(R.id.tv_allMove).performClick();
		assertEquals("移入仓不能为空哦！", ShadowToast.getTextOfLatestToast());

		job.shown(R.id.rl_tv_moveInwhid).performClick();
		assertEquals("11", job.lastCall("CommonAction.GetStoreAndStkIdList").get("prodId"));
		// The warehouse list lives in the latest popup window, not among the activity's views.
		ListView warehouses = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.listView);
		job.settle(() -> warehouses.getAdapter() != null && warehouses.getAdapter().getCount() == 3);
		// Position 2 of the three entries is the spare warehouse, which becomes inwhid 2 in the
		// request.
		warehouses.performItemClick(null, 2, 2);
		assertEquals("Spare Warehouse", ((TextView) job.shown(R.id.tv_moveInwhidName)).getText().toString());
		ListView stock = (ListView) job.shown(R.id.lv_scan);
		stock.getAdapter().getView(0, null, stock).findViewById(R.id.ck).performClick();
		job.shown(R.id.tv_allMove).performClick();

		Map<String, Object> move = job.lastCall("StkMoveAction.InsertMoveByTransferSilo");
		assertEquals("2", move.get("inwhid"));
		// The request's table holds the ticked stock lines. The first carries product 11, source
		// warehouse and shelf, destination shelf and a quantity of 6.
		Map<String, Object> line = ((List<Map<String, Object>>) move.get("table")).get(0);
		assertEquals("11", line.get("prodId"));
		assertEquals("1", line.get("outwhid"));
		assertEquals("K-01", line.get("outstkid"));
		assertEquals("B-01", line.get("instkid"));
		assertEquals("6", line.get("fqty"));
		// The wait uses peekNextStartedActivity so the Intent is not taken off the queue before
		// getNextStartedActivity reads it.
		assertTrue(job.settle(() -> shadowOf(screen).peekNextStartedActivity() != null));
		Intent detail = shadowOf(screen).getNextStartedActivity();
		assertEquals(MoveStoreListDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("1", ((MoveStoreListModle) detail.getSerializableExtra("moveStoreListModle")).id);
	}

	@Test
	public void aScannerSendingOnlyTheSecondCodeIsRead() {
		job.open(QuickMoveStoreListActivity.class);
		// The screen must turn these bytes back into the same code.
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent("com.android.action.SEND_SCAN_RESULT").putExtra("scan_result_two_bytes", "6900000000110".getBytes(java.nio.charset.StandardCharsets.UTF_8)));
		assertEquals("6900000000110", job.lastCall("StkMoveAction.GetProductByBarcode").get("keyword"));
	}
}
