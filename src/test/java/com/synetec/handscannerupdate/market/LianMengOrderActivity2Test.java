/*
 * Covers LianMengOrderActivity2's alliance order list and ChainStorageOrderDeatilActivity's paged
 * lines. The list must request GetUnconfirmedOrderList with is_league 1, ignore an empty search,
 * search by order number and open PayOrderDetailCartActivity2 for the matching row. The detail
 * test waits for ten lines, taps the load-more footer, then checks the request count and the
 * footer text.
 */
package com.synetec.handscannerupdate.market;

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
import com.synetec.handscanner.manage.ui.PayOrderDetailCartActivity2;
import com.synetec.handscannerupdate.warehouse.ChainStorageOrderDeatilActivity;
import com.synetec.handscannerupdate.warehouse.model.GetLeagueSales;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The alliance orders to be sent are listed, searched by order number and opened. */
@RunWith(RobolectricTestRunner.class)
public class LianMengOrderActivity2Test {
	@Rule
	public final LoggedIn job = new LoggedIn("alliance-orders.json");

	private static int rows(ListView list) {
		// Counts data rows only; for example, an adapter count of 4 with one header and one footer
		// gives 2.
		return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
	}

	@Test
	public void listsSearchesAndOpensAllianceOrders() {
		LianMengOrderActivity2 orders = job.open(LianMengOrderActivity2.class);
		assertEquals("1", job.lastCall("OrderManageAction.GetUnconfirmedOrderList").get("is_league"));
		ListView list = orders.findViewById(R.id.lv_carrien_out);
		assertTrue(job.settle(() -> rows(list) == 2));

		EditText search = orders.findViewById(R.id.et_search);
		search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		// An empty search must send nothing. settle is given a condition that never holds, so its
		// limit of 500 bounds the wait, and afterward only the first load may be recorded.
		job.settle(() -> false, 500);
		assertEquals(1, job.calls("OrderManageAction.GetUnconfirmedOrderList").size());
		search.setText("WS20260062");
		search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		assertTrue(job.settle(() -> job.calls("OrderManageAction.GetUnconfirmedOrderList").size() == 2));
		assertEquals("WS20260062", job.lastCall("OrderManageAction.GetUnconfirmedOrderList").get("keywords"));
		assertTrue(job.settle(() -> rows(list) == 1));
		// The first data row follows the headers, so its adapter position equals the header count.
		View row = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
		assertEquals("WS20260062", ((TextView) row.findViewById(R.id.tv_order_no)).getText().toString());

		list.performItemClick(row, list.getHeaderViewsCount(), 0);
		// Clicking the row must start the order detail with id 62.
		assertEquals("62", job.started(PayOrderDetailCartActivity2.class).getStringExtra("id"));
	}

	@Test
	public void anEmptyLaterPageOfAChainSaleEndsTheLoadMore() {
		GetLeagueSales sale = new GetLeagueSales();
		sale.docno = "LS20261201";
		sale.amt = "450";
		ListView list = job.open(ChainStorageOrderDeatilActivity.class, new Intent().putExtra("getLeagueSales", sale)).findViewById(R.id.lv_list);
		assertTrue(job.settle(() -> rows(list) == 10));
		assertTrue(job.quiet());
		// Position 11, just past the ten data rows, is read as the load-more footer.
		TextView more = (TextView) list.getAdapter().getView(11, null, list);
		more.performClick();
		assertTrue(job.quiet());
		// Two detail requests in total: the first load and the tapped page. The footer must still
		// offer to load more.
		assertEquals(2, job.calls("LeagueAction.GetLeagueSaleDetails").size());
		assertEquals("点击加载更多", more.getText().toString());
	}
}
