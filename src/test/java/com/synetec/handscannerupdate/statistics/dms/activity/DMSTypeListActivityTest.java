/*
 * Checks car-type matching: the type list opened with tag 1 fills AppContext's DMSDatas, a tap on
 * its first entry opens the DMS car list, and the car rows show model, year and engine from
 * dms-car-types.json.
 */
package com.synetec.handscannerupdate.statistics.dms.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.synetec.handscanner.AppContext;
import com.synetec.handscanner.LoggedIn;
import com.synetec.handscanner.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DMSTypeListActivityTest {
	@Rule
	public final LoggedIn job = new LoggedIn("dms-car-types.json");

	@Test
	public void carTypeMatchingListsTheDmsCarTypes() {
		DMSTypeListActivity types = job.open(DMSTypeListActivity.class, new Intent().putExtra("tag", 1));
		// The type data is stored in AppContext under DMSDatas, so the test waits for that key
		// before tapping.
		job.settle(() -> AppContext.getInstance().get("DMSDatas") != null);
		ListView list = types.findViewById(com.mj_library.R.id.lv);
		// The click passes no view, only position 0.
		list.performItemClick(null, 0, 0);

		DMSTypeCarListActivity cars = job.open(DMSTypeCarListActivity.class, shadowOf(types).getNextStartedActivity());
		// The car list asks for chain 1, the first entry's chain.
		assertEquals("1", job.lastCall("EngineTypeAction.SearchTypes").get("chainId"));
		ListView rows = cars.findViewById(R.id.xLv);
		// Row 1 is read, so the list is polled until it holds more than two entries.
		job.settle(() -> rows.getAdapter().getCount() > 2);
		View car = rows.getAdapter().getView(1, null, rows);
		assertEquals("Hill Tractor", ((TextView) car.findViewById(R.id.tv_carmodelname)).getText().toString());
		assertEquals("2019", ((TextView) car.findViewById(R.id.tv_iyear)).getText().toString());
		assertEquals("YC6-310", ((TextView) car.findViewById(R.id.tv_enginemodel)).getText().toString());
	}
}
