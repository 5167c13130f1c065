/*
 * Opens the stock warning screen, checks the summary counts and the two wrapped rows, and then
 * checks that a row whose lower-limit count is an empty string hides its up-or-down indicator. The
 * list adapter is a HeaderViewListAdapter, so rows are read through the adapter it wraps.
 */
package com.synetec.handscannerupdate.warehouse;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.synetec.handscanner.LoggedIn;
import com.synetec.handscanner.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class StockEarlyWarnActivityTest {
	@Rule
	public final LoggedIn app = new LoggedIn("stock-warning.json");

	@Test
	public void theServersWarningRowsAndTheirSummaryAreShown() {
		StockEarlyWarnActivity screen = app.open(StockEarlyWarnActivity.class);
		TextView kinds = screen.findViewById(R.id.tv_kinds);
		// Waits until the kinds label has any text before both summary values are read.
		app.settle(() -> kinds.length() > 0);
		assertEquals("2", kinds.getText().toString());
		assertEquals("1", ((TextView) screen.findViewById(R.id.tv_xiaxian_num)).getText().toString());
		HeaderViewListAdapter rows = (HeaderViewListAdapter) ((ListView) screen.findViewById(R.id.lv_list)).getAdapter();
		assertEquals(2, rows.getWrappedAdapter().getCount());
		// Each row item is a map, and the name of the second row is checked.
		assertEquals("Spark plug", ((Map<?, ?>) rows.getWrappedAdapter().getItem(1)).get("name"));
	}

	@Test
	@SuppressWarnings("unchecked")
	public void aRowWithAnEmptyLowerLimitCountHidesItsIndicator() {
		StockEarlyWarnActivity screen = app.open(StockEarlyWarnActivity.class);
		ListView list = screen.findViewById(R.id.lv_list);
		HeaderViewListAdapter rows = (HeaderViewListAdapter) list.getAdapter();
		// The wait's result is not asserted; row 0 must exist before its map is changed.
		app.settle(() -> rows.getWrappedAdapter().getCount() == 2);
		// the server leaves the lower-limit count empty, the upper one is 0
		((Map<String, Object>) rows.getWrappedAdapter().getItem(0)).put("lowerlimitqty", "");
		// The row map is changed in place, and getView is then called directly so the changed item
		// is bound without a list refresh.
		View row = rows.getWrappedAdapter().getView(0, null, list);
		assertEquals(View.GONE, row.findViewById(R.id.tv_upOrDown).getVisibility());
	}
}
