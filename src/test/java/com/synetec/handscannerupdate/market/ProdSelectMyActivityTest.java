/*
 * Robolectric tests for the parts-selection screens. They cover the tab opened from a car's EPC
 * category, a tab click that replaces the shown fragment, a marked drawing whose save cannot
 * write, and the end of load-more on platform parts. Each screen is opened with the extras it
 * reads, and is checked through its views, its toasts and the calls LoggedIn records.
 */
package com.synetec.handscannerupdate.market;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Environment;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.synetec.handscanner.LoggedIn;
import com.synetec.handscanner.R;
import com.synetec.handscanner.model.CarModel;
import com.synetec.handscannerupdate.mymodle.ProdMoreParmtModel;
import com.synetec.handscannerupdate.mymodle.Workbench_prodModle;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class ProdSelectMyActivityTest {
	@Rule
	public final LoggedIn app = new LoggedIn("epc-parts.json");

	@Test
	public void aCategoryChosenOnTheCarsEpcPageOpensItsPartsTab() {
		CarModel car = new CarModel();
		car.name = "Lavida 2018 1.5L";
		ArrayList<CarModel> levels = new ArrayList<>();
		levels.add(car);
		Workbench_prodModle category = new Workbench_prodModle();
		category.id = "1";
		category.categoryname = "发动机";
		// With isEPCBottomData, a category and a one-level car list, the screen opens on that
		// category's tab, which must read 常用件 and show two parts.
		Intent intent = new Intent().putExtra("carModel", car).putExtra("isEPCBottomData", true)
				.putExtra("workbench_prodModle", category).putExtra("mSelectCarHorizontList", levels);
		ProdSelectMyActivity screen = app.open(ProdSelectMyActivity.class, intent);

		assertEquals("常用件", ((TextView) screen.findViewById(R.id.tv_allCarName)).getText().toString());
		GridView parts = screen.findViewById(R.id.gv_damage);
		assertEquals(2, parts.getAdapter().getCount());
	}

	@Test
	public void aTappedTabReplacesThePartsShownBefore() {
		ProdSelectMyActivity screen = app.open(ProdSelectMyActivity.class, new Intent().putExtra("carModel", new CarModel()));
		((AdapterView<?>) screen.findViewById(R.id.hv_title)).performItemClick(null, 1, 0);
		// The condition never holds, so this settle serves only as a wait of 500 for the tab's
		// fragment to be swapped in.
		app.settle(() -> false, 500);
		// One child in the fragment container means the new tab replaced the old one instead of
		// stacking on top of it.
		assertEquals(1, ((ViewGroup) screen.findViewById(R.id.fg_selectCar)).getChildCount());
		assertEquals("保养件", ((TextView) screen.findViewById(R.id.tv_allCarName)).getText().toString());
	}

	@Test
	public void aMarkedDrawingThatCannotBeWrittenIsNotToldSaved() throws Exception {
		PartsListActivity screen = app.open(PartsListActivity.class);
		// a file stands where the pictures' folder goes, so no picture can be written there
		new File(Environment.getExternalStorageDirectory(), "qpy").createNewFile();
		screen.findViewById(R.id.iv_svg_zoom).performClick();
		screen.findViewById(R.id.iv_svg_img_edit).performClick();
		app.shown(R.id.tv_save).performClick();
		// The failed write must give this toast rather than report the drawing saved.
		assertEquals("保存失败", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void anEmptyNextPageOfPlatformPartsEndsTheLoadMore() {
		// The search opens with a blank ProdMoreParmtModel and an empty OE list.
		Intent intent = new Intent().putExtra("prodMoreParmtModel", new ProdMoreParmtModel()).putExtra("mListOE", new ArrayList<Object>());
		QpyProdSearchActivity search = app.open(QpyProdSearchActivity.class, intent);
		ListView list = search.findViewById(R.id.xLv);
		app.settle(() -> list.getAdapter().getCount() == 12);
		// Row 11 is the last of 12, the load-more row, kept so its text can be read after the
		// click.
		TextView more = (TextView) list.getAdapter().getView(11, null, list);
		more.performClick();
		// The second GetPlatformProducts call is the load-more request; quiet then lets its empty
		// reply land.
		assertTrue(app.settle(() -> app.calls("ProductAction.GetPlatformProducts").size() == 2));
		assertTrue(app.quiet());
		assertEquals("没有更多数据了", more.getText().toString());
	}
}
