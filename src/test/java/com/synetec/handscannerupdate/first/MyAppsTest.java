/*
 * Works the tab editor reached from the second main tab, then the favourites list of
 * AllFunditionActivity. Each step checks the request map and the label the screen shows
 * afterwards. The tab list starts with one entry, base: deleting it is refused, a statistics tab
 * is added from the second group, and then base can be deleted. In the app list the first entry
 * starts unfavoured and the second favoured, and each click flips one of them.
 */
package com.synetec.handscannerupdate.first;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.synetec.handscanner.LoggedIn;
import com.synetec.handscanner.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The user arranges the second tab's sub-tabs (add one, delete one, never the last) and the workbench's favourite apps. */
@RunWith(RobolectricTestRunner.class)
public class MyAppsTest {
	@Rule
	public final LoggedIn job = new LoggedIn("my-apps.json");

	private static String name(RecyclerView list, int position) {
		return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.tvTabName)).getText().toString();
	}

	private static String tag(ListView list, int position) {
		// getView with no convertView builds a fresh row from the adapter's current data, so the
		// label reflects the latest state.
		return ((TextView) list.getAdapter().getView(position, null, list).findViewById(R.id.tv_tagAdd)).getText().toString();
	}

	@Test
	public void subTabsAndFavouritesAreArranged() {
		UpdateMainActivity main = job.open(UpdateMainActivity.class);
		main.updateMainFragment.getNavigationView().setSelectedItemId(R.id.main_tab_b);
		assertTrue(job.settle(() -> main.findViewById(R.id.ivMoreTabBtn) != null));
		main.findViewById(R.id.ivMoreTabBtn).performClick();
		job.lastCall("CommonAction.GetBaseAppTab");
		RecyclerView mine = (RecyclerView) job.shown(R.id.rvMyTabList);
		job.settle(() -> mine.findViewHolderForAdapterPosition(0) != null);
		mine.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ivTabDelBtn).performClick();
		// The refusal is a custom toast view, so its text is read from tv_toast_content rather
		// than as plain toast text.
		assertEquals("至少保留一个导航菜单哦~", ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tv_toast_content)).getText().toString());
		// While the last tab is protected, no delete request may go out.
		assertTrue(job.calls("CommonAction.DeleteMyAppTab").isEmpty());

		RecyclerView groups = (RecyclerView) job.shown(R.id.rvAllTabItemList);
		job.settle(() -> groups.findViewHolderForAdapterPosition(1) != null);
		// Group row 1 holds its own RecyclerView of tabs, and its first entry is the statistics
		// tab.
		RecyclerView business = groups.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.rvAllTabNameList);
		business.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ivTabAddBtn).performClick();
		assertEquals("statistics", job.lastCall("CommonAction.AddMyAppTab").get("code"));
		assertTrue(job.settle(() -> mine.findViewHolderForAdapterPosition(1) != null && "统计".equals(name(mine, 1))));
		// With two tabs present, row 0 (base) may now be deleted.
		mine.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ivTabDelBtn).performClick();
		assertEquals("base", job.lastCall("CommonAction.DeleteMyAppTab").get("code"));
		assertTrue(job.settle(() -> mine.getAdapter().getItemCount() == 1 && "统计".equals(name(mine, 0))));

		ListView apps = job.open(AllFunditionActivity.class, new Intent().putExtra("tag", 2)).findViewById(R.id.lv_list);
		job.lastCall("ModuleAction.GetDeskModuleList");
		job.settle(() -> apps.getAdapter().getCount() == 2);
		assertEquals("添加常用", tag(apps, 0));
		apps.getAdapter().getView(0, null, apps).findViewById(R.id.tv_tagAdd).performClick();
		// Module ids 11 and 12 belong to rows 0 and 1.
		assertEquals("11", job.lastCall("ModuleAction.AddToFavorite").get("module_id"));
		assertTrue(job.settle(() -> "已添加".equals(tag(apps, 0))));
		apps.getAdapter().getView(1, null, apps).findViewById(R.id.tv_tagAdd).performClick();
		assertEquals("12", job.lastCall("ModuleAction.RemoveFavorite").get("module_id"));
		assertTrue(job.settle(() -> "添加常用".equals(tag(apps, 1))));
	}
}
