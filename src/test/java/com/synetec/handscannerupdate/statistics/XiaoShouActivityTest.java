/*
 * Checks the sales report screen over sales-report.json: its first page fills the summary, the
 * custom period and the gift and sale filters each reload the report with their parameters, and
 * the gift filter starts off again when the screen is reopened. The last test opens the
 * stock-count list with batch-code control on and checks that a batch code returned by the capture
 * activity lands in the batch search field. Many steps first wait for the screen's isButtonClick
 * flag.
 */
package com.synetec.handscannerupdate.statistics;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.synetec.handscanner.AppContext;
import com.synetec.handscanner.LoggedIn;
import com.synetec.handscanner.R;
import com.synetec.handscanner.hjui.stock.MipcaActivityCapture;
import com.synetec.handscannerupdate.statistics.activity.ProdListActivity;
import com.synetec.handscannerupdate.statistics.modle.ProdListParamtModle;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
// A screen tall enough to show the empty list's end before the first page comes back.
@Config(qualifiers = "h1200dp")
public class XiaoShouActivityTest {
	/**
	 * Each report load is counted through the rule's calls for ReportsAction.SalesReport.
	 */
	@Rule
	public final LoggedIn app = new LoggedIn("sales-report.json");

	@Test
	public void theFirstPageFillsTheSummaryAndNoMoreIsAskedUnscrolled() {
		XiaoShouActivity screen = app.open(XiaoShouActivity.class);
		// The summary lives in the screen's first fragment, whose view holds the totals.
		View page = screen.framents.get(0).getView();
		TextView amount = page.findViewById(R.id.zongShouMoney);
		app.settle(() -> amount.length() > 0);
		assertEquals("1000", amount.getText().toString());
		assertEquals("3", ((TextView) page.findViewById(R.id.chuMoney)).getText().toString());
		// Without a scroll, loading the first page makes exactly one report call.
		assertEquals(1, app.calls("ReportsAction.SalesReport").size());
	}

	@Test
	public void theCustomTabsConfirmedPeriodReloadsTheReport() {
		XiaoShouActivity screen = app.open(XiaoShouActivity.class);
		// Waits for isButtonClick; then the tab strip's first child holds the tabs, and its child
		// at index 4 is the one clicked to show the period panel.
		app.settle(() -> screen.isButtonClick);
		((ViewGroup) ((ViewGroup) screen.findViewById(R.id.tabs)).getChildAt(0)).getChildAt(4).performClick();
		View period = screen.findViewById(R.id.rl_outside);
		assertEquals(View.VISIBLE, period.getVisibility());
		screen.findViewById(R.id.tv_timeStart).performClick();
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// The month argument is zero-based, so 10 appears as month 11 in the start date sent.
		picker.updateDate(2026, 10, 1);
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		app.settle(() -> !picker.isShowing());
		screen.findViewById(R.id.tv_sure).performClick();
		// Confirming the period makes the second report call.
		app.settle(() -> app.calls("ReportsAction.SalesReport").size() == 2);
		Map<String, Object> call = app.lastCall("ReportsAction.SalesReport");
		assertEquals("special", call.get("dateType"));
		assertEquals("2026-11-01", call.get("specialStartDate"));
		assertEquals(View.GONE, period.getVisibility());
		// The period label joins the start and the end the call sent with four dashes.
		assertEquals("2026-11-01----" + call.get("specialEndDate"), ((TextView) screen.findViewById(R.id.tv_time)).getText().toString());
	}

	@Test
	public void theGiftFilterStartsOffWhenTheScreenIsOpenedAgain() {
		XiaoShouActivity first = app.open(XiaoShouActivity.class);
		app.settle(() -> first.isButtonClick);
		// Turning the gift filter on reloads the report with isGift 1.
		first.findViewById(R.id.tv_is_gift).performClick();
		app.settle(() -> app.calls("ReportsAction.SalesReport").size() == 2 && first.isButtonClick);
		// String.valueOf lets the check pass whether the parameter is held as a number or a
		// string.
		assertEquals("1", String.valueOf(app.lastCall("ReportsAction.SalesReport").get("isGift")));
		first.finish();
		XiaoShouActivity again = app.open(XiaoShouActivity.class);
		// Reopening makes the third call, which must ask with isGift 0 again.
		app.settle(() -> app.calls("ReportsAction.SalesReport").size() == 3);
		assertEquals(false, again.findViewById(R.id.tv_is_gift).isSelected());
		assertEquals("0", String.valueOf(app.lastCall("ReportsAction.SalesReport").get("isGift")));
	}

	@Test
	public void theGiftWordShowsWhetherTheFilterIsOn() {
		XiaoShouActivity screen = app.open(XiaoShouActivity.class);
		app.settle(() -> screen.isButtonClick);
		TextView gift = screen.findViewById(R.id.tv_is_gift);
		// The gift word is gray while the filter is off and turns blue once tapped.
		assertEquals(screen.getColor(R.color.gray_86888B), gift.getCurrentTextColor());
		gift.performClick();
		assertEquals(screen.getColor(R.color.blue_0074FD), gift.getCurrentTextColor());
	}

	@Test
	public void theSaleTabOfTheSummaryAsksForSalesOnly() {
		XiaoShouActivity screen = app.open(XiaoShouActivity.class);
		View page = screen.framents.get(0).getView();
		// The tap waits for both the flag and the summary's amount, so it comes after the first
		// report has landed.
		app.settle(() -> screen.isButtonClick && ((TextView) page.findViewById(R.id.zongShouMoney)).length() > 0);
		page.findViewById(R.id.tv_mark).performClick();
		app.settle(() -> app.calls("ReportsAction.SalesReport").size() == 2);
		// The summary's sale tab asks with docType SS.
		assertEquals("SS", app.lastCall("ReportsAction.SalesReport").get("docType"));
	}

	@Test
	public void aBatchCodeScannedInTheStockCountLandsInItsSearchField() {
		// Batch-code control is switched on and the camera permission granted before the stock
		// count opens.
		AppContext.getInstance().put("isBatchCodeControl", "1");
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
		ProdListParamtModle analysis = new ProdListParamtModle();
		analysis.rid = "5";
		ProdListActivity screen = app.open(ProdListActivity.class, new Intent().putExtra("prodListParamtModle", analysis));
		ListView parts = screen.findViewById(R.id.xLv);
		app.settle(() -> parts.getAdapter().getCount() == 3);
		// Tapping row 1's tv_dull opens the dialog that holds the batch scan entry.
		parts.getAdapter().getView(1, null, parts).findViewById(R.id.tv_dull).performClick();
		app.shown(R.id.rl_scan_batch).performClick();
		// The capture result is delivered for the intent that started MipcaActivityCapture,
		// carrying the scanned code as originalCode.
		shadowOf(screen).receiveResult(app.started(MipcaActivityCapture.class), Activity.RESULT_OK, new Intent().putExtra("originalCode", "B20261201"));
		assertEquals("B20261201", ((TextView) app.shown(R.id.et_search_batch)).getText().toString());
	}
}
