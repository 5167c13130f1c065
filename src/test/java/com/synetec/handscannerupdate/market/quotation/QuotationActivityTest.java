/*
 * Exercises the quotation screens over quotations.json: the list row notifies picking, a tap on
 * the row opens the quotation's lines, and a scanner broadcast adds a scanned line to the opened
 * quotation. A quotation is also opened by id and number to check a header with no shipping
 * details, and a tap on the new-quotation form must start no activity. Row counts leave out the
 * lists' header and footer views.
 */
package com.synetec.handscannerupdate.market.quotation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.synetec.handscanner.LoggedIn;
import com.synetec.handscanner.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

/** The quotation list; a quotation's picking is notified from its row, and a scanned code goes into the opened quotation. */
@RunWith(RobolectricTestRunner.class)
public class QuotationActivityTest {
	@Rule
	public final LoggedIn job = new LoggedIn("quotations.json");

	private static int rows(ListView list) {
		// Subtracts header and footer views, so the count is data rows only.
		return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
	}

	@Test
	public void notifiesPickingAndScansIntoAQuotation() {
		ListView quotes = job.open(QuotationActivity.class).findViewById(R.id.xlistView);
		job.lastCall("SalQuoteAction.GetSaleQuoteList");
		// One quotation row is expected once its reply arrives.
		assertTrue(job.settle(() -> rows(quotes) == 1));
		// The first data row sits right after the header views, so its adapter index equals their
		// count.
		int first = quotes.getHeaderViewsCount();
		View row = quotes.getAdapter().getView(first, null, quotes);
		assertEquals("BJ20260041", ((TextView) row.findViewById(R.id.danHao)).getText().toString());
		row.findViewById(R.id.tv_shenhe).performClick();
		// Notifying picking sends the quotation's id 41 as mid.
		assertEquals("41", job.lastCall("SalQuoteAction.CheckNoticeDeliver").get("mid"));
		assertTrue(job.settle(() -> "通知配货成功！".equals(ShadowToast.getTextOfLatestToast())));

		// Tapping the same row opens its details screen, found through the intent the list
		// started.
		quotes.performItemClick(row, first, 0);
		ListView lines = job.open(QuotationDetailsActivity.class, job.started(QuotationDetailsActivity.class)).findViewById(R.id.xListView);
		assertTrue(job.settle(() -> rows(lines) == 1));
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent("com.synetec.scan").putExtra("data", "6901234500017"));
		Map<String, Object> scan = job.lastCall("SalQuoteAction.ScanProductForQuote");
		// Both parameters are joined into one string so a single assertion shows the code and the
		// quotation id together.
		assertEquals("6901234500017|41", scan.get("barCode") + "|" + scan.get("mid"));
		// The scanned product adds a second line to the one already loaded.
		assertTrue(job.settle(() -> rows(lines) == 2));
	}

	@Test
	public void showsAQuoteWhoseHeaderHasNoShippingDetails() {
		View quote = job.open(QuotationInfoActivity.class, new Intent().putExtra("danId", "41").putExtra("danHao", "BJ20260041")).getWindow().getDecorView();
		assertEquals("41", job.lastCall("SalQuoteAction.GetSalQuoteById").get("id"));
		assertTrue(job.settle(() -> "City Garage".equals(LoggedIn.text(quote, R.id.name))));
		// With no shipping details in the header, the remark field is left empty.
		assertEquals("", LoggedIn.text(quote, R.id.remark));
	}

	@Test
	public void aTapOnTheNewQuotationFormOpensNothing() {
		AddQuotationActivity add = job.open(AddQuotationActivity.class);
		ListView form = add.findViewById(R.id.listView);
		form.performItemClick(form.getAdapter().getView(0, null, form), 0, 0);
		// No activity is started, so the next started one is null.
		assertEquals(null, shadowOf(add).getNextStartedActivity());
	}
}
