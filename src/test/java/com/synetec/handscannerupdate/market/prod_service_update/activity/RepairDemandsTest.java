/*
 * Covers the repair-demand screens over the repair-demands.json fixture: the service screen opens
 * the car list, a car opens its demand list, and extraction sends only the parts that carry a part
 * id or a car before the list is asked again. A car whose demands select nothing gets a toast and
 * no add call. Two further tests check that a period tapped while the counts load leaves the week
 * period showing, and that an empty next page of car models sets the footer to its end text.
 */
package com.synetec.handscannerupdate.market.prod_service_update.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.synetec.handscanner.LoggedIn;
import com.synetec.handscanner.R;
import com.synetec.handscannerupdate.market.CarDimensionalityActivity;
import com.synetec.handscannerupdate.market.CarTypeActivity;
import com.synetec.handscannerupdate.market.DemandInventoryActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** A repair shop's demand list for a car is shown and its parts with a part id or car are extracted; a list with none refuses. */
@RunWith(RobolectricTestRunner.class)
public class RepairDemandsTest {
	/**
	 * Counted after extraction to see the demand list fetched a second time.
	 */
	private static final String DEMANDS = "CarOwnerAction.GetSerRepairDetails";

	@Rule
	public final LoggedIn job = new LoggedIn("repair-demands.json");

	@Test
	public void aCarsDemandedPartsAreExtracted() {
		ProdServiceActivity service = job.open(ProdServiceActivity.class);
		// The car count on the service screen comes from the fixture before any tap.
		assertEquals("2", ((TextView) service.findViewById(R.id.tv_car)).getText().toString());
		service.findViewById(R.id.lr_car).performClick();
		CarDimensionalityActivity cars = job.open(CarDimensionalityActivity.class, job.started(CarDimensionalityActivity.class));
		ListView list = cars.findViewById(R.id.xLv);
		// The car list is polled until it holds exactly four entries.
		job.settle(() -> list.getAdapter().getCount() == 4);

		DemandInventoryActivity demands = demands(list, 1);
		assertEquals("R1", job.lastCall(DEMANDS).get("repairId"));
		// One demand of the first car is counted as selected when its list opens.
		assertEquals("已选：1项", ((TextView) demands.findViewById(R.id.tv_selectNums)).getText().toString());
		demands.findViewById(R.id.tv_change).performClick();
		String parts = (String) job.lastCall("ProductsAction.SerProductsAdd").get("productJson");
		// The sent JSON is the assertion message; it must hold the drawing number and the customer
		// product id 2.
		assertTrue(parts, parts.contains("\"DrawingNo\":\"5Q0698151\"") && parts.contains("\"customerProdId\":\"2\""));
		assertFalse("a part with neither id nor car stays out", parts.contains("85222-02220"));
		assertTrue("the list is asked again", job.settle(() -> job.calls(DEMANDS).size() == 2));

		DemandInventoryActivity none = demands(list, 2);
		assertEquals("R2", job.lastCall(DEMANDS).get("repairId"));
		none.findViewById(R.id.tv_change).performClick();
		assertEquals("还没有选择任何的配件哦!", ShadowToast.getTextOfLatestToast());
		// The refusal sends nothing, so the add call made for the first car stays the only one.
		assertEquals(1, job.calls("ProductsAction.SerProductsAdd").size());
	}

	@Test
	public void aPeriodTappedWhileTheCountsLoadLeavesTheFetchedPeriodShown() {
		ProdServiceActivity service = job.open(ProdServiceActivity.class);
		// Week and then month are tapped while the counts are still loading; after the app goes
		// quiet the week marker is expected to be the one visible.
		service.findViewById(R.id.lr_week).performClick();
		service.findViewById(R.id.lr_month).performClick();
		assertTrue(job.quiet());
		assertEquals(View.VISIBLE, service.findViewById(R.id.v_week).getVisibility());
	}

	@Test
	public void anEmptyNextPageOfCarModelsEndsTheLoadMore() {
		CarTypeActivity types = job.open(CarTypeActivity.class);
		ListView list = types.findViewById(R.id.xLv);
		job.settle(() -> list.getAdapter().getCount() == 12);
		// Entry 11 is the load-more footer, a TextView, after the twelve entries the list
		// reported.
		TextView more = (TextView) list.getAdapter().getView(11, null, list);
		more.performClick();
		// The second call is the next-page request made by the footer tap.
		assertTrue(job.settle(() -> job.calls("CarOwnerAction.GetSerRepairVehicle").size() == 2));
		assertTrue(job.quiet());
		assertEquals("没有更多数据了", more.getText().toString());
	}

	private DemandInventoryActivity demands(ListView cars, int position) {
		View car = cars.getAdapter().getView(position, null, cars);
		// The car is clicked with its position as its id, and the demand screen is then opened
		// from the intent that click started.
		cars.performItemClick(car, position, position);
		return job.open(DemandInventoryActivity.class, job.started(DemandInventoryActivity.class));
	}
}
