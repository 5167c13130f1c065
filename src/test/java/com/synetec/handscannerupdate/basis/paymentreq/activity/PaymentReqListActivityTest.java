/*
 * Checks the payment request list's load-more footer. After the first page the adapter holds 12
 * items, and item 11 is the TextView that asks for more. When the next page comes back empty, the
 * footer keeps its load-more label.
 */
package com.synetec.handscannerupdate.basis.paymentreq.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;
import android.widget.TextView;

import com.synetec.handscanner.LoggedIn;
import com.synetec.handscanner.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The payment requests list loads its first page and then asks for more. */
@RunWith(RobolectricTestRunner.class)
public class PaymentReqListActivityTest {
	@Rule
	public final LoggedIn job = new LoggedIn("payment-requests.json");

	@Test
	public void anEmptyLaterPageEndsTheLoadMore() {
		PaymentReqListActivity screen = job.open(PaymentReqListActivity.class);
		ListView list = screen.findViewById(R.id.xLv);
		assertTrue(job.settle(() -> list.getAdapter().getCount() == 12));
		TextView more = (TextView) list.getAdapter().getView(11, null, list);
		more.performClick();
		// quiet must hold before the label is read, so the reply to the click has been handled.
		assertTrue(job.quiet());
		assertEquals("点击加载更多", more.getText().toString());
	}
}
