/*
 * Walks company and branch switching on a session served from a data file. With tag 2, tapping the
 * second company logs in again for that company and returns to the main screen with the new id on
 * the user bean. With tag 1, tapping a branch fetches shard info and stores the branch's id and
 * name. A second test presses OK on the other switch screen without picking anything and checks
 * that the chain and company stay as they were.
 */
package com.synetec.handscanner.manage.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.synetec.handscanner.AppContext;
import com.synetec.handscanner.LoggedIn;
import com.synetec.handscanner.R;
import com.synetec.handscannerupdate.first.UpdateMainActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The user switches to another company of the account (tag 2), then to another branch of the chain (tag 1). */
@RunWith(RobolectricTestRunner.class)
public class ToggleLinkUpdateActivityTest {
	@Rule
	public final LoggedIn job = new LoggedIn("switch-company.json");

	@Test
	public void switchesCompanyThenBranch() {
		ListView companies = job.open(ToggleLinkUpdateActivity.class, new Intent().putExtra("tag", 2)).findViewById(R.id.xLv);
		assertEquals("1001", job.lastCall("CompanyAction.GetMyCompanys").get("companyId"));
		// The company list has header views, so adapter positions are shifted by the header count;
		// this is the second company.
		int second = companies.getHeaderViewsCount() + 1;
		View north = companies.getAdapter().getView(second, null, companies);
		assertEquals("North Parts Co.", ((TextView) north.findViewById(R.id.tv_chain_name)).getText().toString());
		// The click uses the same header-shifted position as the view it was built from.
		companies.performItemClick(north, second, 0);
		// The switch triggers a second login call, so the test waits until two have been recorded
		// and reads the later one.
		assertTrue(job.settle(() -> job.calls("XtUserAction.AppLogin").size() == 2));
		assertEquals("1001", job.calls("XtUserAction.AppLogin").get(1).get("to_xpartsid"));
		job.started(UpdateMainActivity.class);
		assertEquals("1001", AppContext.getInstance().getUserBean().to_xpartsid);

		ListView branches = job.open(ToggleLinkUpdateActivity.class, new Intent().putExtra("tag", 1)).findViewById(R.id.lv);
		// The branch list is read at plain position 1, with no header shift.
		View east = branches.getAdapter().getView(1, null, branches);
		assertEquals("East Branch", ((TextView) east.findViewById(R.id.tv_chain_name)).getText().toString());
		branches.performItemClick(east, 1, 0);
		// Shard info is fetched by the account code, demo.
		assertEquals("demo", job.lastCall("GetShardsInFo").get("code"));
		job.started(UpdateMainActivity.class);
		// After the switch, the user bean holds the picked branch's id and name together.
		assertEquals("2|East Branch", AppContext.getInstance().getUserBean().chainid + "|" + AppContext.getInstance().getUserBean().chainname);
	}

	@Test
	public void okBeforePickingKeepsCurrentChain() {
		job.open(ToggleLinkActivity.class, new Intent().putExtra("newtype", 1)).findViewById(R.id.bn_ok).performClick();
		assertEquals("demo", job.lastCall("GetShardsInFo").get("code"));
		job.started(UpdateMainActivity.class);
		// With nothing picked, the chain id, chain name and company id are the ones the session
		// started with.
		assertEquals("1|Head Store|1001", AppContext.getInstance().getUserBean().chainid + "|" + AppContext.getInstance().getUserBean().chainname
				+ "|" + AppContext.getInstance().getUserBean().xpartscompanyid);
	}
}
