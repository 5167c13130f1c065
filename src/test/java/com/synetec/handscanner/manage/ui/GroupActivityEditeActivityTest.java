/*
 * Opens the group activity editor with type 1, which starts with at least two condition rows.
 * After amounts of 100 and 200 are typed and the first row is deleted, the one row left must show
 * 200. In other words, a typed amount stays with its condition rather than with a row position.
 */
package com.synetec.handscanner.manage.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.synetec.handscanner.LoggedIn;
import com.synetec.handscanner.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GroupActivityEditeActivityTest {
	@Rule
	public final LoggedIn job = new LoggedIn("empty.json");

	@Test
	public void deletingTheFirstConditionKeepsTheAmountsOfTheNext() {
		GroupActivityEditeActivity screen = job.open(GroupActivityEditeActivity.class, new Intent().putExtra("type", 1));
		ListView rows = screen.findViewById(R.id.lv_condiction);
		((TextView) rows.getChildAt(0).findViewById(R.id.et_full_money)).setText("100");
		((TextView) rows.getChildAt(1).findViewById(R.id.et_full_money)).setText("200");
		rows.getChildAt(0).findViewById(R.id.ly_delete).performClick();
		// The row is removed after the click is handled, so the test waits until only one row is
		// left.
		assertTrue(job.settle(() -> rows.getChildCount() == 1));
		assertEquals("200", LoggedIn.text(rows.getChildAt(0), R.id.et_full_money));
	}
}
