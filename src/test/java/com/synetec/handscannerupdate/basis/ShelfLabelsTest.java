/*
 * Opens the shelf screen's batch-add dialog and checks that it refuses a batch without a
 * warehouse. It then picks a warehouse through the warehouse screen's result, fills the range
 * fields, ticks print, and checks the StkShelfAction.AddStkShelfList call. Next, print settings
 * are written to shared preferences, so the Wi-Fi print screen started by the add sends its job to
 * a LocalPrinter on 127.0.0.1. The text that printer received must hold the label line for shelf
 * B-1-1.
 */
package com.synetec.handscannerupdate.basis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.synetec.handscanner.LoggedIn;
import com.synetec.handscanner.R;
import com.synetec.handscannerupdate.basis.model.CangkuModel;
import com.synetec.handscannerupdate.basis.prints.LocalPrinter;
import com.synetec.handscannerupdate.basis.prints.WifiPrintsActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

/** Shelves added in a batch with print ticked go to the Wi-Fi label printer, each label with its shelf and warehouse name. */
@RunWith(RobolectricTestRunner.class)
public class ShelfLabelsTest {
	@Rule
	public final LoggedIn job = new LoggedIn("shelf-labels.json");

	@Test
	public void batchAddedShelvesPrintLabelsWithTheirNames() throws Exception {
		HuojiaActivity screen = job.open(HuojiaActivity.class);
		screen.findViewById(R.id.tv_cangku_dialog).performClick();
		// Views of the dialog opened by tv_cangku_dialog are looked up with job.shown, not on the
		// screen.
		job.shown(R.id.tv_batchSkid).performClick();
		assertEquals("所属仓库不能为空！", ShadowToast.getTextOfLatestToast());

		job.shown(R.id.img_whid).performClick();
		CangkuModel main = new CangkuModel();
		main.id = "1";
		main.name = "Main Warehouse";
		// the warehouse picker hands its row back with RESULT_CANCELED
		shadowOf(screen).receiveResult(job.started(CangkuActivity.class), Activity.RESULT_CANCELED, new Intent().putExtra("cangkuModel", main));
		// Fields and values pair by index: tag B, then the ranges 1 to 1, 1 to 2 and 1 to 1. The
		// call checked below carries warehouse 1, flag B, shelf 1 and layer 2.
		int[] fields = {R.id.et_tag, R.id.et_d1_1, R.id.et_d1_2, R.id.et_d2_1, R.id.et_d2_2, R.id.et_d3_1, R.id.et_d3_2};
		String[] values = {"B", "1", "1", "1", "2", "1", "1"};
		for (int i = 0; i < fields.length; i++) ((TextView) job.shown(fields[i])).setText(values[i]);
		((CompoundButton) job.shown(R.id.ck)).setChecked(true);
		// With print ticked, the add goes on to start the Wi-Fi print screen used below.
		job.shown(R.id.tv_batchSkid).performClick();
		Map<String, Object> add = job.lastCall("StkShelfAction.AddStkShelfList");
		assertEquals("1|B|1|2", add.get("whid") + "|" + add.get("flag") + "|" + add.get("shelf") + "|" + add.get("layer"));

		// The printer is opened before the preferences are written, because its port goes into the
		// WIFILIST entry.
		LocalPrinter printer = new LocalPrinter();
		String style = "{\"id\":\"5\",\"name\":\"Shelf label\",\"stylename\":\"Shelf label\",\"xmlData\":\"<StiSerializer>\\n<Pages>\\n<Page1>\\n<Columns>1</Columns>\\n"
				+ "<ColumnWidth>6</ColumnWidth>\\n<ColumnGaps>0.2</ColumnGaps>\\n<PageWidth>6</PageWidth>\\n<PageHeight>4</PageHeight>\\n<Components>\\n<Text1>\\n"
				+ "<ClientRectangle>0.2,0.2,5,0.6</ClientRectangle>\\n<Name>Text1</Name>\\n<Text>Shelf {Data.name} {Data.storename}</Text>\\n<Font>Arial,10</Font>\\n"
				+ "</Text1>\\n</Components>\\n</Page1>\\n</Pages>\\n</StiSerializer>\"}";
		// a Wi-Fi label printer and the label style, as the print settings save them (the style under the print's key and the template's)
		RuntimeEnvironment.getApplication().getSharedPreferences("SharedPreferencesHelper", Context.MODE_PRIVATE).edit().putString("PRINTPCANDAPP", "APP").putString("ISWIFIORBILLS", "WIFI")
				.putString("WIFILIST", "[{\"name\":\"Label printer\",\"ip\":\"127.0.0.1\",\"port\":\"" + printer.port() + "\",\"isSelect\":true}]")
				.putString("PRINTSTYLEMODLE1", style).putString("PRINTSTYLEMODLE111", style).commit();
		// The print screen is opened with the Intent the add started, and its print button sends
		// the job.
		job.open(WifiPrintsActivity.class, job.started(WifiPrintsActivity.class)).findViewById(R.id.tv_print).performClick();
		// The text is read before close and passed as the failure message, so a failed check shows
		// what was printed. The template text is Shelf {Data.name} {Data.storename}, so shelf
		// B-1-1 in Main Warehouse must print as Shelf B-1-1 Main Warehouse.
		String label = printer.text();
		printer.close();
		assertTrue(label, label.contains("\"Shelf B-1-1 Main Warehouse\""));
	}
}
