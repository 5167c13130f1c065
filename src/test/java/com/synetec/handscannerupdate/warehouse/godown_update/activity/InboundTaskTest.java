/*
 * Walks an inbound task from opening to confirmed stock-in against the replies in
 * inbound-task.json. The task object passed as the extra supplies the id used by the detail
 * request and the start request, and the docno sent with the confirmation. Two scans of the same
 * barcode arrive as broadcasts and fill the single line. The confirm button then appears, and the
 * confirmation carries the scanned quantity before the screen finishes.
 */
package com.synetec.handscannerupdate.warehouse.godown_update.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.synetec.handscanner.LoggedIn;
import com.synetec.handscanner.R;
import com.synetec.handscannerupdate.warehouse.GetStockOutAndInList;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

/** An inbound task is started, its part scanned in full, and the stock-in confirmed. */
@RunWith(RobolectricTestRunner.class)
public class InboundTaskTest {
	@Rule
	public final LoggedIn job = new LoggedIn("inbound-task.json");

	@Test
	@SuppressWarnings("unchecked")
	public void aScannedTaskIsConfirmedIntoStock() {
		// Only the fields the screen reads for this path are set; reftype 1 selects the flow under
		// test.
		GetStockOutAndInList task = new GetStockOutAndInList();
		task.id = "15";
		task.reftype = 1;
		task.docno = "RK0015";
		task.companyname = "Parts Wholesale";
		GodownUpdateActivity screen = job.open(GodownUpdateActivity.class, new Intent().putExtra("getStockOutAndInList", task));
		assertEquals("15", job.lastCall("StockInAction.GetStkInDetailInfo").get("mid"));
		TextView start = screen.findViewById(R.id.tv_orderTag);
		// The start tag gets its text only once the detail reply is bound, so non-empty text means
		// the title and lines are ready to read.
		job.settle(() -> start.getText().length() > 0);
		assertEquals("Parts Wholesale(待提货)", ((TextView) screen.findViewById(R.id.tv_title)).getText().toString());
		ListView lines = screen.findViewById(R.id.slideCutListView);
		assertEquals("P0004 Air filter", text(lines.getAdapter().getView(0, null, lines), R.id.tv_code));

		start.performClick();
		assertEquals("15", job.lastCall("StockInAction.StkStartPicking").get("mId"));
		EditText code = screen.findViewById(R.id.et_search);
		// A search action with the field still empty must be rejected with a toast before any scan
		// is handled.
		code.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		assertEquals("条形码不能为空", ShadowToast.getTextOfLatestToast());
		// Scans come in as broadcasts of action com.synetec.scan with the code in "data"; the 300
		// ms settle with a never-true condition lets each scan be handled before the next arrives.
		for (int i = 0; i < 2; i++) {
			RuntimeEnvironment.getApplication().sendBroadcast(new Intent("com.synetec.scan").putExtra("data", "6900000000042"));
			job.settle(() -> false, 300);
		}
		// The confirm button is looked up through job.shown rather than the activity's own views.
		TextView confirm = (TextView) job.shown(R.id.tv_ok);
		assertEquals("确定入仓", confirm.getText().toString());
		confirm.performClick();
		Map<String, Object> call = job.lastCall("StockInAction.ScanConfirmStockIn");
		assertEquals("RK0015", call.get("docno"));
		Map<String, Object> line = ((List<Map<String, Object>>) call.get("table")).get(0);
		assertEquals("P0004", line.get("prodcode"));
		// Two scans of the one part give a pick quantity of "2", sent as a string.
		assertEquals("2", line.get("pickqtytemp"));
		assertTrue(job.settle(screen::isFinishing));
	}

	private static String text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}
}
