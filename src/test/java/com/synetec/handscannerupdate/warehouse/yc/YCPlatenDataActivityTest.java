/*
 * Searches platen data by new drawing number across two screens using yc-platen.json. The form,
 * opened with tag 2, first asks for the company's top rent id. It then starts the info screen,
 * which sends the typed drawing number and that rent id in its search and lists the matching
 * platens.
 */
package com.synetec.handscannerupdate.warehouse.yc;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.synetec.handscanner.LoggedIn;
import com.synetec.handscanner.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class YCPlatenDataActivityTest {
	@Rule
	public final LoggedIn job = new LoggedIn("yc-platen.json");

	@Test
	public void aPlatenSearchByNewDrawingNumberListsItsPlatens() {
		// The tag extra value 2 selects the platen form and its title.
		YCPlatenDataActivity form = job.open(YCPlatenDataActivity.class, new Intent().putExtra("tag", 2));
		assertEquals("压盘数据", ((TextView) form.findViewById(butterknife.R.id.title)).getText().toString());
		RecyclerView fields = form.findViewById(R.id.recyView);
		// The form's input fields are rows of a RecyclerView, so the first row must be bound
		// before text can be typed into it.
		job.settle(() -> fields.findViewHolderForAdapterPosition(0) != null);
		((TextView) fields.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.et_message)).setText("YC-7");
		form.findViewById(R.id.tv_search).performClick();
		// The search first requests GetMyBelongTop for company 1001; the 880 checked below as
		// topRentId comes from that reply.
		assertEquals("1001", job.lastCall("CompanyAction.GetMyBelongTop").get("companyId"));
		job.settle(() -> shadowOf(form).peekNextStartedActivity() != null);

		// The intent the form started is replayed through job.open, so the info screen receives
		// the form's extras.
		YCPlatenDataInfoActivity list = job.open(YCPlatenDataInfoActivity.class, shadowOf(form).getNextStartedActivity());
		Map<String, Object> search = job.lastCall("DmsEpcAction.GetEbsPlatenDatas");
		assertEquals("YC-7", search.get("newDrawingno"));
		assertEquals("880", search.get("topRentId"));
		RecyclerView rows = list.findViewById(R.id.rv);
		job.settle(() -> rows.findViewHolderForAdapterPosition(0) != null);
		View row = rows.findViewHolderForAdapterPosition(0).itemView;
		assertEquals("Y-07", ((TextView) row.findViewById(R.id.tv_drawingno)).getText().toString());
		assertEquals("pull", ((TextView) row.findViewById(R.id.tv_pattern)).getText().toString());
		// Values from the first platen in the reply, checked to confirm the row binds these
		// fields.
		assertEquals("240", ((TextView) row.findViewById(R.id.tv_soupSizeEnd)).getText().toString());
	}
}
