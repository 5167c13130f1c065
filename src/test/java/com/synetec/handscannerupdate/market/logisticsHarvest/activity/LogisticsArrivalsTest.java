/*
 * Tests the stock-receiving screens against logistics-arrivals.json. The first test opens the
 * arrivals list in state 0, edits the second arrival's details and starts its receiving. It then
 * switches the list to in-progress arrivals and completes one from its row, after which the list
 * is fetched again. The second test opens the detail screen straight from a stored model and
 * checks that goods type and freight type are sent back unchanged on save. The third checks that
 * the pick-up date picker, moved from day 31 to February, keeps the date inside February.
 */
package com.synetec.handscannerupdate.market.logisticsHarvest.activity;

import static com.synetec.handscanner.LoggedIn.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.synetec.handscanner.AppContext;
import com.synetec.handscanner.LoggedIn;
import com.synetec.handscanner.R;
import com.synetec.handscannerupdate.first.model.JurisdictionModle;
import com.synetec.handscannerupdate.market.logisticsHarvest.modle.LogisticsHarvestModle;
import com.synetec.handscannerupdate.wheelview.WheelView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.YearMonth;
import java.util.Map;

/** An arrival's details are edited and its receiving started; one in progress is completed from its row. */
@RunWith(RobolectricTestRunner.class)
public class LogisticsArrivalsTest {
	/**
	 * Method names of the state-change and list requests, used to count and read the rule's
	 * recorded calls.
	 */
	private static final String STATE = "StockReceivingAction.UpdateState", LIST = "StockReceivingAction.GetStockReceivingsInfo";

	@Rule
	public final LoggedIn job = new LoggedIn("logistics-arrivals.json");

	@Test
	public void anArrivalIsEditedStartedAndCompleted() {
		LogisticsHarvestActivity arrivals = job.open(LogisticsHarvestActivity.class);
		// The list first asks for state 0; after the in-progress tab is chosen it asks for state
		// 1.
		assertEquals("0", job.lastCall(LIST).get("state"));
		// The rights model is loaded into AppContext after opening; rows depend on it, so it is
		// awaited first.
		job.settle(() -> AppContext.getInstance().get("jurisdictionModle") != null);
		ListView rows = arrivals.findViewById(R.id.xLv);
		job.settle(() -> rows.getAdapter().getCount() == 3);
		View row = rows.getAdapter().getView(1, null, rows);
		assertEquals("Hub A Deppon", text(row, R.id.tv_adress));
		// Row 1 here is the arrival with id 801, whose phone is 95353 in the fixture.
		rows.performItemClick(row, 1, 1);

		LogisticsHarvestInfoActivity arrival = job.open(LogisticsHarvestInfoActivity.class, job.started(LogisticsHarvestInfoActivity.class));
		TextView phone = arrival.findViewById(R.id.et_logisPhone);
		assertEquals("95353", phone.getText().toString());
		// An empty phone must stop the save with a toast, and the next assertion checks that no
		// update request went out.
		phone.setText("");
		arrival.findViewById(R.id.tv_ok).performClick();
		assertEquals("物流电话不能为空！", ShadowToast.getTextOfLatestToast());
		assertTrue(job.calls("StockReceivingAction.UpdateReceivingInfo").isEmpty());
		phone.setText("95353-1");
		((TextView) arrival.findViewById(R.id.et_qty)).setText("4");
		arrival.findViewById(R.id.tv_ok).performClick();
		Map<String, Object> edit = job.lastCall("StockReceivingAction.UpdateReceivingInfo");
		assertEquals("801", edit.get("id"));
		assertEquals("95353-1", edit.get("cfstel"));
		assertEquals("4", edit.get("fqty"));
		// isAdd "0" marks an edit of the stored arrival rather than a new one.
		assertEquals("0", edit.get("isAdd"));
		// The never-true condition lets settle run its full 500 limit so the update response is
		// handled before the next click.
		job.settle(() -> false, 500);
		// tv_cancle starts receiving: it sends UpdateState for 801 with flag 1, and the screen
		// then finishes.
		arrival.findViewById(R.id.tv_cancle).performClick();
		Map<String, Object> start = job.lastCall(STATE);
		assertEquals("801", start.get("id"));
		assertEquals("1", start.get("flag"));
		assertTrue(job.settle(arrival::isFinishing));

		arrivals.findViewById(R.id.tv_pickProceed).performClick();
		// The row's button reads the completion label only once the state-1 list has loaded, which
		// makes it the wait for the new list.
		assertTrue(job.settle(() -> text(rows.getAdapter().getView(1, null, rows), R.id.tv_pickProceed).equals("完成")));
		assertEquals("1", job.lastCall(LIST).get("state"));
		View busy = rows.getAdapter().getView(1, null, rows);
		assertEquals("North Station ZTO", text(busy, R.id.tv_adress));
		// The current count of list requests is kept so that a later fetch can be told apart from
		// the earlier ones.
		int asked = job.calls(LIST).size();
		busy.findViewById(R.id.tv_pickProceed).performClick();
		// The first state change was the start above, so a second recorded UpdateState is the
		// completion for 803 with flag 2.
		assertTrue(job.settle(() -> job.calls(STATE).size() == 2));
		Map<String, Object> complete = job.lastCall(STATE);
		assertEquals("803", complete.get("id"));
		assertEquals("2", complete.get("flag"));
		// The list is fetched again after completion, so the count only has to grow past the one
		// noted before the click.
		assertTrue("the list is asked again", job.settle(() -> job.calls(LIST).size() > asked));
	}

