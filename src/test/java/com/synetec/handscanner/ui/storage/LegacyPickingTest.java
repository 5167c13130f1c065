/*
 * Takes one outbound bill from the main screen through its list and detail screens, checking the
 * state text and each request. A scan made before picking starts is refused. After BeginPick, the
 * same barcode sends ConfirmPick, and the complete button sends ConfirmComplete and closes the
 * screen.
 */
package com.synetec.handscanner.ui.storage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;
import android.widget.TextView;

import com.synetec.handscanner.LoggedIn;
import com.synetec.handscanner.R;
import com.synetec.handscanner.ui.MainActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

/** A user of the old app (appversion "1") picks an outbound bill from its main screen: BeginPick, ConfirmPick, ConfirmComplete. */
@RunWith(RobolectricTestRunner.class)
public class LegacyPickingTest {
	@Rule
	public final LoggedIn job = new LoggedIn("legacy-picking.json");

	@Test
	public void anOutboundBillIsPicked() {
		job.open(MainActivity.class).findViewById(R.id.layout_warehouse).performClick();
		// Each screen opens from the intent the screen before it started, so that screen's extras
		// arrive.
		WarousListActivity list = job.open(WarousListActivity.class, job.started(WarousListActivity.class));
		ListView bills = list.findViewById(R.id.lv_warehouse_list);
		assertTrue(job.settle(() -> bills.getAdapter().getCount() == 3));
		// Position 1 is the second of the three rows: the bill with id 2 and number CK0002.
		bills.performItemClick(null, 1, 0);
		WarousDetailActivity bill = job.open(WarousDetailActivity.class, job.started(WarousDetailActivity.class));
		TextView docno = bill.findViewById(R.id.tv_warehouse), state = bill.findViewById(R.id.tv_state), barcode = bill.findViewById(R.id.et_barcode);
		assertTrue(job.settle(() -> "CK0002".equals(docno.getText().toString())));
		assertEquals("新增", state.getText().toString());

		barcode.setText("6900000000028");
		bill.findViewById(R.id.bn_code_ok).performClick();
		// While the state text is still 新增, a scan only raises a toast.
		assertEquals("不能拣货", ShadowToast.getTextOfLatestToast());
		bill.findViewById(R.id.bn_pick).performClick();
		assertEquals("2", job.lastCall("BeginPick").get("id"));
		assertTrue(job.settle(() -> "开始拣货".equals(state.getText().toString())));
		// Checked after BeginPick, so the refused scan sent no ConfirmPick.
		assertTrue(job.calls("ConfirmPick").isEmpty());
		bill.findViewById(R.id.bn_code_ok).performClick();
		Map<String, Object> pick = job.lastCall("ConfirmPick");
		assertEquals("2", pick.get("mid"));
		assertEquals("6900000000028", pick.get("barcode"));
		// The cleared barcode field is the sign awaited before pressing complete.
		assertTrue(job.settle(() -> barcode.getText().length() == 0));
		bill.findViewById(R.id.bn_ok).performClick();
		Map<String, Object> done = job.lastCall("ConfirmComplete");
		assertEquals("2", done.get("mid"));
		assertEquals("false", done.get("isException"));
		assertTrue(job.settle(bill::isFinishing));
	}
}
