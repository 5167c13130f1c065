/*
 * Adds a warehouse through AddCangkuActivity after an empty name is refused with a toast. The type
 * comes from a popup list filled by GetStoreKindList. AddStore must carry the typed name and
 * remark and the picked row's kind id.
 */
package com.synetec.handscannerupdate.basis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ListView;
import android.widget.TextView;

import com.synetec.handscanner.LoggedIn;
import com.synetec.handscanner.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class AddCangkuActivityTest {
	private static final String ADD = "BasStoreAction.AddStore";

	@Rule
	public final LoggedIn job = new LoggedIn("warehouse-add.json");

	@Test
	public void aNamedWarehouseOfAPickedTypeIsAdded() {
		AddCangkuActivity screen = job.open(AddCangkuActivity.class);
		screen.findViewById(R.id.title_sure).performClick();
		assertEquals("请补充完仓库名称信息", ShadowToast.getTextOfLatestToast());

		((TextView) screen.findViewById(R.id.et_addcangku_name)).setText("North Depot");
		((TextView) screen.findViewById(R.id.et_addcangku_beizhu)).setText("by the ring road");
		screen.findViewById(R.id.tv_addcangku_type).performClick();
		// The returned call is not used.
		job.lastCall("BasStoreAction.GetStoreKindList");
		// The settle result is not asserted here, so a missing popup fails on the next line
		// instead.
		job.settle(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
		ListView kinds = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.listView);
		// Position 1 picks Returns store, whose kind id 5 is what AddStore sends.
		kinds.performItemClick(null, 1, 1);
		assertEquals("Returns store", ((TextView) screen.findViewById(R.id.tv_addcangku_type)).getText().toString());
		// Picking a type sends no AddStore by itself.
		assertTrue(job.calls(ADD).isEmpty());

		screen.findViewById(R.id.title_sure).performClick();
		Map<String, Object> add = job.lastCall(ADD);
		assertEquals("North Depot", add.get("name"));
		assertEquals("5", add.get("kind"));
		assertEquals("by the ring road", add.get("remark"));
		// A successful add finishes the screen.
		assertTrue(job.settle(screen::isFinishing));
	}
}
