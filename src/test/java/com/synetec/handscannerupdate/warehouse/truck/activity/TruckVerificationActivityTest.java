/*
 * Covers two truck screens against truck-verification.json. The verification screen loads a
 * customer's package bills using the plan, customer and unique-code extras. A scanned code that
 * the screen rejects as not a package type must not reach the check request, while a known package
 * code is checked and then the list loads again. The plan list must show a plan whose reply has no
 * status name, leaving its tag empty.
 */
package com.synetec.handscannerupdate.warehouse.truck.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Adapter;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.synetec.handscanner.LoggedIn;
import com.synetec.handscanner.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class TruckVerificationActivityTest {
	/**
	 * LOAD is counted as well as read: one call on open and a second after a successful check.
	 */
	private static final String LOAD = "SenderPlanAction.GetSenderCustomerPackage", CHECK = "SenderPlanAction.PackageCalibration";

	@Rule
	public final LoggedIn job = new LoggedIn("truck-verification.json");

	@Test
	public void aScannedPackageIsCheckedAndTheListReloads() {
		TruckVerificationActivity screen = job.open(TruckVerificationActivity.class, new Intent()
				.putExtra("planId", "7").putExtra("customerId", "3").putExtra("customerName", "Ring Motors").putExtra("uniqueCode", "K7"));
		Map<String, Object> load = job.lastCall(LOAD);
		assertEquals("7", load.get("planId"));
		assertEquals("3", load.get("customerId"));
		assertEquals("K7", load.get("uniqueCode"));
		RecyclerView bills = screen.findViewById(R.id.rv);
		// Bills bind after the load reply, so the test waits for the first view holder.
		job.settle(() -> bills.findViewHolderForAdapterPosition(0) != null);
		View bill = bills.findViewHolderForAdapterPosition(0).itemView;
		assertEquals("Ring Motors", ((TextView) screen.findViewById(butterknife.R.id.title)).getText().toString());
		assertEquals("XS1001", ((TextView) bill.findViewById(R.id.tv_docno)).getText().toString());
		// Shows the verified count over the package total for the bill, 1 of 4 in this data.
		assertEquals("1/4 核验", ((TextView) bill.findViewById(R.id.tv_nums)).getText().toString());
		assertEquals("T5001", ((TextView) bill.findViewById(R.id.tv_code)).getText().toString());

		TextView code = screen.findViewById(R.id.et_search);
		// X99 is rejected on the device before any request, so CHECK must still have no calls.
		code.setText("X99");
		code.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		assertEquals("X99不是箱包类型，请重新扫码！", ShadowToast.getTextOfLatestToast());
		assertTrue(job.calls(CHECK).isEmpty());

		code.setText("T5001");
		code.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		Map<String, Object> check = job.lastCall(CHECK);
		assertEquals("T5001", check.get("packageCode"));
		assertEquals("7", check.get("planId"));
		assertEquals("K7", check.get("uniqueCode"));
		// A successful check reloads the bill list, raising the LOAD count from 1 to 2.
		assertTrue(job.settle(() -> job.calls(LOAD).size() == 2));
	}

	@Test
	public void aPlanWithoutAStatusNameIsListed() {
		TruckListActivity screen = job.open(TruckListActivity.class);
		ListView plans = screen.findViewById(R.id.xLv);
		// The ListView wraps its adapter in a HeaderViewListAdapter, so rows are read from the
		// wrapped adapter so that header or footer views are not counted.
		Adapter rows = ((HeaderViewListAdapter) plans.getAdapter()).getWrappedAdapter();
		assertTrue(job.settle(() -> rows.getCount() == 1));
		View plan = rows.getView(0, null, plans);
		assertEquals("North route", ((TextView) plan.findViewById(com.mj_library.R.id.tv_name)).getText().toString());
		// With no status name in the reply, the tag text stays empty instead of failing.
		assertEquals("", ((TextView) plan.findViewById(R.id.tv_tag)).getText().toString());
	}
}
