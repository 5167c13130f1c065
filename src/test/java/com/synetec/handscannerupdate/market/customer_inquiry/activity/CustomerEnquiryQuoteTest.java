/*
 * Quotes a customer enquiry against fixture responses in customer-enquiry.json. The enquiry list
 * loads and the row at position 1 opens the enquiry screen by id 101. Confirming with no quoted
 * line is refused. The offer dialog for the first line is then used: one confirm path starts the
 * search screen, and a price below 0 is refused until 168 is typed. Confirming the enquiry sends
 * AddOrEditQuotation with the enquiry, customer and one product line, then the screen finishes
 * with a success toast. A second test checks that paging past the last page changes the footer's
 * text.
 */
package com.synetec.handscannerupdate.market.customer_inquiry.activity;

import static org.junit.Assert.assertEquals;

import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.synetec.handscanner.LoggedIn;
import com.synetec.handscanner.R;
import com.synetec.handscanner.manage.ui.CustomerInquiryActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

/** A customer's enquiry is quoted: a price typed in the offer dialog goes out with AddOrEditQuotation. */
@RunWith(RobolectricTestRunner.class)
public class CustomerEnquiryQuoteTest {
	@Rule
	public final LoggedIn job = new LoggedIn("customer-enquiry.json");

	@Test
	public void aQuotedPriceIsSentForTheEnquiry() {
		CustomerInquiryActivity enquiries = job.open(CustomerInquiryActivity.class);
		ListView list = enquiries.findViewById(R.id.lv_data);
		// More than two rows are awaited so that position 1 exists before it is clicked.
		job.settle(() -> list.getAdapter().getCount() > 2);
		list.performItemClick(null, 1, 1);
		// The detail screen is opened from the started intent and loads its enquiry by id, which
		// the next line checks as 101.
		CustomerInquiryUpdateActivity enquiry = job.open(CustomerInquiryUpdateActivity.class, job.started(CustomerInquiryUpdateActivity.class));
		assertEquals("101", job.lastCall("EnquiryOrderMiniAction.GetEnquiryOrderByIdForMobile").get("enquiryorderid"));
		enquiry.findViewById(R.id.tv_ok).performClick();
		assertEquals("至少要添加一条报价哦！", ShadowToast.getTextOfLatestToast());

		ListView lines = enquiry.findViewById(R.id.lv);
		lines.getAdapter().getView(0, null, lines).findViewById(R.id.tv_offer).performClick();
		job.shown(R.id.tv_ok).performClick();
		// started is used here only to require that this confirm in the dialog launched the search
		// screen.
		job.started(CustomerInquirySearchActivity.class);
		lines.getAdapter().getView(0, null, lines).findViewById(R.id.tv_offer).performClick();
		job.shown(R.id.tv_cancel).performClick();
		job.shown(R.id.tv_ok).performClick();
		// After cancel and a second confirm, the dialog is still on screen and refuses the price
		// it holds with this toast.
		assertEquals("报价的价格不能小于0哦！", ShadowToast.getTextOfLatestToast());
		((TextView) job.shown(R.id.et_price)).setText("168");
		job.shown(R.id.tv_ok).performClick();
		// Only after a priced line exists does the screen's confirm send the quotation instead of
		// the empty-quote toast.
		enquiry.findViewById(R.id.tv_ok).performClick();

		Map<String, Object> quote = job.lastCall("EnquiryOrderMiniAction.AddOrEditQuotation");
		assertEquals("101", quote.get("enquiryorderid"));
		assertEquals("7", quote.get("customerid"));
		// A quotationid of "0" marks a new quotation rather than an edit of a stored one.
		assertEquals("0", quote.get("quotationid"));
		// prodjson is sent as one JSON string, so it is parsed before the first line's fields are
		// compared.
		Map<String, Object> line = JSON.parseArray((String) quote.get("prodjson")).getJSONObject(0);
		assertEquals("501", line.get("refiorder"));
		assertEquals("168", line.get("price"));
		assertEquals("BP-200", line.get("drawingno"));
		assertEquals("DemoBrand", line.get("brandname"));
		job.settle(enquiry::isFinishing);
		assertEquals("报价成功", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void anEmptyNextPageEndsTheLoadMore() {
		CustomerInquiryActivity enquiries = job.open(CustomerInquiryActivity.class);
		ListView list = enquiries.findViewById(R.id.lv_data);
		// Twelve adapter entries means the first page is loaded; position 11 is the load-more
		// footer, which getView returns as a TextView.
		job.settle(() -> list.getAdapter().getCount() == 12);
		TextView footer = (TextView) list.getAdapter().getView(11, null, list);
		footer.performClick();
		// quiet lets the next-page request and its empty answer be handled before the footer text
		// is read.
		job.quiet();
		assertEquals("没有更多数据了", footer.getText().toString());
	}
}
