/*
 * Fills in a new expense claim and checks the AccExpenseAction.AddAccExpense call that saves it.
 * The add screen is reached from the list screen's add button. The claim type comes from a popup
 * list, while the claimant and the detail line's project and department come from a search dialog
 * that pick drives. Detail lines travel as a JSON string under dtlsJson, which is parsed back with
 * Gson so the first line can be checked.
 */
package com.synetec.handscannerupdate.basis.expense.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.synetec.handscanner.LoggedIn;
import com.synetec.handscanner.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

/** An expense claim of a picked type and claimant with one detail line is saved with AddAccExpense. */
@RunWith(RobolectricTestRunner.class)
public class ExpenseListAddActivityTest {
	@Rule
	public final LoggedIn job = new LoggedIn("expense-add.json");

	/**
	 * Waits until the first row of the search list contains the name, then clicks row 0.
	 */
	private void pick(String name) {
		ListView found = (ListView) job.shown(R.id.lv_search_list);
		job.settle(() -> found.getAdapter() != null && found.getAdapter().getCount() > 0 && found.getAdapter().getItem(0).toString().contains(name));
		found.performItemClick(null, 0, 0);
		// the pick puts the name into the search field, whose search comes back before the user goes on
		job.settle(() -> false, 500);
	}

	@Test
	@SuppressWarnings("unchecked")
	public void anExpenseWithADetailLineIsSaved() {
		job.open(ExpenseListActivity.class).findViewById(R.id.lr_addExpense).performClick();
		ExpenseListAddActivity screen = job.open(ExpenseListAddActivity.class, job.started(ExpenseListAddActivity.class));
		// Saving before any type is chosen is refused with the type toast.
		screen.findViewById(R.id.tv_save).performClick();
		assertEquals("报销类型不能为空！", ShadowToast.getTextOfLatestToast());

		// The first row of the type popup is picked, and it must arrive as typeid 1.
		screen.findViewById(R.id.tv_type).performClick();
		((ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.listView)).performItemClick(null, 0, 0);
		// Typing into the search field runs the search whose rows pick waits for.
		screen.findViewById(R.id.tv_man).performClick();
		((TextView) job.shown(R.id.et_custom)).setText("Demo");
		pick("Demo User");
		assertEquals("Demo User", ((TextView) screen.findViewById(R.id.tv_man)).getText().toString());
		RecyclerView details = screen.findViewById(R.id.rv_detail);
		// The first detail row has a holder only once the RecyclerView has laid it out, so the
		// test waits for it before using its views.
		job.settle(() -> details.findViewHolderForAdapterPosition(0) != null);
		View line = details.findViewHolderForAdapterPosition(0).itemView;
		line.findViewById(R.id.tv_project).performClick();
		pick("Taxi fare");
		line.findViewById(R.id.tv_department).performClick();
		pick("Sales");
		((TextView) line.findViewById(R.id.et_money)).setText("120");
		((TextView) screen.findViewById(R.id.et_remark)).setText("trip to Gear Supplier");
		// Amount and remark are typed straight into the row and screen fields before the save.
		screen.findViewById(R.id.tv_save).performClick();

		Map<String, Object> saved = job.lastCall("AccExpenseAction.AddAccExpense");
		assertEquals("1", saved.get("typeid"));
		assertEquals("1", saved.get("empid"));
		assertEquals("trip to Gear Supplier", saved.get("remark"));
		// Gson reads JSON strings as String and JSON numbers as Double. These checks therefore
		// need eid, amt and deptid to be sent as strings.
		Map<String, Object> detail = ((List<Map<String, Object>>) new Gson().fromJson((String) saved.get("dtlsJson"), List.class)).get(0);
		// eid 5 comes from the Taxi fare pick and deptid 1 from the Sales pick.
		assertEquals("5", detail.get("eid"));
		assertEquals("120", detail.get("amt"));
		assertEquals("1", detail.get("deptid"));
		assertTrue(job.settle(screen::isFinishing));
	}
}
