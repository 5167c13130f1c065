/*
 * Covers the employee screens: adding an employee with a picked role, switching chains through
 * LiansuoSearchActivity, searching chains, moving an existing employee to another chain, and
 * filtering the chain list. Roles load from GetRoleList for the chain id sent as tarchainid, and
 * AddUser's roledata maps that chain id to the picked role id. Each chain pick is fed back with
 * receiveResult on the intent the screen started, with the picked LiansuoModel under the extra
 * username. quiet must report true before the reloaded roles or requests are read.
 */
package com.synetec.handscannerupdate.basis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.synetec.handscanner.LoggedIn;
import com.synetec.handscanner.R;
import com.synetec.handscannerupdate.basis.model.LiansuoModel;
import com.synetec.handscannerupdate.basis.model.YuangongGuanliModel;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class AddYuangongActivityTest {
	private static final String ADD = "UserAction.AddUser";

	@Rule
	public final LoggedIn job = new LoggedIn("employee-add.json");

	@Test
	public void anEmployeeIsAddedWithAPickedRole() {
		AddYuangongActivity screen = job.open(AddYuangongActivity.class);
		// Roles first load for chain 1, sent as tarchainid.
		assertEquals("1", job.lastCall("UserRoleAction.GetRoleList").get("tarchainid"));
		ListView roles = screen.findViewById(R.id.lv_list);
		// Not asserted; row 1 below is the second role, Storeman.
		job.settle(() -> roles.getAdapter().getCount() == 2);
		View storeman = roles.getAdapter().getView(1, null, roles);
		// The name view's id comes from the mj_library R class.
		assertEquals("Storeman", ((TextView) storeman.findViewById(com.mj_library.R.id.tv_name)).getText().toString());

		screen.findViewById(R.id.title_sure).performClick();
		assertEquals("请补充完员工姓名信息", ShadowToast.getTextOfLatestToast());
		// A missing name stops the save before any AddUser request.
		assertTrue(job.calls(ADD).isEmpty());

		((TextView) screen.findViewById(R.id.et_addyuangong_name)).setText("Li Ming");
		((TextView) screen.findViewById(R.id.et_addyuangong_tel)).setText("13912345678");
		((TextView) screen.findViewById(R.id.et_addyuangong_zhanghao)).setText("liming");
		((TextView) screen.findViewById(R.id.et_addyuangong_pw)).setText("pass1234");
		((TextView) screen.findViewById(R.id.et_addyuangong_repw)).setText("pass1234");
		// Ticking the box in the view getView returned for row 1 is enough for the save to include
		// that role.
		storeman.findViewById(R.id.cb_yuangong_guanli).performClick();
		screen.findViewById(R.id.title_sure).performClick();
		Map<String, Object> add = job.lastCall(ADD);
		assertEquals("Li Ming", add.get("username"));
		assertEquals("13912345678", add.get("mobile"));
		assertEquals("liming", add.get("code"));
		assertEquals("pass1234", add.get("pwd"));
		// roledata is JSON mapping chain id to role id: chain 1, role 8.
		assertEquals("{\"1\":\"8\"}", add.get("roledata"));
		assertTrue(job.settle(screen::isFinishing));
	}

	@Test
	public void rolesPickedInAnotherChainAreSavedUnderThatChain() {
		AddYuangongActivity screen = job.open(AddYuangongActivity.class);
		screen.findViewById(R.id.tv_addyuangong_liansuo).performClick();
		LiansuoModel branch = new LiansuoModel();
		branch.chainkeyid = "5";
		branch.chainname = "Branch";
		// RESULT_CANCELED still carries a chain here, and the screen must apply it and reload
		// roles for chain 5.
		shadowOf(screen).receiveResult(job.started(LiansuoSearchActivity.class), Activity.RESULT_CANCELED, new Intent().putExtra("username", branch));
		assertTrue(job.quiet());
		assertEquals("5", job.lastCall("UserRoleAction.GetRoleList").get("tarchainid"));
		ListView roles = screen.findViewById(R.id.lv_list);

		((TextView) screen.findViewById(R.id.et_addyuangong_name)).setText("Wang Fang");
		((TextView) screen.findViewById(R.id.et_addyuangong_tel)).setText("13912345679");
		((TextView) screen.findViewById(R.id.et_addyuangong_zhanghao)).setText("wangfang");
		((TextView) screen.findViewById(R.id.et_addyuangong_pw)).setText("pass1234");
		((TextView) screen.findViewById(R.id.et_addyuangong_repw)).setText("pass1234");
		// Ticked after the reload, so role 8 is saved under chain 5 rather than 1.
		roles.getAdapter().getView(1, null, roles).findViewById(R.id.cb_yuangong_guanli).performClick();
		screen.findViewById(R.id.title_sure).performClick();
		assertEquals("{\"5\":\"8\"}", job.lastCall(ADD).get("roledata"));
	}

	@Test
	public void aChainSearchWithNoMatchEmptiesTheList() {
		LiansuoSearchActivity screen = job.open(LiansuoSearchActivity.class);
		ListView chains = screen.findViewById(R.id.lv_list);
		// The list has a header, so counts come from the wrapped adapter; two chains load first.
		assertTrue(job.settle(() -> ((HeaderViewListAdapter) chains.getAdapter()).getWrappedAdapter().getCount() == 2));
		TextView keywords = screen.findViewById(R.id.et_keywords);
		keywords.setText("Depot");
		// The keyboard search action starts the search; no button is pressed.
		keywords.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		assertTrue(job.settle(() -> "Depot".equals(job.lastCall("ChainAction.GetChainList").get("keywords"))));
		assertTrue(job.quiet());
		// A search with no match must clear the earlier rows.
		assertEquals(0, ((HeaderViewListAdapter) chains.getAdapter()).getWrappedAdapter().getCount());
	}

	@Test
	public void aChainWithNoRolesEmptiesTheRoles() {
		AddYuangongActivity screen = job.open(AddYuangongActivity.class);
		ListView roles = screen.findViewById(R.id.lv_list);
		assertTrue(job.settle(() -> roles.getAdapter().getCount() == 2));
		screen.findViewById(R.id.tv_addyuangong_liansuo).performClick();
		LiansuoModel depot = new LiansuoModel();
		depot.chainkeyid = "9";
		depot.chainname = "Depot";
		shadowOf(screen).receiveResult(job.started(LiansuoSearchActivity.class), Activity.RESULT_CANCELED, new Intent().putExtra("username", depot));
		assertTrue(job.quiet());
		assertEquals("9", job.lastCall("UserRoleAction.GetRoleList").get("tarchainid"));
		// A chain with no roles leaves the list empty rather than keeping chain 1's two roles.
		assertEquals(0, roles.getAdapter().getCount());
	}

	@Test
	public void anEmployeeMovedToAChainWithNoRolesKeepsNoOldRoles() {
		YuangongGuanliModel employee = new YuangongGuanliModel();
		employee.userid = "3";
		employee.chainid = "1";
		// The detail screen gets employee 3 of chain 1 under the extra guangongguanliModel.
		YuangongXiangqingActivity screen = job.open(YuangongXiangqingActivity.class, new Intent().putExtra("guangongguanliModel", employee));
		ListView roles = screen.findViewById(R.id.lv_list);
		assertTrue(job.settle(() -> roles.getAdapter().getCount() == 2));
		screen.findViewById(R.id.tv_yuanggongxiangqing_liansuo).performClick();
		LiansuoModel depot = new LiansuoModel();
		depot.chainkeyid = "9";
		depot.chainname = "Depot";
		shadowOf(screen).receiveResult(job.started(LiansuoSearchActivity.class), Activity.RESULT_CANCELED, new Intent().putExtra("username", depot));
		assertTrue(job.quiet());
		assertEquals("9", job.lastCall("UserRoleAction.GetRoleList").get("tarchainid"));
		// After the move to chain 9, none of chain 1's roles remain listed.
		assertEquals(0, roles.getAdapter().getCount());
	}

	@Test
	public void aReturnedChainFiltersTheChainListByItsType() {
		YuangongLiansuoActivity screen = job.open(YuangongLiansuoActivity.class);
		screen.findViewById(R.id.img_search).performClick();
		LiansuoModel branch = new LiansuoModel();
		branch.chainkeyid = "5";
		branch.chaintypeid = "0";
		branch.chainname = "Branch";
		// A chain returned from AddLiansuoActivity with RESULT_OK carries chain type 0.
		shadowOf(screen).receiveResult(job.started(AddLiansuoActivity.class), Activity.RESULT_OK, new Intent().putExtra("username", branch));
		assertTrue(job.quiet());
		// The reload filters by the returned chain's type.
		assertEquals("0", job.lastCall("ChainAction.GetChainList").get("chaintypeid"));
	}
}
