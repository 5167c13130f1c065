/*
 * Covers the access-control screens over access-audit.json: an access application list whose
 * pending row is approved, an operation log and an access log paged by their load-more footers,
 * and a fence screen left before its first location fix. The fence screen is built with
 * Robolectric directly, so the main looper can be stepped one message at a time until the fence
 * reply has set the range text, and then destroyed. After half a second more, the fence limit must
 * still have been fetched once only.
 */
package com.synetec.handscannerupdate.safe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.synetec.handscanner.LoggedIn;
import com.synetec.handscanner.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ShenqingShenheActivityTest {
	/**
	 * Counted after approval to see the list reloaded.
	 */
	private static final String LIST = "ElectricFenceAction.GetAccessApplications";

	@Rule
	public final LoggedIn job = new LoggedIn("access-audit.json");

	@Test
	public void aPendingApplicationIsApproved() {
		ShenqingShenheActivity screen = job.open(ShenqingShenheActivity.class);
		// The first load asks with empty keywords.
		assertEquals("", job.lastCall(LIST).get("keywords"));
		ListView list = screen.findViewById(R.id.lv_list);
		// Row 1 is read, so the list is polled until it holds more than two entries.
		job.settle(() -> list.getAdapter().getCount() > 2);
		View row = list.getAdapter().getView(1, null, list);
		assertEquals("2026-11-03 14:20:00", ((TextView) row.findViewById(R.id.tv_time)).getText().toString());
		assertEquals("13722223333", ((TextView) row.findViewById(R.id.tv_tel)).getText().toString());
		assertEquals("5 Harbour Road", ((TextView) row.findViewById(R.id.tv_adress)).getText().toString());
		assertEquals("待授权", ((TextView) row.findViewById(R.id.tv_shouquan)).getText().toString());

		row.findViewById(R.id.tv_tongguo).performClick();
		Map<String, Object> audit = job.lastCall("ElectricFenceAction.AuditAccessApplication");
		// The call's parameters hold longs, so the expected values are long literals; an Integer
		// never equals a Long.
		assertEquals(6L, audit.get("user_id"));
		assertEquals(1L, audit.get("state"));
		// After approval the list is fetched a second time.
		assertTrue(job.settle(() -> job.calls(LIST).size() == 2));
	}

	@Test
	public void theOperationLogLoadsOnePageAfterAnother() {
		CaozuoHistoryActivity screen = job.open(CaozuoHistoryActivity.class);
		ListView list = screen.findViewById(R.id.lv_list);
		// Each load-more tap adds a page: 12 entries first, then 22, then 23 when the third page
		// brings a single row.
		assertTrue(job.settle(() -> list.getAdapter().getCount() == 12));
		View more = list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list);
		more.performClick();
		assertTrue(job.settle(() -> list.getAdapter().getCount() == 22));
		more.performClick();
		assertTrue(job.settle(() -> list.getAdapter().getCount() == 23));
	}

	@Test
	public void theFenceScreenLeftBeforeItsFirstFixStopsLocating() {
		// Built and set up directly instead of through job.open, so the looper can be stepped
		// below.
		ActivityController<DianziWeilanActivity> fence = Robolectric.buildActivity(DianziWeilanActivity.class).setup();
		TextView range = fence.get().findViewById(R.id.tv_denglu_fanwei);
		ShadowLooper main = shadowOf(Looper.getMainLooper());
		// one message at a time until the fence's reply has started the location client; its first fix is still to come
		for (long end = System.currentTimeMillis() + 10000; !"200米".equals(range.getText().toString()) && System.currentTimeMillis() < end; ShadowSystemClock.advanceBy(Duration.ofMillis(1)))
			main.runOneTask();
		assertEquals("200米", range.getText().toString());
		// Leaves the screen through pause, stop and destroy while the first fix is still to come.
		fence.pause().stop().destroy();
		// Lets 500 ms pass with a condition that never holds, giving any late location work time
		// to run.
		job.settle(() -> false, 500);
		// One call only shows that leaving the screen started no further fence request.
		assertEquals(1, job.calls("ElectricFenceAction.GetGpsLimit").size());
	}

	@Test
	public void anEmptyLaterPageOfTheAccessLogEndsTheLoadMore() {
		FangwenRizhiActivity screen = job.open(FangwenRizhiActivity.class);
		ListView list = screen.findViewById(R.id.lv_list);
		// Twelve entries include the load-more footer at index 11, which is tapped next.
		assertTrue(job.settle(() -> list.getAdapter().getCount() == 12));
		TextView more = (TextView) list.getAdapter().getView(11, null, list);
		more.performClick();
		assertTrue(job.settle(() -> job.calls("ElectricFenceAction.GetLogList").size() == 2));
		assertTrue(job.quiet());
		// After an empty later page the footer keeps its load-more text.
		assertEquals("点击加载更多", more.getText().toString());
	}
}
