/*
 * Robolectric tests walk a sales order from the cart list through the head screen into the cart.
 * In the cart, parts are added through the scanner's broadcast, a line's quantity is edited, and a
 * first audit and an audit are sent. The scan helper sends the broadcast and waits for the request
 * with that very code. The line helper reads a text from a bound row, or an empty string when the
 * row is not bound yet, so waits can keep polling. The second test checks that the cart still
 * reloads on its broadcast after a conversion chosen from its more menu.
 */
package com.synetec.handscannerupdate.market;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.synetec.handscanner.LoggedIn;
import com.synetec.handscanner.R;
import com.synetec.handscanner.ui.MarketCatActivity;
import com.synetec.handscannerupdate.market.mark_up.activity.MarketCatFoundUpdateActivity;
import com.synetec.handscannerupdate.warehouse.model.BtnModel;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

/** A sales order for the default customer gets two scanned lines, a quantity edited, its first audit and its audit, and the bill shows under 新增. */
@RunWith(RobolectricTestRunner.class)
public class SalesOrderTest {
	@Rule
	public final LoggedIn job = new LoggedIn("sales-order.json");

	/** Scans the code with the PDA's scanner and gives the request it sent. */
	private Map<String, Object> scan(String code) {
		// The code goes out as an application broadcast with action com.synetec.scan and the code
		// under data.
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent("com.synetec.scan").putExtra("data", code));
		// Waits for a request with this exact barCode, so an earlier scan's request is never
		// returned.
		assertTrue(job.settle(() -> code.equals(job.lastCall("SalesOrderAction.ScanProductForOrder").get("barCode"))));
		return job.lastCall("SalesOrderAction.ScanProductForOrder");
	}

	private static String line(RecyclerView lines, int row, int id) {
		RecyclerView.ViewHolder shown = lines.findViewHolderForAdapterPosition(row);
		// An unbound row gives an empty string instead of throwing, so this can sit inside a
		// settle condition.
		return shown == null ? "" : ((TextView) shown.itemView.findViewById(id)).getText().toString();
	}

	@Test
	public void anOrderIsScannedEditedAndAudited() {
		MarkActivity list = job.open(MarkActivity.class);
		ListView carts = list.findViewById(R.id.xlistView);
		// The cart list shows three rows, and order SO20261201 sits at index 1.
		assertTrue(job.settle(() -> carts.getAdapter().getCount() == 3));
		assertEquals("SO20261201", ((TextView) carts.getAdapter().getView(1, null, carts).findViewById(R.id.danhao)).getText().toString());
		list.findViewById(R.id.rl_more).performClick();
		MarketCatActivity head = job.open(MarketCatActivity.class, job.started(MarketCatActivity.class));
		assertEquals("City Garage", ((TextView) head.findViewById(R.id.editKeHu)).getText().toString());
		head.findViewById(R.id.establishCat).performClick();
		MarketCatFoundUpdateActivity cart = job.open(MarketCatFoundUpdateActivity.class, job.started(MarketCatFoundUpdateActivity.class));

		// The first scan carries customer 1, the default customer; the second carries mid 13, the
		// order id the audits below also use.
		assertEquals("1", scan("6900000000011").get("customerId"));
		assertEquals("13", scan("6900000000028").get("mid"));
		RecyclerView lines = cart.findViewById(R.id.rv);
		// Row 1 shows the second scanned part, with its name and code joined by two spaces.
		assertTrue(job.settle(() -> line(lines, 1, R.id.tv_name).equals("Brake pad set  P0002")));

		// quiet before and after the row click lets the list and then the edit dialog settle
		// before the dialog's fields are read.
		assertTrue(job.quiet());
		lines.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.lr_all).performClick();
		assertTrue(job.quiet());
		((TextView) job.shown(R.id.numsEdit)).setText("0");
		// A quantity of 0 is refused with a toast.
		job.shown(R.id.ok).performClick();
		assertEquals("数量或者价格不能修改为0！", ShadowToast.getTextOfLatestToast());
		((TextView) job.shown(R.id.numsEdit)).setText("2");
		job.shown(R.id.ok).performClick();
		Map<String, Object> sent = job.lastCall("EditSaleOrderDetial");
		assertEquals("131|2", sent.get("id") + "|" + sent.get("qty"));
		// The row's quantity text has a leading space and a pcs suffix.
		assertTrue(job.settle(() -> line(lines, 0, R.id.tv_num).equals(" 2 pcs")));

		cart.findViewById(R.id.tv_firstAduit).performClick();
		sent = job.lastCall("SalesOrderAction.SaleOrderFirstAudit");
		// The first audit sends mid 13, docno SO20261203 and state 2, joined for one check.
		assertEquals("13|SO20261203|2", sent.get("mid") + "|" + sent.get("docno") + "|" + sent.get("state"));
		cart.findViewById(R.id.tv_aduit).performClick();
		// Pressing the dialog's button2 is what sends the audit checked below.
		job.shown(android.R.id.button2).performClick();
		sent = job.lastCall("AuditDocno");
		// The audit goes out with id 13, the same docno and bill type SO.
		assertEquals("13|SO20261203|SO", sent.get("id") + "|" + sent.get("docno") + "|" + sent.get("billType"));

		MarkActivity bills = job.open(MarkActivity.class, job.started(MarkActivity.class));
		bills.findViewById(R.id.rl_xinZeng).performClick();
		// The 新增 tab asks for bills in docState 0, and the audited order shows there at row 1.
		assertEquals("0", job.lastCall("SalSaleAction.GetSalSales").get("docState"));
		ListView rows = bills.findViewById(R.id.xlistView);
		assertTrue(job.settle(() -> rows.getAdapter().getCount() == 3));
		assertEquals("SO20261203", ((TextView) rows.getAdapter().getView(1, null, rows).findViewById(R.id.danHao)).getText().toString());
	}

	@Test
	public void theLinesStillReloadAfterANewCartFromTheMoreMenu() {
		MarkActivity list = job.open(MarkActivity.class);
		ListView carts = list.findViewById(R.id.xlistView);
		assertTrue(job.settle(() -> carts.getAdapter().getCount() == 3));
		list.findViewById(R.id.rl_more).performClick();
		job.open(MarketCatActivity.class, job.started(MarketCatActivity.class)).findViewById(R.id.establishCat).performClick();
		MarketCatFoundUpdateActivity cart = job.open(MarketCatFoundUpdateActivity.class, job.started(MarketCatFoundUpdateActivity.class));
		scan("6900000000011");
		assertTrue(job.quiet());
		cart.findViewById(R.id.tv_more).performClick();
		// The more menu is a popup window, so its list is taken from the latest popup on the
		// application's shadow.
		ListView menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.lv_list);
		int item = 0;
		while (!"新增".equals(((BtnModel) menu.getAdapter().getItem(item)).Name)) item++;
		menu.performItemClick(null, item, item);
		// button2 confirms, and the wait below shows that the conversion request went out.
		job.shown(android.R.id.button2).performClick();
		assertTrue(job.settle(() -> !job.calls("SalesOrderAction.ConvertSOtoSQ").isEmpty()));
		assertTrue(job.quiet());
		// The detail loads are counted before the reload broadcast, so only loads it causes raise
		// the count.
		int loads = job.calls("SalesOrderAction.GetSaleOrderDetail").size();
		// A local broadcast with pag 1 and danId 13 asks the cart to reload; after the conversion
		// it must still lead to another detail load.
		LocalBroadcastManager.getInstance(cart).sendBroadcast(new Intent("jason.broadcast.CJ").putExtra("pag", "1").putExtra("danId", "13"));
		assertTrue(job.quiet());
		assertTrue(job.calls("SalesOrderAction.GetSaleOrderDetail").size() > loads);
	}
}
