/*
 * Checks the load-more row of WXMessageActivity's list. A tap made while the first page is still
 * loading must not stop a later tap from sending exactly one more WXNoticeAction.GetUserInfo
 * request.
 */
package com.synetec.handscannerupdate.first;

import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;

import com.synetec.handscanner.LoggedIn;
import com.synetec.handscanner.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class WXMessageActivityTest {
	/**
	 * Server action whose recorded calls are counted.
	 */
	private static final String SHOPS = "WXNoticeAction.GetUserInfo";

	@Rule
	public final LoggedIn job = new LoggedIn("empty.json");

	@Test
	public void anEmptyLaterPageOfShopsEndsTheLoadMore() {
		ActivityController<WXMessageActivity> screen = Robolectric.buildActivity(WXMessageActivity.class).create();
		ListView list = screen.get().findViewById(R.id.xLv);
		// The adapter's last position is taken as the load-more row. It is built with a null
		// convert view, so the click goes to that row's own listener.
		View more = list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list);
		// tapped while the first page is still on its way
		more.performClick();
		assertTrue(job.quiet());
		// The baseline is counted only after quiet() passes. This keeps the first tap and the page
		// load out of it, so the next check sees only the second tap.
		int asked = job.calls(SHOPS).size();
		more.performClick();
		// Passes once the count is exactly one more than the baseline, for example 2 before and 3
		// after.
		assertTrue(job.settle(() -> job.calls(SHOPS).size() == asked + 1));
		screen.destroy();
	}
}
