/*
 * Tests the car-model screen with answers from car-models.json. Searching "Lavida" lists a
 * matching model, and tapping it opens the drawing screen showing the model's key SVW71215. The
 * second test runs the add-docno presenter on this screen for a part with prodid 6. It then opens
 * the price-list entry from the dropdown popup and expects the price grid to hold one entry.
 */
package com.synetec.handscannerupdate.market.mark_up.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.GridView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.synetec.handscanner.LoggedIn;
import com.synetec.handscanner.R;
import com.synetec.handscanner.mymodel.MarkCatPeisModle;
import com.synetec.handscannerupdate.market.mark_up.mvp.MarkFoundAddDocnoPresenter;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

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
		// Results arrive after the search request is answered, so the first row is awaited before
		// it is tapped.
		job.settle(() -> list.findViewHolderForAdapterPosition(0) != null);
		list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_type).performClick();
		// The drawing screen is opened from the intent the list started, so it receives the tapped
		// model's key.
		DrawMarkActivity draw = job.open(DrawMarkActivity.class, job.started(DrawMarkActivity.class));
		assertEquals("SVW71215", ((TextView) draw.findViewById(R.id.tv_vin)).getText().toString());
	}

	@Test
	public void aPartsPriceListShowsItsPrices() {
		CarloadTypeActivity host = job.open(CarloadTypeActivity.class);
		// The part carries only the fields filled here; the presenter is called directly with this
		// screen as host and both remaining arguments null.
		MarkCatPeisModle part = new MarkCatPeisModle();
		part.prodid = "6";
		part.whid = "1";
		part.qty = "1";
		part.isexigence = "0";
		part.ispushtovendor = "0";
		new MarkFoundAddDocnoPresenter().addFoundDocno(host, part, null, null);
		job.shown(R.id.xiaLaImage).performClick();
		// The price-list entry lives in the latest popup window, so it is found through the
		// application's shadow.
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_priceList).performClick();
		GridView prices = (GridView) job.shown(R.id.gv);
		assertEquals(1, prices.getAdapter().getCount());
	}
}
