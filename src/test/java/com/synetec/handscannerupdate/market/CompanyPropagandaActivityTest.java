/*
 * Drives two screens. CompanyPropagandaActivity loads two ad slots and lets each pick a link type
 * from a list dialog. Its save sends the slots as a JSON array to AppImageAction.AddSerAppImgInfo,
 * and the test checks link validation, switches and the saved fields. QPYEnterUserManageActivity's
 * filter must send the picked follow-up date as both begindate and enddate on a second
 * GetCompanyFollow request.
 */
package com.synetec.handscannerupdate.market;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.synetec.handscanner.LoggedIn;
import com.synetec.android.common.widget.datepicker.DateScrollerDialog;
import com.synetec.handscanner.R;
import com.synetec.handscannerupdate.first.enterprise.QPYEnterUserManageActivity;
import com.synetec.handscannerupdate.first.model.GetAppImgInfo;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The company's ad slots get a link and a switch each, and the save sends them with AddSerAppImgInfo. */
@RunWith(RobolectricTestRunner.class)
public class CompanyPropagandaActivityTest {
	@Rule
	public final LoggedIn job = new LoggedIn("company-ads.json");

	@Test
	public void theSlotsLinksAndSwitchesAreSaved() {
		CompanyPropagandaActivity screen = job.open(CompanyPropagandaActivity.class);
		TextView first = screen.findViewById(R.id.tv_url_address_first), second = screen.findViewById(R.id.tv_url_address_second);
		// The second slot's text is waited for; the first slot is then read directly.
		assertTrue(job.settle(() -> "商品[P-1001]".equals(second.getText().toString())));
		assertEquals("云店铺首页", first.getText().toString());

		first.performClick();
		((ListView) job.shown(R.id.lv)).performItemClick(null, 4, 4);
		TextView url = (TextView) job.shown(R.id.et_url_content);
		url.setText("www.example");
		job.shown(R.id.tv_confirm).performClick();
		// A text without a scheme is refused with a toast and the dialog stays up. The full https
		// address on the next try is accepted and becomes the first slot's text.
		assertEquals("网址格式不正确！", ShadowToast.getTextOfLatestToast());
		url.setText("https://shop.example.com/winter");
		job.shown(R.id.tv_confirm).performClick();
		assertEquals("https://shop.example.com/winter", first.getText().toString());
		second.performClick();
		((ListView) job.shown(R.id.lv)).performItemClick(null, 1, 1);
		assertEquals("云店铺商品列表", second.getText().toString());
		// Tapping the second slot's switch changes its saved state to 1, while the first slot
		// stays 0.
		screen.findViewById(R.id.tgbtn_second).performClick();
		screen.findViewById(R.id.tv_save).performClick();

		// The jsonStr text is parsed back with Gson, so the checks read fields instead of
		// comparing text. The first slot must have link type 0 with the typed address, and the
		// second link type 2.
		GetAppImgInfo[] slots = new Gson().fromJson((String) job.lastCall("AppImageAction.AddSerAppImgInfo").get("jsonStr"), GetAppImgInfo[].class);
		assertEquals(2, slots.length);
		assertEquals("0", slots[0].linktype);
		assertEquals("https://shop.example.com/winter", slots[0].linkurl);
		assertEquals(0, slots[0].state);
		assertEquals("2", slots[1].linktype);
		assertEquals(1, slots[1].state);
		// The latest dialog must close once the save has been handled.
		assertTrue(job.settle(() -> !ShadowDialog.getLatestDialog().isShowing()));
	}

	@Test
	public void theEnterpriseUsersFollowDatesAreSentWithTheList() {
		// Opened with button tag 1 and company 1001; the first GetCompanyFollow request is read
		// here but not checked.
		QPYEnterUserManageActivity screen = job.open(QPYEnterUserManageActivity.class, new Intent().putExtra("enterp_account_btn_tag", 1).putExtra("enterprise_account_xpartsid", "1001"));
		job.lastCall("CompanyAction.GetCompanyFollow");
		screen.findViewById(R.id.tvFliterDataBtn).performClick();
		job.shown(R.id.tvSelYewuWanglaiShijian).performClick();
		// The date picker is a fragment tagged year_month_day. Both its attachment and its view
		// are waited for before it is tapped.
		assertTrue(job.settle(() -> screen.getSupportFragmentManager().findFragmentByTag("year_month_day") != null));
		DateScrollerDialog dates = (DateScrollerDialog) screen.getSupportFragmentManager().findFragmentByTag("year_month_day");
		assertTrue(job.settle(() -> dates.getView() != null));
		ViewGroup picker = (ViewGroup) dates.getView();
		// The last child of the picker's root is tapped to confirm without changing the date, so
		// today is expected.
		picker.getChildAt(picker.getChildCount() - 1).performClick();
		job.shown(R.id.tvQueryBtn).performClick();
		// Today is formatted with the dialog's own getDateToString, so both sides use one format.
		String today = DateScrollerDialog.getDateToString(System.currentTimeMillis());
		// The second request comes from the query button.
		assertTrue(job.settle(() -> job.calls("CompanyAction.GetCompanyFollow").size() == 2));
		assertEquals(today, job.lastCall("CompanyAction.GetCompanyFollow").get("begindate"));
		assertEquals(today, job.lastCall("CompanyAction.GetCompanyFollow").get("enddate"));
	}
}
