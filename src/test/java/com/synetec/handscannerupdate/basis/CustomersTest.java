/*
 * Drives the customer screens on Robolectric through the LoggedIn rule. Each test opens an
 * activity with job.open, fills views by id and clicks buttons, then checks three things: the
 * toast text, the parameter map that job.lastCall returns for a server action, and whether the
 * screen is finishing. A screen started by another screen is reopened with the Intent that
 * job.started returns, so the steps inside a test must keep their order. The first test takes one
 * customer through add, edit and a recorded visit. The other two open the visit screen directly,
 * with a hand-built customer in the Intent extras.
 */
package com.synetec.handscannerupdate.basis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.synetec.handscanner.LoggedIn;
import com.synetec.handscanner.R;
import com.synetec.handscannerupdate.basis.customer_update.CustomerDetailUpdateActivity;
import com.synetec.handscannerupdate.basis.customer_update.SeeInfoAddActivity;
import com.synetec.handscannerupdate.basis.model.CustomerOrSupplierModel;
import com.synetec.handscannerupdate.wheelview.WheelView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.YearMonth;
import java.util.Map;

/** A customer is added, a customer's details are edited, and a visit to it is recorded. */
@RunWith(RobolectricTestRunner.class)
public class CustomersTest {
	/**
	 * Every test in the class runs against customers.json, handed to the rule once.
	 */
	@Rule
	public final LoggedIn job = new LoggedIn("customers.json");

	/**
	 * Sets the text of the view with the given id. The TextView cast fits the EditTexts and the
	 * picker TextViews alike, so picker fields are filled without opening their pickers.
	 */
	private static void type(Activity screen, int id, String text) {
		((TextView) screen.findViewById(id)).setText(text);
	}