	@Test
	public void aSalesReturnWhoseFreightTheCustomerPaysKeepsBothTypesOnSave() {
		// btnedit "1" is put into AppContext directly, since this test skips the list screen that
		// would load the rights.
		JurisdictionModle rights = new JurisdictionModle();
		rights.btnedit = "1";
		AppContext.getInstance().put("jurisdictionModle", rights);
		LogisticsHarvestModle stored = new LogisticsHarvestModle();
		stored.id = "802";
		stored.state = "0";
		stored.cfsname = "Deppon";
		stored.cfstel = "95353";
		stored.sfcaddr = "Hub A";
		stored.logisticsdocno = "DB124";
		stored.shippingaddr = "Parts City";
		stored.fqty = "2";
		stored.receivname = "Demo User";
		stored.connecname = "Li";
		stored.connecttel = "13900000001";
		stored.goodstype = "1";
		// Goods type 1 with freight type 4 must both come back unchanged in the update request,
		// which the last two checks verify.
		stored.freighttype = "4";
		LogisticsHarvestInfoActivity arrival = job.open(LogisticsHarvestInfoActivity.class, new Intent().putExtra("logisticsHarvestModle", stored));
		arrival.findViewById(R.id.tv_ok).performClick();
		Map<String, Object> edit = job.lastCall("StockReceivingAction.UpdateReceivingInfo");
		assertEquals("802", edit.get("id"));
		assertEquals("1", edit.get("goodstype"));
		assertEquals("4", edit.get("freighttype"));
	}

	@Test
	public void aPickUpDateOnDay31TurnedToFebruaryStaysInFebruary() {
		LogisticsHarvestInfoActivity arrival = job.open(LogisticsHarvestInfoActivity.class);
		arrival.findViewById(R.id.tv_pickTime).performClick();
		View picker = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		WheelView month = picker.findViewById(com.mj_library.R.id.month);
		// Month index 0 with day index 30 gives day 31; moving the month to index 1 (February)
		// must then shorten the day.
		month.setCurrentItem(0);
		((WheelView) picker.findViewById(com.mj_library.R.id.day)).setCurrentItem(30);
		month.setCurrentItem(1);
		picker.findViewById(R.id.data_picker_complete).performClick();
		// The year wheel's index plus 1900 gives the year, so the expected day is that February's
		// length, 28 or 29 in a leap year.
		int year = ((WheelView) picker.findViewById(com.mj_library.R.id.year)).getCurrentItem() + 1900;
		assertEquals(year + "-02-" + YearMonth.of(year, 2).lengthOfMonth(), ((TextView) arrival.findViewById(R.id.tv_pickTime)).getText().toString());
	}
}
