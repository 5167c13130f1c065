/*
 * Walks a warehouse's batch put-away. The screen loads the warehouse's details and an unknown scan
 * is refused; a scan and a typed search each send a scan request with their own isScanPass, and
 * the last scan brings up a dialog that ends the pick and closes the screen. The scanned helper
 * counts requests before a user action, so it waits for a request that the action itself caused. A
 * second test picks a custom period on the batch list and checks that the date picker's dialog has
 * closed after its confirm.
 */
package com.synetec.handscannerupdate.warehouse.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.synetec.handscanner.LoggedIn;
import com.synetec.android.common.widget.datepicker.DateScrollerDialog;
import com.synetec.handscanner.R;
import com.synetec.handscannerupdate.warehouse.bean.BatchInWhidBean;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

/** A warehouse's batch put-away: parts are scanned and searched, and once all are put away the pick is ended. */
@RunWith(RobolectricTestRunner.class)
public class BatchInWhidInfoActivityTest {
	private static final String SCAN = "StockInAction.ScanPickByBatchStockIn";

	@Rule
	public final LoggedIn job = new LoggedIn("batch-put-away.json");

	/** Does what the user does and gives the scan request it sends. */
	private Map<String, Object> scanned(Runnable user) {
		// Counting first means a request recorded before the action cannot satisfy the wait.
		int before = job.calls(SCAN).size();
		user.run();
		job.settle(() -> job.calls(SCAN).size() > before);
		return job.lastCall(SCAN);
	}

	private Map<String, Object> scan(String code) {
		// A scan is the same broadcast the scanner sends, passed through scanned.
		return scanned(() -> RuntimeEnvironment.getApplication().sendBroadcast(new Intent("com.synetec.scan").putExtra("data", code)));
	}

	@Test
	@SuppressWarnings("unchecked")
	public void scannedPartsArePutAwayAndThePickEnded() {
		BatchInWhidBean batch = new BatchInWhidBean();
		batch.id = "31";
		batch.whid = "1";
		batch.whname = "Main Warehouse";
		batch.state = "0";
		// The details are loaded for the batch's warehouse id, not for the batch id.
		BatchInWhidInfoActivity screen = job.open(BatchInWhidInfoActivity.class, new Intent().putExtra("batchInWhidBean", batch));
		assertEquals("1", job.lastCall("StockInAction.GetBatchStockInDetailByWhid").get("whid"));
		TextView undone = screen.findViewById(R.id.tv_all), done = screen.findViewById(R.id.tv_yet);
		assertTrue(job.settle(() -> "未处理[2]".equals(undone.getText().toString())));

		// Its returned request is not used; the toast is what gets checked.
		scan("1234567");
		assertTrue(job.settle(() -> "未获取到相关配件信息".equals(ShadowToast.getTextOfLatestToast())));
		// A scanned code is sent with quantity 1 and isScanPass 1.
		Map<String, Object> pick = scan("6900000000011");
		assertEquals("6900000000011", pick.get("barcode"));
		assertEquals("1", pick.get("qty"));
		assertEquals("1", pick.get("isScanPass"));
		// One part moves from undone to done: the undone count goes from 2 to 1 and the done count
		// is 1.
		assertTrue(job.settle(() -> "已完成[1]".equals(done.getText().toString())));
		assertEquals("未处理[1]", undone.getText().toString());
		ListView rows = screen.findViewById(R.id.slideCutListView);
		// Only the undone part is left in the list.
		assertEquals(1, rows.getAdapter().getCount());
		assertEquals("P0002  Brake pad set", ((TextView) rows.getAdapter().getView(0, null, rows).findViewById(R.id.tv_name)).getText().toString());

		((TextView) screen.findViewById(R.id.et_editText)).setText("6900000000028");
		// A typed search sends the same request, with isScanPass 0, and a toast reports that the
		// part was moved to the top.
		assertEquals("0", scanned(screen.findViewById(R.id.tv_search_top_include)::performClick).get("isScanPass"));
		assertTrue(job.settle(() -> "搜索成功，已把相关配件移动到最顶端！".equals(ShadowToast.getTextOfLatestToast())));
		// Scanning the second and last part brings up a dialog whose button2 ends the pick.
		scan("6900000000028");
		TextView exit = (TextView) job.shown(android.R.id.button2);
		assertEquals("完成并退出", exit.getText().toString());
		exit.performClick();
		// The end request lists the bills to close, and the first one has mid 1.
		List<Map<String, Object>> bills = (List<Map<String, Object>>) job.lastCall("StockInAction.ConfirmEndPickByBatchStockIn").get("table");
		assertEquals("1", bills.get(0).get("mid"));
		assertTrue(job.settle(screen::isFinishing));
	}

	@Test
	public void aCustomPeriodPickedByItsOkLeavesNoDialogOverTheList() {
		BatchInWhidActivity screen = job.open(BatchInWhidActivity.class);
		screen.findViewById(R.id.tv_time).performClick();
		ListView periods = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.listView);
		// Position 5 of the period popup is expected to open the custom date picker, tagged
		// year_month_day.
		periods.performItemClick(null, 5, 5);
		assertTrue(job.settle(() -> screen.getSupportFragmentManager().findFragmentByTag("year_month_day") != null));
		DateScrollerDialog picker = (DateScrollerDialog) screen.getSupportFragmentManager().findFragmentByTag("year_month_day");
		assertTrue(job.settle(() -> picker.getDialog() != null && picker.getDialog().isShowing()));
		Dialog shown = picker.getDialog();
		ViewGroup pickerView = (ViewGroup) picker.getView();
		// The last child of the picker's root view is clicked as its confirm.
		pickerView.getChildAt(pickerView.getChildCount() - 1).performClick();
		// The expected date comes from the picker's own formatter at the current time, so the test
		// does not depend on a fixed date; the label shows it as both begin and end, one per line.
		String today = DateScrollerDialog.getDateToString(System.currentTimeMillis());
		assertTrue(job.settle(() -> today.equals(job.lastCall("StockInAction.GetBatchStockInList").get("begintime"))));
		assertEquals(today + "\n" + today, ((TextView) screen.findViewById(R.id.tv_time)).getText().toString());
		// The dialog captured while it was showing must be closed after the confirm.
		assertFalse(shown.isShowing());
	}
}