	@Test
	public void aCustomerIsAddedEditedAndVisited() {
		AddCustomActivity add = job.open(AddCustomActivity.class);
		type(add, R.id.et_addcustomer_code, "C009");
		// Only the code has been typed, so the save must be refused with the missing-name toast
		// before any add call is made.
		add.findViewById(R.id.title_sure).performClick();
		assertEquals("请补充完客户名称信息", ShadowToast.getTextOfLatestToast());
		type(add, R.id.et_addcustomer_name, "New Garage");
		type(add, R.id.et_customer_fuzeren, "Mr. Chen");
		type(add, R.id.et_customer_tel, "13911112222");
		type(add, R.id.tv_supplydetail_iskehu, "客户");
		// Puts the same text into the 13 remaining form fields, so that no other required-field
		// check stops the save.
		for (int id : new int[]{R.id.et_customer_telPhone, R.id.tv_customer_pricelevel, R.id.tv_customer_jiesuan, R.id.tv_customer_wuliu, R.id.tv_customer_type,
				R.id.tv_customer_circuit, R.id.tv_customer_quyu, R.id.tv_selectSalesman, R.id.tv_province, R.id.tv_city, R.id.tv_qu, R.id.et_customer_adress, R.id.et_customer_remark})
			type(add, id, "North");
		add.findViewById(R.id.title_sure).performClick();
		// The add sends the typed values under the keys checked here, so the mobile number goes
		// out under mobie.
		Map<String, Object> added = job.lastCall("CustomerAction.CustomerAdd");
		assertEquals("C009", added.get("customerCode"));
		assertEquals("New Garage", added.get("name"));
		assertEquals("Mr. Chen", added.get("linkman"));
		assertEquals("13911112222", added.get("mobie"));
		// settle returns whether the condition came true, so the screen must close once the add
		// has been answered.
		assertTrue(job.settle(add::isFinishing));
		assertEquals("添加成功", ShadowToast.getTextOfLatestToast());

		CustomerOrSupplierModel customer = new CustomerOrSupplierModel();
		customer.id = 1;
		customer.type = 1;
		customer.name = "City Garage";
		// The detail screen reads the customer from the customerOrSupplierModel extra. Id 1 is
		// what the edit must later send back as cid.
		CustomerDetailUpdateActivity detail = job.open(CustomerDetailUpdateActivity.class, new Intent().putExtra("customerOrSupplierModel", customer));
		// The title bar's right button starts the add form. Reopened from the recorded Intent, the
		// form must come up already holding the customer's name.
		detail.findViewById(com.mj_library.R.id.tvParentRightBtn).performClick();
		AddCustomActivity edit = job.open(AddCustomActivity.class, job.started(AddCustomActivity.class));
		assertEquals("City Garage", ((TextView) edit.findViewById(R.id.et_addcustomer_name)).getText().toString());
		type(edit, R.id.et_addcustomer_name, "City Garage Ltd");
		edit.findViewById(R.id.title_sure).performClick();
		Map<String, Object> edited = job.lastCall("CustomerAction.CustomerEdit");
		// String.valueOf lets the check pass whether cid was put in the map as a number or as
		// text.
		assertEquals("1", String.valueOf(edited.get("cid")));
		assertEquals("City Garage Ltd", edited.get("name"));
		assertTrue(job.settle(edit::isFinishing));
		assertEquals("修改成功", ShadowToast.getTextOfLatestToast());

		// The info tab is opened first so that its add button can be clicked.
		detail.findViewById(R.id.tv_seeInfo).performClick();
		detail.findViewById(R.id.lr_add).performClick();
		SeeInfoAddActivity visit = job.open(SeeInfoAddActivity.class, job.started(SeeInfoAddActivity.class));
		// With no follow-up time chosen, the save is refused with this toast.
		visit.findViewById(R.id.title_sure).performClick();
		assertEquals("客户和实际跟进时间不能为空!", ShadowToast.getTextOfLatestToast());
		visit.findViewById(R.id.rl_selectTime).performClick();
		// Completing the date popup writes the chosen time into tv_selectTime. That exact text
		// must then go out as followupdate.
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.data_picker_complete).performClick();
		String time = ((TextView) visit.findViewById(R.id.tv_selectTime)).getText().toString();
		type(visit, R.id.et_ask, "check brake stock");
		visit.findViewById(R.id.title_sure).performClick();
		Map<String, Object> visited = job.lastCall("CustomerAction.AddVisitInfo");
		assertEquals("1", visited.get("customerid"));
		assertEquals(time, visited.get("followupdate"));
		assertEquals("check brake stock", visited.get("visitrequirement"));
		assertTrue(job.settle(visit::isFinishing));
	}

	@Test
	public void aVisitAddressThatCannotBeLocatedStaysEmptyAndSendsNothing() {
		CustomerOrSupplierModel customer = new CustomerOrSupplierModel();
		customer.id = 1;
		customer.type = 1;
		customer.name = "City Garage";
		// Besides the model, the visit screen is given the customer id and name as separate
		// extras.
		SeeInfoAddActivity visit = job.open(SeeInfoAddActivity.class, new Intent().putExtra("cusId", "1").putExtra("cusName", "City Garage").putExtra("customerOrSupplierModel", customer));
		visit.findViewById(R.id.rl_selectAdrees).performClick();
		// Waits on a condition that never holds, so only the 1000 bound ends the wait. Any address
		// lookup has that long to run before the field is read.
		job.settle(() -> false, 1000);
		assertEquals("", ((TextView) visit.findViewById(R.id.tv_selectAdrees)).getText().toString());
		// A failed address pick must not send a visit.
		assertTrue(job.calls("CustomerAction.AddVisitInfo").isEmpty());
	}

	@Test
	public void aVisitTimeOnDay31TurnedToFebruaryStaysInFebruary() {
		CustomerOrSupplierModel customer = new CustomerOrSupplierModel();
		customer.id = 1;
		customer.type = 1;
		customer.name = "City Garage";
		SeeInfoAddActivity visit = job.open(SeeInfoAddActivity.class, new Intent().putExtra("cusId", "1").putExtra("cusName", "City Garage").putExtra("customerOrSupplierModel", customer));
		visit.findViewById(R.id.rl_selectTime).performClick();
		View picker = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		WheelView month = picker.findViewById(com.mj_library.R.id.month);
		// Day item 30 is the 31st, chosen while month item 0 (January) is shown. Moving to item 1
		// (February) must pull the day back to February's last day.
		month.setCurrentItem(0);
		((WheelView) picker.findViewById(com.mj_library.R.id.day)).setCurrentItem(30);
		month.setCurrentItem(1);
		picker.findViewById(R.id.data_picker_complete).performClick();
		// Year items count from 1900, so item 124 is 2024 and the expected date is 2024-02-29; in
		// 2023 it would be 2023-02-28. Only the first 10 characters, the date part, are compared.
		int year = ((WheelView) picker.findViewById(com.mj_library.R.id.year)).getCurrentItem() + 1900;
		String time = ((TextView) visit.findViewById(R.id.tv_selectTime)).getText().toString();
		assertEquals(year + "-02-" + YearMonth.of(year, 2).lengthOfMonth(), time.substring(0, 10));
	}
}
