/*
 * Checks that WXMessageInfoCusActivity's customer list, whose rows expand to list a customer's
 * contacts, shows the right contacts after scrolling has reused row views. The screen opens with a
 * WXMessageModle for user 1 and value type 0. Positions 1 and 3 are expanded in turn, and
 * scrolling back to position 1 must show its own three contacts.
 */
package com.synetec.handscannerupdate.first;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.synetec.handscanner.LoggedIn;
import com.synetec.handscanner.R;
import com.synetec.handscannerupdate.first.model.WXMessageModle;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WXMessageInfoCusActivityTest {
	@Rule
	public final LoggedIn job = new LoggedIn("wx-contacts.json");

	/** Drags the list a little at a time, as a finger does, until the row at that position is at the top. */
	private View scrollTo(ListView list, int position) {
		// The loop stops once the wanted position has a child on screen whose top is within 60
		// pixels of the list's top. Each pass drags 100 pixels toward that position, downward when
		// it lies past the first visible row. Between drags, settle is given a condition that
		// never holds, so only its limit of 40 bounds the wait.
		for (View row; (row = list.getChildAt(position - list.getFirstVisiblePosition())) == null || Math.abs(row.getTop()) > 60; job.settle(() -> false, 40))
			list.scrollListBy(position > list.getFirstVisiblePosition() ? 100 : -100);
		// The child index is the adapter position minus the first visible position; for example,
		// position 3 with first visible 2 is child 1.
		return list.getChildAt(position - list.getFirstVisiblePosition());
	}

	/** Taps the customer's name, which lists its contacts under it. */
	private void expand(View row) {
		row.findViewById(R.id.lr_name).performClick();
		job.quiet();
	}

	@Test
	public void aReusedRowListsItsOwnCustomersContacts() {
		WXMessageModle own = new WXMessageModle();
		own.userid = "1";
		own.chainid = "0";
		WXMessageInfoCusActivity screen = job.open(WXMessageInfoCusActivity.class, new Intent().putExtra("wxMessageModle", own).putExtra("valueType", "0"));
		ListView list = screen.findViewById(R.id.xLv);
		// Expanding position 1 and then scrolling down to expand position 3 moves row views
		// between positions before position 1 is read back.
		expand(scrollTo(list, 1));
		expand(scrollTo(list, 3));
		// The nested contacts list is looked up by an id from mj_library's resources, not the
		// app's.
		ListView contacts = scrollTo(list, 1).findViewById(com.mj_library.R.id.lv);
		StringBuilder names = new StringBuilder();
		for (int i = 0; i < contacts.getChildCount(); i++) names.append(LoggedIn.text(contacts.getChildAt(i), com.mj_library.R.id.tv_name)).append('|');
		// Each name is followed by a bar, so the expected text holds exactly three names in this
		// order.
		assertEquals("张一|张二|张三|", names.toString());
	}
}
