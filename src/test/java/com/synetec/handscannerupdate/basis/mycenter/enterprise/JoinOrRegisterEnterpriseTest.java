/*
 * Checks the join and register flows. The first test joins by invitation code through the join
 * screen's dialog. An empty code must be refused, JoinCompanyByRecommend must carry the code and
 * the user id, and a fresh AppLogin and the main screen must follow. It then registers an
 * enterprise: the type name comes from the Intent, and the name is picked from a company search
 * that fills in the city. After the province and city lookups it picks an area and checks the
 * CompanyPassyWithCompanyInfo fields. The second test fetches the current user's invite info and
 * completes the company info with an enterprise type.
 */
package com.synetec.handscannerupdate.basis.mycenter.enterprise;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.synetec.handscanner.LoggedIn;
import com.synetec.handscanner.R;
import com.synetec.handscanner.db.DataUtil;
import com.synetec.handscannerupdate.first.UpdateMainActivity;
import com.synetec.handscannerupdate.first.homepage.HomepageHelper;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

/** A user joins an enterprise by its invitation code (and logs in again), or registers an enterprise of their own. */
@RunWith(RobolectricTestRunner.class)
public class JoinOrRegisterEnterpriseTest {
	@Rule
	public final LoggedIn job = new LoggedIn("join-enterprise.json");

	@Test
	public void joinsByInvitationCodeAndRegistersACompany() {
		QPYJoinEnterpriseActivity join = job.open(QPYJoinEnterpriseActivity.class);
		join.findViewById(R.id.llJoinYQMLayout).performClick();
		// An empty code is refused with a toast before any join call.
		job.shown(R.id.tvConfirmBtn).performClick();
		assertEquals("邀请码不能为空！", ShadowToast.getTextOfLatestToast());
		((TextView) job.shown(R.id.etInputYaoqingma)).setText("YQM2026");
		job.shown(R.id.tvConfirmBtn).performClick();
		Map<String, Object> joined = job.lastCall("UserCenterAction.JoinCompanyByRecommend");
		assertEquals("YQM2026", joined.get("code"));
		assertEquals("1", joined.get("userid"));
		// After joining, the app logs in again, here with code demo.
		assertEquals("demo", job.lastCall("XtUserAction.AppLogin").get("code"));
		job.started(UpdateMainActivity.class);

		QPYRegistEnterpriseBActivity register = job.open(QPYRegistEnterpriseBActivity.class, new Intent().putExtra("enterp_type_name", "修理厂"));
		register.findViewById(R.id.tvCommitBtn).performClick();
		// This toast uses a custom view, so its text comes from tv_toast_content.
		assertEquals("企业名称不能为空", ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tv_toast_content)).getText().toString());
		register.findViewById(R.id.tvEnterpName).performClick();
		((TextView) job.shown(R.id.et_custom)).setText("Pearl");
		// The search goes out as soon as the keyword is typed, with no button press.
		assertEquals("Pearl", job.lastCall("CompanyAction.GetCompanyList").get("keyword"));
		ListView found = (ListView) job.shown(R.id.lv_search_list);
		// The list is awaited until it holds exactly one company, so row 0 is that company.
		job.settle(() -> found.getAdapter() != null && found.getAdapter().getCount() == 1);
		found.performItemClick(null, 0, 0);
		// Picking the company fills its city in on the register screen.
		assertEquals("广州市", ((TextView) register.findViewById(R.id.tv_city)).getText().toString());
		// the picked company's province and city are looked up by name before an area can be picked
		job.settle(() -> job.calls("GetProvinceCities").size() == 2);
		// Waits on a condition that never holds, so only the 1000 bound ends the wait. That gives
		// the replies to the lookups time to arrive before the area picker opens.
		job.settle(() -> false, 1000);
		register.findViewById(R.id.tv_area).performClick();
		// The area popup is awaited before its list is read.
		job.settle(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
		ListView areas = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.listView);
		areas.performItemClick(null, 0, 0);
		register.findViewById(R.id.tvCommitBtn).performClick();

		Map<String, Object> registered = job.lastCall("CompanyPassyWithCompanyInfo");
		assertEquals("Pearl River Parts Co.", registered.get("companyname"));
		assertEquals("88 Zhujiang Road", registered.get("address"));
		assertEquals("天河区", registered.get("area"));
		// areaid and cityid are compared as Long, so they must be in the call map as long values:
		// 440106 for the area picked and 4401 for the city.
		assertEquals(440106L, registered.get("areaid"));
		assertEquals(4401L, registered.get("cityid"));
		assertTrue(job.settle(register::isFinishing));
	}

	@Test
	public void anInvitedUserCompletesTheCompanyInfo() {
		QPYJoinEnterpriseActivity screen = job.open(QPYJoinEnterpriseActivity.class);
		// The invite info is fetched directly, for the current user from DataUtil and with a null
		// third argument. Its dialog views are then used through job.shown.
		HomepageHelper.getInviteCustomerInfoByMobile(screen, DataUtil.findCurrentUser(screen), null);
		job.shown(R.id.tvEnterpriseType).performClick();
		// Picking the second enterprise-type option must send ftype 1.
		job.shown(R.id.tvItem2).performClick();
		job.shown(R.id.tvCommitBtn).performClick();
		Map<String, Object> saved = job.lastCall("CompanyPassyWithCompanyInfo");
		assertEquals("Pearl River Parts Co.", saved.get("companyname"));
		assertEquals(1L, saved.get("ftype"));
	}
}
