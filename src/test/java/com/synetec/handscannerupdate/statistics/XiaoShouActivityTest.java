package com.synetec.handscannerupdate.statistics;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import com.synetec.handscanner.LoggedIn;
import com.synetec.handscanner.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
// A screen tall enough to show the empty list's end before the first page comes back.
@Config(qualifiers = "h1200dp")
public class XiaoShouActivityTest {
	@Rule
	public final LoggedIn app = new LoggedIn("sales-report.json");

	@Test
	public void theFirstPageFillsTheSummaryAndNoMoreIsAskedUnscrolled() {
		XiaoShouActivity screen = app.open(XiaoShouActivity.class);
		View page = screen.framents.get(0).getView();
		TextView amount = page.findViewById(R.id.zongShouMoney);
		app.settle(() -> amount.length() > 0);
		assertEquals("1000", amount.getText().toString());
		assertEquals("3", ((TextView) page.findViewById(R.id.chuMoney)).getText().toString());
		assertEquals(1, app.calls("ReportsAction.SalesReport").size());
	}
}
