/*
 * Robolectric tests follow one delivery run from the plan list into its stops and then into a
 * stop's bills, checking the requests each screen sends and the toasts it shows. A screen opened
 * by a click is rebuilt from the intent LoggedIn reports as started, so it receives the extras its
 * caller put. Stops are read from the RecyclerView's view holders through the stop helper, and
 * each read waits for the holder to be laid out first. A second test checks that tapping a stop's
 * phone asks for the call permission instead of calling.
 */
package com.synetec.handscannerupdate.market;

import static com.synetec.handscanner.LoggedIn.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.synetec.handscanner.LoggedIn;
import com.synetec.handscanner.R;
import com.synetec.handscannerupdate.mymodle.PlanListModle;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

/** A delivery run is started, a customer's balance turned into an IOU and a payment code made; a paid customer cannot be collected. */
@RunWith(RobolectricTestRunner.class)
public class OwnFleetDeliveryTest {
	@Rule
	public final LoggedIn job = new LoggedIn("own-fleet-delivery.json");

	@Test
	public void aRunIsStartedAndItsCustomerCollected() {
		LogsticPSActivity runs = job.open(LogsticPSActivity.class);
		ListView plans = runs.findViewById(R.id.xLv);
		job.settle(() -> plans.getAdapter().getCount() > 2);
		View plan = plans.getAdapter().getView(1, null, plans);
		assertEquals("East route", text(plan, R.id.tv_circuit));
		// Position 1 opens that plan; the started intent is replayed into a new detail activity
		// just below.
		plans.performItemClick(plan, 1, 1);

		LogsticPSInfoActivity run = job.open(LogsticPSInfoActivity.class, job.started(LogsticPSInfoActivity.class));
		// The detail asks for plan 901, the id the clicked row carried.
		assertEquals("901", job.lastCall("PlanAction.GetDetail").get("id"));
		RecyclerView stops = run.findViewById(R.id.rv);
		// Waiting for holder 1 makes sure both stops are bound, since stop() needs a laid-out
		// holder.
		job.settle(() -> stops.findViewHolderForAdapterPosition(1) != null);
		assertEquals("City Garage", text(stop(stops, 0), R.id.tv_name_now));
		// Fine location is granted on the application's shadow before the start click, so the run
		// starts under that permission.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
		run.findViewById(R.id.rl_search).performClick();
		assertEquals("已经开始配送...", ShadowToast.getTextOfLatestToast());
		// settle gives whether the first stop's bottom bar became visible after the start.
		assertTrue(job.settle(() -> stop(stops, 0).findViewById(R.id.lr_bottom).getVisibility() == View.VISIBLE));

		stop(stops, 0).findViewById(R.id.tv_details_now).performClick();
		LogsticPSInfoCusDetailActivity owing = job.open(LogsticPSInfoCusDetailActivity.class, job.started(LogsticPSInfoCusDetailActivity.class));
		assertEquals("C1", job.lastCall("PlanAction.GetBillDetailList").get("customer_id"));
		owing.findViewById(R.id.tv_yet_turnIOU).performClick();
		Map<String, Object> iou = job.lastCall("PlanAction.AddIOU");
		assertEquals("C1", iou.get("customer_id"));
		// The IOU carries the stop's customer C1 with 320, together with the run's id 901 and
		// docno PS0901.
		assertEquals("320", iou.get("money"));
		assertEquals("901", iou.get("plan_id"));
		assertEquals("PS0901", iou.get("plan_docno"));
		// After the IOU is sent, the bill list is asked for a second time.
		assertTrue("the bills are asked again", job.settle(() -> job.calls("PlanAction.GetBillDetailList").size() == 2));

		stop(stops, 0).findViewById(R.id.tv_ok_now).performClick();
		Map<String, Object> code = job.lastCall("PlanAction.CreatePayMentCode");
		assertEquals("C1", code.get("cust_xid"));
		assertEquals("320", code.get("money"));
		// bill_info joins plan id, plan docno and DP with colons: 901 and PS0901 give
		// 901:PS0901:DP.
		assertEquals("901:PS0901:DP", code.get("bill_info"));
		LogsticPSInfoCusDetailGatheringActivity pay = job.open(LogsticPSInfoCusDetailGatheringActivity.class, job.started(LogsticPSInfoCusDetailGatheringActivity.class));
		// The pay screen shows the same 320 behind a yuan sign.
		assertEquals("¥320", ((TextView) pay.findViewById(R.id.tv_gathering)).getText().toString());

		stop(stops, 1).findViewById(R.id.lr_yet).performClick();
		LogsticPSInfoCusDetailActivity paid = job.open(LogsticPSInfoCusDetailActivity.class, job.started(LogsticPSInfoCusDetailActivity.class));
		assertEquals("C2", job.lastCall("PlanAction.GetBillDetailList").get("customer_id"));
		paid.findViewById(R.id.tv_okMoney).performClick();
		// The second stop's customer, C2, has nothing left to collect, so collecting is refused
		// with this toast.
		assertEquals("待收为0不能进行收款哦", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void thePhoneOfAStopAsksForThePermissionFirst() {
		// A plan with only id 901 set is enough to open the run screen.
		PlanListModle plan = new PlanListModle();
		plan.id = "901";
		LogsticPSInfoActivity run = job.open(LogsticPSInfoActivity.class, new Intent().putExtra("planListModle", plan));
		RecyclerView stops = run.findViewById(R.id.rv);
		job.settle(() -> stops.findViewHolderForAdapterPosition(0) != null);
		stop(stops, 0).findViewById(R.id.img_tel_now).performClick();
		// Every started activity is drained, and none of them may be a direct call, since
		// CALL_PHONE was never granted.
		for (Intent next; (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; )
			assertNotEquals("no call without the permission", Intent.ACTION_CALL, next.getAction());
		// Instead, the screen asks for CALL_PHONE as the first requested permission.
		assertEquals(Manifest.permission.CALL_PHONE, shadowOf(run).getLastRequestedPermission().requestedPermissions[0]);
	}

	/**
	 * A holder that is not laid out gives null and then a NullPointerException, so callers wait
	 * for the position first.
	 */
	private static View stop(RecyclerView stops, int position) {
		return stops.findViewHolderForAdapterPosition(position).itemView;
	}
}
