/*
 * Searches the private car types for "1.6L" against car-models.json and taps the first result, a
 * model with no level under it. The tap must open the drawing screen directly, with the model's
 * name "Lavida 2018" as its car type.
 */
package com.synetec.handscannerupdate.market.mark_up.activity;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.synetec.handscanner.LoggedIn;
import com.synetec.handscanner.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A model picked from the own car types, with no level under it, opens the drawing screen for it. */
@RunWith(RobolectricTestRunner.class)
public class PrivateCarTypeActivityTest {
	@Rule
	public final LoggedIn job = new LoggedIn("car-models.json");

	@Test
	public void aModelWithNoLevelUnderItOpensTheDrawingScreenWithItsName() {
		PrivateCarTypeActivity types = job.open(PrivateCarTypeActivity.class);
		((TextView) types.findViewById(R.id.et_search)).setText("1.6L");
		RecyclerView list = types.findViewById(R.id.rv);
		// The first row is read right after the search text is set, with no settle, so its view
		// holder must already be bound by then.
		list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.lr_all).performClick();
		// Because the model has no level under it, the tap starts the drawing screen rather than
		// another list level.
		DrawMarkActivity draw = job.open(DrawMarkActivity.class, job.started(DrawMarkActivity.class));
		assertEquals("Lavida 2018", ((TextView) draw.findViewById(R.id.tv_carType)).getText().toString());
	}
}
