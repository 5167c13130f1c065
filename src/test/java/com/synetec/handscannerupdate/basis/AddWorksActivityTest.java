/*
 * Adds and edits work areas from WorksActivity, each through a screen started for a result. The
 * child's result code and intent are handed back to the list with receiveResult. A second
 * GetCargoAccessList call shows that the list reloaded.
 */
package com.synetec.handscannerupdate.basis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.synetec.handscanner.LoggedIn;
import com.synetec.handscanner.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

/** A work area added from the list's add button is sent with its use, and the list shows it on return. */
@RunWith(RobolectricTestRunner.class)
public class AddWorksActivityTest {
	private static final String LIST = "DictionaryManageAction.GetCargoAccessList";

	@Rule
	public final LoggedIn job = new LoggedIn("work-areas.json");

	@Test
	public void anAddedWorkAreaShowsInTheList() {
		WorksActivity list = job.open(WorksActivity.class);
		list.findViewById(R.id.img_search).performClick();
		// img_search is the add button; its intent opens the add screen and later delivers the
		// result.
		Intent add = shadowOf(list).getNextStartedActivityForResult().intent;
		AddWorksActivity screen = job.open(AddWorksActivity.class, add);
		((TextView) screen.findViewById(R.id.et_worksdetail_name)).setText("Side dock");
		screen.findViewById(R.id.title_sure).performClick();
		// A name with no use box ticked only raises a toast.
		assertEquals("请在用途中选择进货或者出货", ShadowToast.getTextOfLatestToast());

		((CheckBox) screen.findViewById(R.id.cb_worksdetail_jinhuo)).setChecked(true);
		screen.findViewById(R.id.title_sure).performClick();
		Map<String, Object> call = job.lastCall("DictionaryManageAction.AddCargoAccess");
		assertEquals("Side dock", call.get("name"));
		// Ticking cb_worksdetail_jinhuo alone sends typeids 30.
		assertEquals("30", call.get("typeids"));
		assertTrue(job.settle(screen::isFinishing));
		shadowOf(list).receiveResult(add, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
		assertTrue(job.settle(() -> job.calls(LIST).size() == 2));
		ListView rows = list.findViewById(R.id.lv_list);
		// This wait is not asserted; the third row must then show the new name.
		job.settle(() -> rows.getAdapter().getCount() > 3);
		// getView builds row 2 directly from the adapter, so no scrolling or drawing is needed.
		TextView name = rows.getAdapter().getView(2, null, rows).findViewById(R.id.works_item_name);
		assertEquals("Side dock", name.getText().toString());
	}

	@Test
	public void anEditedWorkAreaReloadsTheList() {
		WorksActivity list = job.open(WorksActivity.class);
		ListView rows = list.findViewById(R.id.lv_list);
		job.settle(() -> rows.getAdapter().getCount() > 2);
		// Clicking row 1 starts WorksDetailActivity for a result; its intent is read next.
		rows.performItemClick(null, 1, 1);
		Intent edit = shadowOf(list).getNextStartedActivityForResult().intent;
		WorksDetailActivity screen = job.open(WorksDetailActivity.class, edit);
		((TextView) screen.findViewById(R.id.et_worksdetail_name)).setText("Front dock A");
		screen.findViewById(R.id.title_sure).performClick();
		assertEquals("Front dock A", job.lastCall("DictionaryManageAction.UpdateDictionnary").get("name"));
		assertTrue(job.settle(screen::isFinishing));
		// As with the add, the result is passed back by hand and must trigger the second list
		// load.
		shadowOf(list).receiveResult(edit, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
		assertTrue(job.settle(() -> job.calls(LIST).size() == 2));
	}
}
