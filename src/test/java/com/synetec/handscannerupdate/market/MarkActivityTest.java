/*
 * Covers MarkActivity's sales bills. The first test opens the new-bills tab and audits bill 21
 * from MarkInfoActivity, then hands the result back so the list reloads. It then opens approved
 * bill 22 and cancels one unit of a line through JiJianCancelActivity. Other tests check that a
 * row's swipe menu stays out of sight until swiped and that a bill with no lines opens empty.
 */
package com.synetec.handscannerupdate.market;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Rect;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.synetec.handscanner.LoggedIn;
import com.synetec.handscanner.R;
import com.synetec.handscanner.util.SwipeLayout;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

/** A new sales bill is audited from its detail and the 新增 list reloads; a line of an approved bill is cancelled back. */
@RunWith(RobolectricTestRunner.class)
public class MarkActivityTest {
	/**
	 * The bill list request; its docState is 0 for the new-bills tab and 1 for the approved tab in
	 * these checks.
	 */
	private static final String LIST = "SalSaleAction.GetSalSales";

	@Rule
	public final LoggedIn job = new LoggedIn("sales-bills.json");

	@Test
	public void aNewBillIsAuditedAndAnApprovedBillsLineCancelled() {
		MarkActivity bills = job.open(MarkActivity.class);
		bills.findViewById(R.id.rl_xinZeng).performClick();
		assertEquals("0", job.lastCall(LIST).get("docState"));
		ListView list = bills.findViewById(R.id.xlistView);
		// Waits until bill 21 is the first loaded model.
		assertTrue(job.settle(() -> !bills.xiaoModles.isEmpty() && "21".equals(bills.xiaoModles.get(0).getId())));
		// Position 1, one past the list's header, opens the first loaded bill for a result.
		list.performItemClick(null, 1, 1);
		Intent detail = shadowOf(bills).getNextStartedActivityForResult().intent;
		assertEquals("21", detail.getStringExtra("danId"));
		MarkInfoActivity bill = job.open(MarkInfoActivity.class, detail);
		bill.findViewById(R.id.shoukuan).performClick();
		assertEquals("SS20261201", job.lastCall("SalSaleAction.AuditSalSaleDoc").get("docno"));
		assertTrue(job.settle(bill::isFinishing));
		int loads = job.calls(LIST).size();
		// The result code and intent of the finished detail are passed back to the list with
		// receiveResult. The list must then request its bills exactly once more.
		shadowOf(bills).receiveResult(detail, shadowOf(bill).getResultCode(), shadowOf(bill).getResultIntent());
		assertTrue(job.settle(() -> job.calls(LIST).size() == loads + 1));
		assertTrue(job.quiet());

		bills.findViewById(R.id.rl_yiShengHe).performClick();
		// Switching to the approved tab must send docState 1 and load bill 22 first.
		assertTrue(job.settle(() -> "1".equals(job.lastCall(LIST).get("docState")) && "22".equals(bills.xiaoModles.get(0).getId())));
		list.performItemClick(null, 1, 1);
		MarkInfoActivity approved = job.open(MarkInfoActivity.class, shadowOf(bills).getNextStartedActivityForResult().intent);
		// On this approved bill, the same button starts the cancel screen.
		approved.findViewById(R.id.shoukuan).performClick();
		JiJianCancelActivity cancel = job.open(JiJianCancelActivity.class, job.started(JiJianCancelActivity.class));
		cancel.findViewById(com.mj_library.R.id.tv_ok).performClick();
		// Confirming with no quantity entered must only show a toast.
		assertEquals("还没有选择配件", ShadowToast.getTextOfLatestToast());
		ListView lines = cancel.findViewById(R.id.xlistView);
		// The result of settle is not checked. Three adapter entries are waited for, and the
		// quantity 1 is typed into entry 1.
		job.settle(() -> lines.getAdapter().getCount() == 3);
		((EditText) lines.getAdapter().getView(1, null, lines).findViewById(R.id.et_quXiaoNums)).setText("1");
		cancel.findViewById(com.mj_library.R.id.tv_ok).performClick();
		Map<String, Object> back = job.lastCall("SalesReturnAction.SalToReturn");
		// The return request must name bill 22 as mid, with audit state 0.
		assertEquals("22", back.get("mid"));
		assertEquals("0", back.get("auditState"));
		// details is an array of quoted texts, each a serialized line; the quotes' escapes are dropped to read it
		assertEquals("[\"{\"detailId\":\"221\",\"reasonId\":\"\",\"qty\":\"1\"}\"]", back.get("details").toString().replace("\\", ""));
		// The cancel screen must finish after the request.
		assertTrue(job.settle(cancel::isFinishing));
	}

	@Test
	public void aClosedBillRowShowsNoMenuUntilItIsSwiped() {
		MarkActivity bills = job.open(MarkActivity.class);
		bills.findViewById(R.id.rl_xinZeng).performClick();
		ListView list = bills.findViewById(R.id.xlistView);
		// Waits until the row at child 1 has its swipe layout.
		assertTrue(job.settle(() -> list.getChildCount() > 1 && list.getChildAt(1).findViewById(R.id.swipe_layout) != null));
		SwipeLayout row = list.getChildAt(1).findViewById(R.id.swipe_layout);
		View menu = row.getChildAt(0);
		// The menu is the layout's first child. getGlobalVisibleRect returns false while no part
		// of it is visible.
		assertFalse("a closed row's menu is out of sight", menu.getGlobalVisibleRect(new Rect()));
		// Drags from five pixels inside the right edge to x 5, across nearly the whole width.
		swipe(row, row.getWidth() - 5, 5);
		assertEquals(SwipeLayout.Status.Open, row.getOpenStatus());
		assertTrue(menu.getGlobalVisibleRect(new Rect()));
	}

	@Test
	public void aBillWithNoLinesOpens() {
		// Opened directly with pag 1 and bill 23, not from the list.
		MarkInfoActivity bill = job.open(MarkInfoActivity.class, new Intent().putExtra("pag", "1").putExtra("danId", "23"));
		assertTrue(job.quiet());
		assertEquals("23", job.lastCall("SalSaleAction.GetSalSaleDetail").get("mid"));
		// A reply with no lines must leave the line models empty without failing.
		assertTrue(bill.xiaoInfoModles.isEmpty());
	}

	private static void swipe(View v, float fromX, float toX) {
		// All events share one down time. The moves come 10 ms apart and the up comes at 50 ms.
		long t = SystemClock.uptimeMillis();
		// Touches run along the vertical middle of the view.
		float y = v.getHeight() / 2f;
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, y, 0));
		// Each move covers a further quarter of the distance. For example, from 995 to 5 the moves
		// land at 747.5, 500, 252.5 and 5.
		for (int i = 1; i <= 4; i++) v.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, MotionEvent.ACTION_MOVE, fromX + (toX - fromX) * i / 4, y, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, toX, y, 0));
	}
}
