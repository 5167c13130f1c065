/*
 * Opens an online-shop order from the unconfirmed-order list and checks that its detail screen
 * fills head and lines from the online-order.json replies. The detail screen is also opened
 * directly to check the optype sent when an order is saved unchanged, and the list's all tab is
 * checked for the pay_state it asks with. Screen text is read through two helpers, one for a view
 * and one for a whole activity window.
 */
package com.synetec.handscannerupdate.market.prod_service_update.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.synetec.handscanner.LoggedIn;
import com.synetec.handscanner.R;
import com.synetec.handscanner.manage.ui.PayOrderDetailCartActivity2;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** An online-shop order of the list opens its detail, head and lines from the server. */
@RunWith(RobolectricTestRunner.class)
public class OnlineOrderDetailTest {
	/**
	 * The list call's action name, used both to count its calls and to read its last parameters.
	 */
	private static final String ORDERS = "OrderManageAction.GetUnconfirmedOrderList";

	@Rule
	public final LoggedIn job = new LoggedIn("online-order.json");

	@Test
	public void anOrderOfTheListOpensItsDetail() {
		OnelineOrderUpdateActivity orders = job.open(OnelineOrderUpdateActivity.class);
		ListView list = orders.findViewById(R.id.xLv);
		// Rows arrive from the server, so row 1 is read only once the adapter holds more than two
		// entries.
		job.settle(() -> list.getAdapter().getCount() > 2);
		View row = list.getAdapter().getView(1, null, list);
		assertEquals("订单号：WS0008", text(row, R.id.tv_docno));
		list.performItemClick(row, 1, 0);

		PayOrderDetailCartActivity2 detail = job.open(PayOrderDetailCartActivity2.class, shadowOf(orders).getNextStartedActivity());
		// The detail is requested by the order's id, 8, the number behind the row's WS0008.
		assertEquals("8", job.lastCall("OrderManageAction.GetOrderDetail").get("id"));
		// The head fills after its reply, so the order number field is polled until it is not
		// empty.
		job.settle(() -> text(detail, R.id.tv_order_no).length() > 0);
		assertEquals("订单号: WS0008", text(detail, R.id.tv_order_no));
		assertEquals("Zhao Garage", text(detail, R.id.tv_title));
		assertEquals("3 Harbour Road", text(detail, R.id.tv_address));
		assertEquals("52.00", text(detail, R.id.tv_total_money));
		ListView lines = detail.findViewById(R.id.lv_accessory);
		View line = lines.getAdapter().getView(0, null, lines);
		assertEquals("Wiper blade", text(line, R.id.tv_desc));
		assertEquals("x2", text(line, R.id.tv_num));
	}

	@Test
	public void anOrderSavesWithTheFreightTypeItWasLoadedWith() {
		// Opened directly with the doctype and id extras the list would pass, without going
		// through the list.
		PayOrderDetailCartActivity2 detail = job.open(PayOrderDetailCartActivity2.class, new Intent().putExtra("doctype", "SQ").putExtra("id", "8"));
		job.settle(() -> text(detail, R.id.tv_order_no).length() > 0);
		detail.findViewById(R.id.btn_save).performClick();
		// Saving straight after loading, with nothing changed, must send optype 1.
		assertEquals("1", job.lastCall("OrderManageAction.UpdateSalQuoteMaster").get("optype"));
	}

	@Test
	public void theAllTabAsksForTheOrdersOfEveryState() {
		OnelineOrderUpdateActivity orders = job.open(OnelineOrderUpdateActivity.class);
		orders.findViewById(R.id.tv_more).performClick();
		orders.findViewById(R.id.tv_all).performClick();
		// Opening the screen makes the first list call and the all tab the second, so two calls
		// are awaited before the last one is read.
		assertTrue(job.settle(() -> job.calls(ORDERS).size() == 2));
		// The all tab's call carries pay_state -9.
		assertEquals("-9", job.lastCall(ORDERS).get("pay_state"));
	}

	private static String text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}

	/**
	 * Searches the window's decor view, so an id anywhere on the screen is found.
	 */
	private static String text(Activity screen, int id) {
		return text(screen.getWindow().getDecorView(), id);
	}
}
