/*
 * Runs the cashier flow end to end against responses loaded from front-cashier.json, checking
 * screens and the recorded request parameters. The list screen loads unpaid customers and their
 * total, and a customer is taken through settlement into the receive-money screen. There, an
 * offline receipt is refused until a settlement type is picked from a popup. The receipt is then
 * sent as AddGatherInfo with the bill lines, and the screen finishes. A second test checks that
 * the filter screen hands its opening extras back unchanged in its result intent.
 */
package com.synetec.handscannerupdate.market.cashier;

import static com.synetec.handscanner.LoggedIn.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.synetec.handscanner.LoggedIn;
import com.synetec.handscanner.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

/** The cashier settles a customer's unpaid bill and receives the money offline in a chosen settlement type. */
@RunWith(RobolectricTestRunner.class)
public class FrontCashierTest {
	@Rule
	public final LoggedIn job = new LoggedIn("front-cashier.json");

	@Test
	@SuppressWarnings("unchecked")
	public void anUnpaidBillIsReceived() {
		// isEnabledSettlement and pagIn are passed as they stand, and pagIn 0 opens the list.
		FrontCashierActivity cashier = job.open(FrontCashierActivity.class, new Intent().putExtra("isEnabledSettlement", true).putExtra("pagIn", 0));
		// lastCall is used only to require that the limit-amount request went out while the screen
		// opened, and its result is discarded.
		job.lastCall("SettlementAction.GetLimitAmtDetail");
		RecyclerView customers = cashier.findViewById(R.id.rvUnreceivedList);
		// Rows are bound asynchronously after the response arrives, so the first view holder is
		// awaited before it is read.
		job.settle(() -> customers.findViewHolderForAdapterPosition(0) != null);
		View customer = customers.findViewHolderForAdapterPosition(0).itemView;
		assertEquals("City Garage", text(customer, com.mj_library.R.id.tvCustomerName));
		// The total here is the sum over the loaded bills; the fixture's single bill of 70.00
		// gives "¥70.00".
		assertEquals("¥70.00", text(cashier.getWindow().getDecorView(), R.id.tvTotalMoney));
		customer.findViewById(R.id.tvJiesuanBtn).performClick();
		job.shown(R.id.btnShoukuan).performClick();

		// The receive screen is built from the intent the list screen started, so its extras carry
		// the chosen customer and bill.
		FrontCashierReceMoneyActivity receive = job.open(FrontCashierReceMoneyActivity.class, job.started(FrontCashierReceMoneyActivity.class));
		assertEquals("1", job.lastCall("SettlementAction.GetBasAccount").get("customerid"));
		assertEquals("￥70", text(receive.getWindow().getDecorView(), R.id.tvShishouJine));
		// Pressing receive before any settlement type is chosen must only toast and send no
		// AddGatherInfo request, as the next two checks show.
		click(receive.findViewById(R.id.tvReceOfflineBtn));
		assertEquals("结算方式不能为空", text(ShadowToast.getLatestToast().getView(), R.id.tv_toast_content));
		assertTrue(job.calls("SettlementAction.AddGatherInfo").isEmpty());

		click(receive.findViewById(R.id.tvJiesuanFangshiBtn));
		// The settlement types appear in the latest popup window, not in the activity, so the list
		// is found through the application's shadow.
		ListView types = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.listView);
		// Position 1 is the second type in the fixture; it shows as "Bank transfer" and carries
		// payment id 2.
		types.performItemClick(null, 1, 1);
		assertEquals("Bank transfer", text(receive.getWindow().getDecorView(), R.id.tvJiesuanFangshiBtn));
		click(receive.findViewById(R.id.tvReceOfflineBtn));
		// The gather request carries the chosen type (paymentid 2), the account read by
		// GetBasAccount (7) and the customer (1).
		Map<String, Object> gather = job.lastCall("SettlementAction.AddGatherInfo");
		assertEquals("2", gather.get("paymentid"));
		assertEquals("7", gather.get("accountid"));
		assertEquals("1", gather.get("customerid"));
		// listDetail holds one entry per settled bill, here only bill 21 with its code and its
		// 70.00 amount.
		Map<String, Object> bill = ((List<Map<String, Object>>) gather.get("listDetail")).get(0);
		assertEquals("21", bill.get("refbillid"));
		assertEquals("SS0021", bill.get("refbillcode"));
		assertEquals("70.00", bill.get("amt"));
		// The screen closes only after the gather response is handled, so finishing is awaited
		// rather than checked at once.
		assertTrue(job.settle(receive::isFinishing));
	}

	@Test
	public void theFilterKeepsTheChoicesItWasOpenedWith() {
		FrontCashierGetFilterDataActivity filter = job.open(FrontCashierGetFilterDataActivity.class,
				new Intent().putExtra("salesman_id", "5").putExtra("payee_id", "7").putExtra("customer_name", "City Garage"));
		filter.findViewById(com.mj_library.R.id.tvQueryBtn).performClick();
		// tvQueryBtn returns the current choices as the activity result, and the shadow reads that
		// result intent back.
		Intent back = shadowOf(filter).getResultIntent();
		assertEquals("5", back.getStringExtra("salesman_id"));
		assertEquals("7", back.getStringExtra("payee_id"));
		assertEquals("City Garage", back.getStringExtra("customer_name"));
	}

	/** Clicks as a tap does, the main loop turning after it (the bound clicks drop a second click in the same turn). */
	private void click(View button) {
		button.performClick();
		// An always-true condition makes settle run one turn of the main loop, which clears the
		// bound click guard before the next click.
		job.settle(() -> true);
	}
}
