/*
 * Walks an outbound bill from opening, through two barcode scans, to the stock-out confirmation,
 * checking the requests sent and the bill's pending count. A second test checks that an empty next
 * page of repacking tasks ends that list's paging.
 */
package com.synetec.handscannerupdate.warehouse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.synetec.handscanner.LoggedIn;
import com.synetec.handscanner.R;
import com.synetec.handscannerupdate.warehouse.activity.ExchangePackTaskActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

/** An outbound bill is scanned in full and its stock-out confirmed. */
@RunWith(RobolectricTestRunner.class)
public class OutboundBillTest {
	@Rule
	public final LoggedIn job = new LoggedIn("outbound-bill.json");

	@Test
	@SuppressWarnings("unchecked")
	public void aScannedBillIsConfirmedOutOfStock() {
		// The extras mark the bill as outbound and give its id, document number, scan mode,
		// customer name and two counts.
		GodownActivity screen = job.open(GodownActivity.class, new Intent().putExtra("isChuOrRu", "out").putExtra("mid", "25").putExtra("danHao", "CK0025")
				.putExtra("booIsSao", true).putExtra("gongName", "City Garage").putExtra("wqty", "1").putExtra("pqty", "2"));
		assertEquals("25", job.lastCall("StockOutAction.GetStockOutDetailInfoList").get("mid"));
		TextView toPick = screen.findViewById(R.id.tv_daiJianHuo);
		// Waits until the pending label shows a count starting at 1, then checks the whole text.
		job.settle(() -> toPick.getText().toString().contains("[1"));
		assertEquals("待处理[1/2]", toPick.getText().toString());
		assertEquals("CK0025", ((TextView) screen.findViewById(R.id.tv_danHao)).getText().toString());

		screen.findViewById(R.id.tv_search_top_include).performClick();
		// A search with the field empty is refused by a toast.
		assertEquals("还未输入任何查询条件", ShadowToast.getTextOfLatestToast());
		// The same barcode is broadcast twice, each time followed by a short pause, and the single
		// line is then sent with a picked quantity of 2.
		for (int i = 0; i < 2; i++) {
			RuntimeEnvironment.getApplication().sendBroadcast(new Intent("com.synetec.scan").putExtra("data", "6900000000066"));
			job.settle(() -> false, 300);
		}
		// After the scans, the bill state is checked by its id before the confirm dialog is used.
		assertEquals("25", job.lastCall("StockOutInAction.CheckBillState").get("mid"));
		TextView confirm = (TextView) job.shown(R.id.tv_ok);
		assertEquals("确定出仓", confirm.getText().toString());
		confirm.performClick();
		Map<String, Object> call = job.lastCall("StockOutAction.ScanConfirmStockOut");
		assertEquals("CK0025", call.get("docno"));
		Map<String, Object> line = ((List<Map<String, Object>>) call.get("table")).get(0);
		assertEquals("251", line.get("outdetailid"));
		assertEquals("2", line.get("pickqtytemp"));
		// A successful confirmation must close the screen.
		assertTrue(job.settle(screen::isFinishing));
	}

	@Test
	public void anEmptyNextPageOfRepackingTasksEndsTheList() {
		ExchangePackTaskActivity screen = job.open(ExchangePackTaskActivity.class);
		ListView tasks = screen.findViewById(R.id.xLv);
		// Twelve adapter items are awaited, and position 11, the last one, is a text view used as
		// the load-more footer.
		job.settle(() -> tasks.getAdapter().getCount() == 12);
		TextView more = (TextView) tasks.getAdapter().getView(11, null, tasks);
		more.performClick();
		// The footer click must bring the list request count to three, and quiet must then report
		// true before the footer text is read.
		assertTrue(job.settle(() -> job.calls("StockOutAction.GetStockOutInspectionList").size() == 3));
		assertTrue(job.quiet());
		assertEquals("没有更多数据了", more.getText().toString());
	}
}
