/*
 * Opens the supplier's urgent-parts screen with a supplier object under the extra key the screen
 * reads, and checks that the list request carries that supplier's id. It then waits for the list
 * to lay out a row and requires the first one to have a visible area taller than zero.
 */
package com.synetec.handscannerupdate.urgent.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.widget.ListView;

import com.synetec.handscanner.LoggedIn;
import com.synetec.handscanner.R;
import com.synetec.handscannerupdate.urgent.modle.UrgentDisposeModle;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A supplier's urgent parts: the screen asks GetSalExigences for that supplier and shows its rows on screen. */
@RunWith(RobolectricTestRunner.class)
public class UrgentDisposeInfoActivityTest {
	@Rule
	public LoggedIn app = new LoggedIn("urgent-dispose.json");

	@Test
	public void sendsGetSalExigencesAndShowsTheRows() {
		// Only the id, name and flag are set; the id is what the request assertion compares.
		UrgentDisposeModle supplier = new UrgentDisposeModle();
		supplier.vendorid = "V1";
		supplier.vendorname = "East Parts";
		supplier.sflag = "0";
		UrgentDisposeInfoActivity screen = app.open(UrgentDisposeInfoActivity.class, new Intent().putExtra("urgentDisposeModle", supplier));
		assertEquals("V1", app.lastCall("SalExigenceAction.GetSalExigences").get("vendorid"));
		ListView lv = screen.findViewById(R.id.lv);
		// The settle result is not asserted, so a missing row is reported by the named assertion
		// below with a clearer message.
		app.settle(() -> lv.getChildCount() > 0);
		View row = lv.getChildAt(0);
		assertNotNull("no row laid out", row);
		Rect shown = new Rect();
		// getGlobalVisibleRect returns false when no part of the row is visible, so both the
		// return value and the height are required.
		assertTrue("the row is not on screen", row.getGlobalVisibleRect(shown) && shown.height() > 0);
	}
}
