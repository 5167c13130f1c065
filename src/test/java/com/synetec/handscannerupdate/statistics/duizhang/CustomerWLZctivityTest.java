/*
 * Covers customer and supplier statements over customer-statement.json. A customer statement is
 * sent only after the settleable bills are selected, keeps the locked bill out, and reloads the
 * unsettled bills; a load-more that failed offline is retried from its footer for the same page.
 * On the supplier statement screen a search that matches nothing and a filter applied after a
 * load-more both replace the list, leaving its three fixed rows around any suppliers.
 */
package com.synetec.handscannerupdate.statistics.duizhang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;

import com.synetec.handscanner.LoggedIn;
import com.synetec.handscanner.R;
import com.synetec.handscannerupdate.mymodle.DynamicControlModle;
import com.synetec.handscannerupdate.statistics.DuiZhangFragment;
import com.synetec.handscannerupdate.statistics.KeDuiZhangActivity;
import com.synetec.handscannerupdate.warehouse.model.SaveSearchModel;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** A customer statement is made of the customer's settleable bills; a locked bill stays out of it. */
@RunWith(RobolectricTestRunner.class)
public class CustomerWLZctivityTest {
	/**
	 * Action names of the statement call and of the unsettled-bill list, counted and read below.
	 */
	private static final String GENERATE = "DebitBillAction.GenerateDebitBill", BILLS = "ReportsAction.GetCustomerNotSettled";

	@Rule
	public final LoggedIn job = new LoggedIn("customer-statement.json");

	@Test
	public void theSettleableBillsMakeTheStatement() {
		CustomerWLZctivity screen = job.open(CustomerWLZctivity.class, new Intent().putExtra("customer_id", "1")
				.putExtra("customer_xparts_id", "2001").putExtra("customer_name", "City Garage").putExtra("page_tag", 0));
		// The bill list is fetched with the customer_id extra, 1.
		assertEquals("1", job.lastCall(BILLS).get("customerId"));
		RecyclerView bills = screen.findViewById(R.id.rvBillList);
		job.settle(() -> bills.getChildCount() > 3);
		// Sending with nothing selected yet makes no statement call.
		screen.findViewById(R.id.tvSendOrApproveBtn).performClick();
		assertTrue(job.calls(GENERATE).isEmpty());
		// the bound clicks' debounce lets the next one through once the looper has run
		job.settle(() -> true);

		// Selecting all shows the sum of the settleable bills as the total.
		screen.findViewById(R.id.tvIsSelectAllBtn).performClick();
		assertEquals("￥1250.5", ((TextView) screen.findViewById(R.id.tvHejiJine)).getText().toString());
		// past the sending button's guard against a second tap within half a second
		job.settle(() -> false, 600);
		screen.findViewById(R.id.tvSendOrApproveBtn).performClick();
		job.shown(R.id.tvConfirmBtn).performClick();
		// The bills are read from the dtBill parameter as text to search for their ids.
		String statement = job.lastCall(GENERATE).get("dtBill").toString();
		assertTrue(statement.contains("\"id\":9001") && statement.contains("\"id\":9002"));
		// Bill 9003 is the locked one and must stay out.
		assertFalse(statement.contains("9003"));
		// After the statement is made the bill list is fetched a second time.
		assertTrue(job.settle(() -> job.calls(BILLS).size() == 2));
	}

	@Test
	public void aLoadMoreThatFailedOfflineCanBeRetriedForTheSamePage() {
		CustomerWLZctivity screen = job.open(CustomerWLZctivity.class, new Intent().putExtra("customer_id", "1")
				.putExtra("customer_xparts_id", "2001").putExtra("customer_name", "City Garage").putExtra("page_tag", 0));
		RecyclerView bills = screen.findViewById(R.id.rvBillList);
		// Cast to the quick adapter to count its data rows, which leaves the footer out.
		BaseQuickAdapter<?, ?> rows = (BaseQuickAdapter<?, ?>) bills.getAdapter();
		ConnectivityManager network = screen.getSystemService(ConnectivityManager.class);
		// The active network is kept so it can be restored after going offline.
		NetworkInfo online = network.getActiveNetworkInfo();
		// the all-bills tab's first page is on its way; the next one is asked for offline
		screen.findViewById(R.id.tvTabQuanbuDanju).performClick();
		// A null active network makes the app see no connection when the next page is asked for.
		shadowOf(network).setActiveNetworkInfo(null);
		// Ten rows from the first page and a last child showing the retry text mark the failed
		// load-more.
		assertTrue(job.settle(() -> rows.getData().size() == 10
				&& "加载失败，请点我重试".equals(((TextView) bills.getChildAt(bills.getChildCount() - 1)).getText().toString())));
		shadowOf(network).setActiveNetworkInfo(online);
		// Back online, tapping the footer retries the same page, so one more row arrives: 10 + 1 =
		// 11.
		bills.getChildAt(bills.getChildCount() - 1).performClick();
		assertTrue(job.settle(() -> rows.getData().size() == 11));
	}

	@Test
	public void aSupplierSearchThatFindsNoneEmptiesTheList() {
		KeDuiZhangActivity screen = job.open(KeDuiZhangActivity.class, new Intent().putExtra("pag", "2"));
		ListView suppliers = screen.framents.get(0).getView().findViewById(R.id.xlistView);
		// Five entries are the header, the totals row, two suppliers and the footer.
		assertTrue(job.settle(() -> suppliers.getCount() == 5));
		EditText search = screen.findViewById(R.id.editext);
		search.setText("nobody");
		// The search runs on an Enter key press in the field.
		search.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
		// no supplier matches: the header, the totals row and the footer stay
		assertTrue(job.settle(() -> suppliers.getCount() == 3));
	}

	@Test
	public void aSupplierFilterAfterALoadMoreShowsItsFirstPage() {
		KeDuiZhangActivity screen = job.open(KeDuiZhangActivity.class, new Intent().putExtra("pag", "2"));
		DuiZhangFragment first = (DuiZhangFragment) screen.framents.get(0);
		ListView suppliers = first.getView().findViewById(R.id.xlistView);
		assertTrue(job.settle(() -> suppliers.getCount() == 5));
		assertTrue(job.quiet());
		// The load-more is called directly after the first page has settled, and waited out before
		// filtering.
		first.onLoadMore();
		assertTrue(job.quiet());
		DynamicControlModle name = new DynamicControlModle();
		name.setName("name");
		name.setCtrlType("0");
		SaveSearchModel picked = new SaveSearchModel();
		picked.pag = "name";
		picked.nameStr = "Filter Works";
		// Request code 3 returns a name control and its picked value keyed by 0, as the filter
		// screen would.
		screen.onActivityResult(3, Activity.RESULT_OK, new Intent().putExtra("dynamicModles", new ArrayList<>(List.of(name)))
				.putExtra("mapModle", new HashMap<>(Map.of(0, picked))));
		// the filtered first page replaces the list: the header, the totals row, one supplier and the footer
		assertTrue(job.settle(() -> suppliers.getCount() == 4));
	}
}
