/*
 * Opens WifiPrintsActivity with four shelves as the data extra and TYPE_SKID as the print type,
 * and expects one parts-list row per shelf.
 */
package com.synetec.handscannerupdate.basis.prints;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.ListView;

import com.synetec.handscanner.LoggedIn;
import com.synetec.handscanner.R;
import com.synetec.handscanner.model.Produce;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class WifiPrintsActivityTest {
	@Rule
	public final LoggedIn app = new LoggedIn("empty.json");

	@Test
	public void fourNewShelvesGetFourLabels() {
		ArrayList<Produce> shelves = new ArrayList<>();
		for (String name : new String[]{"B-1-1", "B-1-2", "B-2-1", "B-2-2"}) {
			Produce shelf = new Produce();
			shelf.name = name;
			shelf.storename = "Main warehouse";
			shelves.add(shelf);
		}
		// The ArrayList of Produce goes in through the Serializable extra.
		Intent intent = new Intent().putExtra("data", shelves).putExtra("TYPE_PRINT", "TYPE_SKID");
		WifiPrintsActivity screen = app.open(WifiPrintsActivity.class, intent);
		// The count is read straight after opening with no waiting, so the rows come from the
		// Intent alone.
		assertEquals(4, ((ListView) screen.findViewById(R.id.lv_parts)).getAdapter().getCount());
	}
}
