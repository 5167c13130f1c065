/*
 * Covers the to-do list screen. Its request asks for state 0, and the first personal to-do row
 * opens VisitTaskActivity, where a remark is saved and the task completed. A second case shows
 * that an empty later page leaves the load-more footer as it was.
 */
package com.synetec.handscannerupdate.first;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.synetec.handscanner.LoggedIn;
import com.synetec.handscanner.R;
import com.synetec.handscannerupdate.first.todo.VisitTaskActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

/** The to-do list shows the open personal to-dos; one is opened, given a remark and completed. */
@RunWith(RobolectricTestRunner.class)
public class CommissionActivityTest {
	@Rule
	public final LoggedIn job = new LoggedIn("todos.json");

	@Test
	public void aPersonalToDoIsCompleted() {
		ListView list = job.open(CommissionActivity.class).findViewById(R.id.xLv);
		assertEquals("0", job.lastCall("AccExpenseAction.GetTaskList").get("state"));
		// The count must exceed the header and footer views, which means at least one data row
		// exists. The first data row sits at index getHeaderViewsCount().
		assertTrue(job.settle(() -> list.getAdapter().getCount() > list.getHeaderViewsCount() + list.getFooterViewsCount()));
		View row = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
		assertEquals("Order brake pads for City Garage", ((TextView) row.findViewById(R.id.tv_persontodoTitle)).getText().toString());
		row.findViewById(R.id.lr_persontodoAll).performClick();

		// The to-do screen opens from the Intent the row click started, and its detail request
		// must name task 501.
		VisitTaskActivity todo = job.open(VisitTaskActivity.class, job.started(VisitTaskActivity.class));
		assertEquals("501", job.lastCall("AccExpenseAction.GetPersonTodo").get("taskId"));
		TextView done = todo.findViewById(com.mj_library.R.id.tv_ok);
		assertEquals("完成任务", done.getText().toString());
		((TextView) todo.findViewById(R.id.et_remark)).setText("Ordered, delivery on Monday");
		done.performClick();
		assertEquals("Ordered, delivery on Monday", job.lastCall("AccExpenseAction.EditPersonTodoRemark").get("remark"));
		Map<String, Object> complete = job.lastCall("AccExpenseAction.CompletePersonTodo");
		// Task id and flag are joined as "501|0" so one assertion checks both.
		assertEquals("501|0", complete.get("taskId") + "|" + complete.get("flag"));
		assertTrue(job.settle(() -> "完成任务成功！".equals(ShadowToast.getTextOfLatestToast())));
	}

	@Test
	public void anEmptyLaterPageEndsTheLoadMore() {
		ListView list = job.open(CommissionActivity.class).findViewById(R.id.xLv);
		// page 1 is asked for three times: by the tab, by onResume and one second later
		assertTrue(job.settle(() -> job.calls("AccExpenseAction.GetTaskList").size() == 3 && list.getAdapter().getCount() == 12));
		// quiet is asserted before the click, so the count of 3 calls is final and the click adds
		// exactly one: the fourth.
		assertTrue(job.quiet());
		// Item 11 of the 12 is the footer TextView.
		TextView more = (TextView) list.getAdapter().getView(11, null, list);
		more.performClick();
		assertTrue(job.quiet());
		assertEquals(4, job.calls("AccExpenseAction.GetTaskList").size());
		assertEquals("点击加载更多", more.getText().toString());
	}
}
