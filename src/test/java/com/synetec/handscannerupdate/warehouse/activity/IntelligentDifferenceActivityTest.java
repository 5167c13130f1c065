/*
 * Drives the shelf-difference screen against the replies in shelf-differences.json. Opening it
 * with whid, stkid and mid extras must send those same values in the difference-list request. The
 * first row must then show the part with its last, current and difference counts. Confirming is
 * refused with a toast until a row's check area is tapped; after that, the bill request carries
 * the picked id and the screen finishes.
 */
package com.synetec.handscannerupdate.warehouse.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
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
public class IntelligentDifferenceActivityTest {
	/**
	 * Action name of the bill request; the test checks it twice, once for absence and once for its
	 * parameters.
	 */
	private static final String BILL = "VisualShelfAction.GenerateDiffBillFromIotMqtt";

	@Rule
	public final LoggedIn job = new LoggedIn("shelf-differences.json");

	@Test
	public void aPickedDifferenceBecomesABill() {
		IntelligentDifferenceActivity screen = job.open(IntelligentDifferenceActivity.class,
				new Intent().putExtra("whid", "2").putExtra("stkid", "C3").putExtra("mid", "9"));
		Map<String, Object> load = job.lastCall("VisualShelfAction.GetCapDiffInfoFromIotMqtt");
		assertEquals("2", load.get("whid"));
		assertEquals("C3", load.get("stkid"));
		assertEquals("9", load.get("mid"));
		RecyclerView rows = screen.findViewById(R.id.rv);
		// Rows are bound only after the list reply is handled, so the test waits for the first
		// view holder before reading it.
		job.settle(() -> rows.findViewHolderForAdapterPosition(0) != null);
		View row = rows.findViewHolderForAdapterPosition(0).itemView;
		assertEquals("Fuel pump F-20", ((TextView) row.findViewById(com.mj_library.R.id.tv_name)).getText().toString());
		assertEquals("上次：6", ((TextView) row.findViewById(R.id.tv_lastNums)).getText().toString());
		assertEquals("本次：4", ((TextView) row.findViewById(R.id.tv_nowNums)).getText().toString());
		// A last count of 6 and a current count of 4 give a difference of 4 - 6 = -2.
		assertEquals("差异：-2", ((TextView) row.findViewById(R.id.tv_differencesNums)).getText().toString());

		// Confirming with nothing picked must show the toast and must send no bill request.
		screen.findViewById(R.id.lr_check).performClick();
		assertEquals("还未选择任何数据！", ShadowToast.getTextOfLatestToast());
		assertTrue(job.calls(BILL).isEmpty());

		row.findViewById(R.id.rl_ck).performClick();
		screen.findViewById(R.id.lr_check).performClick();
		Map<String, Object> bill = job.lastCall(BILL);
		// The ids value has a comma after each picked id, so one pick of row 61 gives "61,".
		assertEquals("61,", bill.get("ids"));
		assertEquals("C3", bill.get("stkid"));
		assertEquals("9", bill.get("mid"));
		// Finishing the screen is the last step after the bill request, so the test waits for it
		// rather than asserting at once.
		assertTrue(job.settle(screen::isFinishing));
	}
}
