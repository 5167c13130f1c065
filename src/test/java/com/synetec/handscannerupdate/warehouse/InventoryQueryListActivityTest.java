/*
 * Exercises the stock query list: loading and searching rows, the move dialog's refusal of empty
 * input and its quantity field, opening a row's stock flow, and a scan that arrives on the search
 * screen before any rows. The tests that touch rows first wait until the adapter holds two of
 * them, because rows arrive asynchronously.
 */
package com.synetec.handscannerupdate.warehouse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.synetec.handscanner.LoggedIn;
import com.synetec.handscanner.R;
import com.synetec.handscannerupdate.first.AllSearchDynamicActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

/** The stock rows are listed and searched, and a row opens its stock flow. */
@RunWith(RobolectricTestRunner.class)
public class InventoryQueryListActivityTest {
	/**
	 * Action whose last request carries the search keyword.
	 */
	private static final String LIST = "ReportsAction.GetInventoryBrowsing";

	@Rule
	public final LoggedIn job = new LoggedIn("stock-query.json");

	@Test
	public void aStockRowOpensItsStockFlow() {
		InventoryQueryListActivity screen = job.open(InventoryQueryListActivity.class);
		RecyclerView rows = screen.findViewById(R.id.rv);
		assertTrue(job.settle(() -> rows.getAdapter().getItemCount() == 2));
		EditText search = screen.findViewById(R.id.et_search);
		search.setText("XYZ");
		// Calling onEditorAction with the search action runs the field's search handler the way
		// the keyboard key would.
		search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		// Both must hold together: the request carried the typed keyword, and the adapter then
		// reports no rows.
		assertTrue(job.settle(() -> "XYZ".equals(job.lastCall(LIST).get("keyword")) && rows.getAdapter().getItemCount() == 0));
		// An empty keyword brings back the full two-row list.
		search.setText("");
		search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		assertTrue(job.settle(() -> rows.getAdapter().getItemCount() == 2));
		// Waits for row 0 to be bound; the result is not asserted, so a failure shows up on the
		// next line as a null holder.
		job.settle(() -> rows.findViewHolderForAdapterPosition(0) != null);
		View row = rows.findViewHolderForAdapterPosition(0).itemView;
		assertEquals("A-01", ((TextView) row.findViewById(R.id.tv_shelf)).getText().toString());
		assertEquals("40", ((TextView) row.findViewById(R.id.tv_kucun_num)).getText().toString());

		row.findViewById(R.id.tv_moveWhid).performClick();
		// Confirming the move dialog with neither target warehouse nor quantity filled in must be
		// refused with this toast.
		job.shown(R.id.tv_ok).performClick();
		assertEquals("目标仓库，目标数量不能为空！", ShadowToast.getTextOfLatestToast());
		// The dialog is cancelled before the row click, so the stock flow opens with no dialog
		// left over the list.
		job.shown(R.id.tv_cancle).performClick();
		row.findViewById(R.id.ly_click).performClick();
		// The intent that the row click started is replayed to open the stock flow screen, whose
		// load request must carry the row's part code and warehouse id.
		StockFlowActivity flow = job.open(StockFlowActivity.class, job.started(StockFlowActivity.class));
		Map<String, Object> asked = job.lastCall("ReportsAction.GetStockFlow");
		assertEquals("P0001", asked.get("code"));
		assertEquals("1", asked.get("whid"));
		ListView lines = flow.findViewById(R.id.lv_list);
		// Four adapter items are expected, and position 1 is read below as the first movement
		// line.
		assertTrue(job.settle(() -> lines.getAdapter().getCount() == 4));
		assertEquals("P0001  Oil filter", ((TextView) flow.findViewById(com.mj_library.R.id.tv_name)).getText().toString());
		// getView with no recycled view builds the line afresh so its texts can be read.
		View first = lines.getAdapter().getView(1, null, lines);
		assertEquals("PP20261201001", ((TextView) first.findViewById(R.id.tv_no)).getText().toString());
		assertEquals("结存数：50", ((TextView) first.findViewById(R.id.tv_jiecunshu)).getText().toString());
	}

	@Test
	public void aMoveQuantityKeepsItsDigitsWhenTheLeadingOneIsDeleted() {
		InventoryQueryListActivity screen = job.open(InventoryQueryListActivity.class);
		RecyclerView rows = screen.findViewById(R.id.rv);
		assertTrue(job.settle(() -> rows.getAdapter().getItemCount() == 2));
		job.settle(() -> rows.findViewHolderForAdapterPosition(0) != null);
		rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_moveWhid).performClick();
		EditText quantity = (EditText) job.shown(R.id.et_toNums);
		quantity.requestFocus();
		// With the field focused, setting 025 must leave 25: the leading zero is dropped and the
		// other digits kept.
		quantity.setText("025");
		assertEquals("25", quantity.getText().toString());
	}

	@Test
	public void aShelfScanBeforeTheSearchRowsHaveComeIsLeftAside() {
		// The search image on the list starts the general search screen, which is then opened from
		// that started intent.
		job.open(InventoryQueryListActivity.class).findViewById(R.id.img_search).performClick();
		AllSearchDynamicActivity search = job.open(AllSearchDynamicActivity.class, job.started(AllSearchDynamicActivity.class));
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent("com.synetec.scan").putExtra("data", "A-01"));
		// The condition never holds, so this settle only gives the scan time to be handled before
		// the check.
		job.settle(() -> false, 500);
		// The result list has no adapter set, which shows the early scan produced no results.
		assertNull(((ListView) search.findViewById(R.id.listView)).getAdapter());
	}
}
