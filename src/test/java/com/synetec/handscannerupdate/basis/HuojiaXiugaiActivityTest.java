/*
 * Checks the guard and the save of the shelf-edit screen, which is given a HuojiaModel under
 * mHuojiaModel. A cleared place field must block the save with a toast, leave the screen open and
 * make no StkShelfAction.UpdateStkShelf call. A filled field must send the update, close the
 * screen and return the edited model in the result Intent.
 */
package com.synetec.handscannerupdate.basis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.synetec.handscanner.LoggedIn;
import com.synetec.handscanner.R;
import com.synetec.handscannerupdate.basis.model.HuojiaModel;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HuojiaXiugaiActivityTest {
	/**
	 * Action name whose recorded calls show whether the save reached the server.
	 */
	private static final String UPDATE = "StkShelfAction.UpdateStkShelf";

	@Rule
	public final LoggedIn job = new LoggedIn("empty.json");

	@Test
	public void aShelfWithAnEmptyFieldStaysOpenUntilSaved() {
		HuojiaModel shelf = new HuojiaModel();
		shelf.id = "3";
		shelf.whid = "1";
		shelf.shelfid = "A";
		shelf.layerid = "1";
		shelf.placeid = "2";
		shelf.storename = "Main Warehouse";
		HuojiaXiugaiActivity screen = job.open(HuojiaXiugaiActivity.class, new Intent().putExtra("mHuojiaModel", shelf));
		TextView place = screen.findViewById(R.id.et_huojiadetail_wh);
		// Clearing only the place field is enough to trip the empty-field check.
		place.setText("");
		screen.findViewById(R.id.title_sure).performClick();
		assertEquals("请补充完货架位号！", ShadowToast.getTextOfLatestToast());
		assertFalse(screen.isFinishing());
		assertTrue(job.calls(UPDATE).isEmpty());

		place.setText("3");
		screen.findViewById(R.id.title_sure).performClick();
		assertEquals("3", job.lastCall(UPDATE).get("placeid"));
		assertTrue(job.settle(screen::isFinishing));
		// The result Intent carries the model back under the key it came in with, now holding the
		// new place id.
		assertEquals("3", ((HuojiaModel) shadowOf(screen).getResultIntent().getSerializableExtra("mHuojiaModel")).placeid);
	}
}
