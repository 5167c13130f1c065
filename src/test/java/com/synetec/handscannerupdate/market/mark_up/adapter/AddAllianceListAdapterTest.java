/*
 * Binds two suppliers through AddAllianceListAdapter in a RecyclerView hosted by a BaseActivity
 * and laid out by hand. It checks each row's company, phone and action label. State "4" shows the
 * apply label and state "0" the waiting label. Only the row in state "4" starts
 * ApplyAllianceActivity, for result with request code 241, carrying its bean under
 * addAllianceListBean.
 */
package com.synetec.handscannerupdate.market.mark_up.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.synetec.handscanner.R;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscannerupdate.market.mark_up.activity.ApplyAllianceActivity;
import com.synetec.handscannerupdate.market.mark_up.bean.AddAllianceListBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class AddAllianceListAdapterTest {

	/**
	 * Builds a bean whose phone is derived from its id, so "1" gives "0571-88001".
	 */
	private static AddAllianceListBean supplier(String id, String name, String state) {
		AddAllianceListBean b = new AddAllianceListBean();
		b.companyid = id;
		b.qpyrentname = name;
		b.telephone = "0571-8800" + id;
		b.state = state;
		return b;
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	@Test
	public void boundRowsShowSuppliersAndOnlyAnUnjoinedOneOpensTheApplyScreen() {
		// The adapter is given a BaseActivity, so the host is built as one for the click handler
		// to start activities from.
		BaseActivity host = Robolectric.buildActivity(BaseActivity.class).setup().get();
		RecyclerView rv = new RecyclerView(host);
		rv.setLayoutManager(new LinearLayoutManager(host));
		rv.setAdapter(new AddAllianceListAdapter(host, Arrays.asList(supplier("1", "Acme Parts", "4"), supplier("2", "Best Auto", "0"))));
		host.setContentView(rv);
		// Measuring and laying out directly makes both rows bound at once, so their view holders
		// exist without a frame.
		rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
		rv.layout(0, 0, 480, 4000);
		View unjoined = rv.findViewHolderForAdapterPosition(0).itemView, pending = rv.findViewHolderForAdapterPosition(1).itemView;
		assertEquals("Acme Parts", text(unjoined, R.id.tv_company));
		assertEquals("0571-88001", text(unjoined, R.id.tv_tel));
		assertEquals("申请联盟", text(unjoined, R.id.tv_leftTag2));
		assertEquals("等待审核", text(pending, R.id.tv_leftTag2));

		ShadowActivity shadow = shadowOf(host);
		// The pending row is clicked first; no started activity afterward shows that its button
		// starts nothing.
		pending.findViewById(R.id.tv_leftTag2).performClick();
		assertNull(shadow.getNextStartedActivity());
		unjoined.findViewById(R.id.tv_leftTag2).performClick();
		// The apply screen is started for a result, so it is read as an IntentForResult with its
		// request code.
		ShadowActivity.IntentForResult started = shadow.getNextStartedActivityForResult();
		assertEquals(ApplyAllianceActivity.class.getName(), started.intent.getComponent().getClassName());
		assertEquals(241, started.requestCode);
		assertEquals("1", ((AddAllianceListBean) started.intent.getSerializableExtra("addAllianceListBean")).companyid);
	}
}
