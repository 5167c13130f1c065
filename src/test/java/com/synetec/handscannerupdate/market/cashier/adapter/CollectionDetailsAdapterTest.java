/*
 * Binds three collection-log beans through CollectionDetailsAdapter in a RecyclerView that is
 * measured and laid out by hand. It then reads back each row's title, date, dot icon and
 * connecting line. The first row must use the blue dot and the others the default dot. Every row
 * keeps its line visible except the last, whose line is invisible, so the list reads as a
 * timeline.
 */
package com.synetec.handscannerupdate.market.cashier.adapter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.synetec.handscanner.R;
import com.synetec.handscannerupdate.market.cashier.bean.CuishouLogListBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CollectionDetailsAdapterTest {

	@Test
	public void collectionLogIsATimelineStartingBlueAndEndingWithoutALine() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		List<CuishouLogListBean> logs = new ArrayList<>();
		// logs.size() is read before each add, so the three titles get the day digits 1, 2 and 3
		// in order.
		for (String title : new String[]{"Called customer", "Promised payment", "Paid"}) {
			CuishouLogListBean b = new CuishouLogListBean();
			b.setLogtitle(title);
			b.setLogdate_f("2024-03-0" + (logs.size() + 1));
			logs.add(b);
		}
		RecyclerView rv = new RecyclerView(activity);
		rv.setLayoutManager(new LinearLayoutManager(activity));
		rv.setAdapter(new CollectionDetailsAdapter(logs));
		activity.setContentView(rv);
		// Measuring and laying out directly makes the RecyclerView bind its view holders now,
		// without waiting for a frame; the 4000 height leaves room for all three rows.
		rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
		rv.layout(0, 0, 480, 4000);

		// Expected values per adapter position: only position 0 uses the blue icon, and only the
		// last position has an invisible line.
		int[] icons = {R.drawable.ic_collection_points_blue, R.drawable.ic_collection_points_def, R.drawable.ic_collection_points_def};
		int[] lines = {View.VISIBLE, View.VISIBLE, View.INVISIBLE};
		for (int i = 0; i < 3; i++) {
			View row = rv.findViewHolderForAdapterPosition(i).itemView;
			assertEquals(logs.get(i).getLogtitle(), ((TextView) row.findViewById(R.id.tvDetailContent)).getText().toString());
			assertEquals(logs.get(i).getLogdate_f(), ((TextView) row.findViewById(R.id.tvDetailTime)).getText().toString());
			// getCreatedFromResId tells which drawable resource the ImageView was given, so the
			// icon is compared by resource id.
			assertEquals(icons[i], shadowOf(((ImageView) row.findViewById(R.id.ivPointsIcon)).getDrawable()).getCreatedFromResId());
			assertEquals(lines[i], row.findViewById(R.id.tvLine).getVisibility());
		}
	}
}
