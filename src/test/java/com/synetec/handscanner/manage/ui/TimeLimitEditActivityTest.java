/*
 * Checks that saving an active time-limited item whose isindex is "0" sends isindex as the number
 * 0 in the edit call.
 */
package com.synetec.handscanner.manage.ui;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.synetec.handscanner.LoggedIn;
import com.synetec.handscanner.R;
import com.synetec.handscanner.model.SecondKillAndGroupBuy;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TimeLimitEditActivityTest {
	@Rule
	public final LoggedIn job = new LoggedIn("empty.json");

	@Test
	public void savingAnActiveItemThatIsNotRecommendedKeepsItOffTheHomePage() {
		SecondKillAndGroupBuy item = new SecondKillAndGroupBuy();
		item.id = "12";
		item.prodid = "5";
		item.prodname = "Brake pad";
		item.state = "1";
		item.isindex = "0";
		TimeLimitEditActivity screen = job.open(TimeLimitEditActivity.class, new Intent().putExtra("secondkillandgroupbuy", item));
		screen.findViewById(R.id.tv_save).performClick();
		// The string "0" from the item arrives in the recorded call as a long, hence 0L.
		assertEquals(0L, job.lastCall("ActivityAction.ActivityEdit").get("isindex"));
	}
}
