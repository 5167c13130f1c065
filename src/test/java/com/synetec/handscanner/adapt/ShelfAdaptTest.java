/*
 * Checks that ShelfAdapt binds each stock row's code, name, quantity and shelf into its row view.
 * It also checks that the chosen row gets the selected border and the others the plain one, first
 * for row 0 and then after selectPosition(1).
 */
package com.synetec.handscanner.adapt;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.synetec.handscanner.R;
import com.synetec.handscanner.model.GetStockInfoListByBarcode;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ShelfAdaptTest {

	/**
	 * Every row gets the same shelf, "A-01", so only the other fields tell the rows apart.
	 */
	private static GetStockInfoListByBarcode stock(String code, String name, String qty) {
		GetStockInfoListByBarcode b = new GetStockInfoListByBarcode();
		b.prodcode = code;
		b.prodname = name;
		b.fqty = qty;
		b.stkid = "A-01";
		return b;
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	/**
	 * Reads back the drawable resource the row background was inflated from, to tell the two
	 * borders apart.
	 */
	private static int border(View row) {
		return shadowOf(row.findViewById(R.id.rl_background).getBackground()).getCreatedFromResId();
	}

	/**
	 * A ListView creates child views only for rows that fit. A 480×4000 exact size makes room for
	 * both rows, and laying out again rebinds them after a change.
	 */
	private static void layout(ListView list) {
		list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 480, 4000);
	}

	@Test
	public void shelvingListShowsEachStockRowAndHighlightsTheChosenOne() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		ListView list = new ListView(activity);
		activity.setContentView(list);
		ShelfAdapt adapter = new ShelfAdapt(activity, Arrays.asList(stock("P100", "Brake pad", "5"), stock("P200", "Oil filter", "12")));
		list.setAdapter(adapter);
		layout(list);
		assertEquals(2, list.getChildCount());
		View second = list.getChildAt(1);
		assertEquals("P200", text(second, R.id.tv_no));
		assertEquals("Oil filter", text(second, R.id.tv_name));
		assertEquals("12", text(second, R.id.tv_warehouse_count));
		assertEquals("A-01", text(second, R.id.tv_shelf));
		// Before any selection the first row carries the selected border.
		assertEquals(R.drawable.corners_select_boder, border(list.getChildAt(0)));
		assertEquals(R.drawable.corners_boder, border(second));

		adapter.selectPosition(1);
		adapter.notifyDataSetChanged();
		layout(list);
		assertEquals(R.drawable.corners_boder, border(list.getChildAt(0)));
		assertEquals(R.drawable.corners_select_boder, border(list.getChildAt(1)));
	}
}
