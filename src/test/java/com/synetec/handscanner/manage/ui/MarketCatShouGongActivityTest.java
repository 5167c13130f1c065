/*
 * Checks the manual search form. Picking every store in the store popup and searching starts the
 * product list with all store ids and the non-local flag. Typing into the warehouse search narrows
 * its list to the matches.
 */
package com.synetec.handscanner.manage.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.synetec.handscanner.LoggedIn;
import com.synetec.handscanner.R;
import com.synetec.handscanner.mymodel.ZiYouPeiSAG;
import com.synetec.handscannerupdate.market.mark_up.activity.MarketCatHandProdActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MarketCatShouGongActivityTest {
	@Rule
	public final LoggedIn job = new LoggedIn("parts-search.json");

	@Test
	public void pickingEveryStoreSearchesAllOfThem() {
		MarketCatShouGongActivity screen = job.open(MarketCatShouGongActivity.class, new Intent().putExtra("pag", "1"));
		screen.findViewById(R.id.lr_chain).performClick();
		// The popup is shown after its data loads, so the test waits for it before reading its
		// content view.
		job.settle(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
		View stores = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		stores.findViewById(R.id.rl_ck_all).performClick();
		stores.findViewById(R.id.tv_ok).performClick();
		screen.findViewById(R.id.tv_search).performClick();
		ZiYouPeiSAG search = (ZiYouPeiSAG) job.started(MarketCatHandProdActivity.class).getSerializableExtra("ziYouPeiSAG");
		// Each chain id is followed by a comma, including the last, so two stores give "1,2,".
		assertEquals("1,2,", search.chainids);
		// An islocal of "0" goes along with picking every store.
		assertEquals("0", search.islocal);
	}

	@Test
	public void typingAWarehouseNameListsOnlyTheWarehousesThatMatch() {
		MarketCatShouGongActivity screen = job.open(MarketCatShouGongActivity.class, new Intent().putExtra("pag", "1"));
		screen.findViewById(R.id.Search07).performClick();
		// The search screen is opened from the intent the form started, so it gets the same
		// extras.
		MarketCatSearch01Activity search = job.open(MarketCatSearch01Activity.class, job.started(MarketCatSearch01Activity.class));
		((TextView) search.findViewById(R.id.searchEdit)).setText("Spare");
		assertTrue(job.quiet());
		ListView rows = search.findViewById(R.id.listView);
		// Of the warehouses in the data file, only one name matches "Spare".
		assertEquals(1, rows.getAdapter().getCount());
	}
}
