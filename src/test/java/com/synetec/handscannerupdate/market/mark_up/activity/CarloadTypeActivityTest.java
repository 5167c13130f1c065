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

/** A whole-car model found by its name opens the drawing screen with its drawing numbers and key. */
@RunWith(RobolectricTestRunner.class)
public class CarloadTypeActivityTest {
	@Rule
	public final LoggedIn job = new LoggedIn("car-models.json");

	@Test
	public void aTappedModelOpensTheDrawingScreenWithItsKey() {
		CarloadTypeActivity types = job.open(CarloadTypeActivity.class);
		((TextView) types.findViewById(R.id.et_search)).setText("Lavida");
		RecyclerView list = types.findViewById(R.id.rv);
		job.settle(() -> list.findViewHolderForAdapterPosition(0) != null);
		list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_type).performClick();
		DrawMarkActivity draw = job.open(DrawMarkActivity.class, job.started(DrawMarkActivity.class));
		assertEquals("SVW71215", ((TextView) draw.findViewById(R.id.tv_vin)).getText().toString());
	}
}
