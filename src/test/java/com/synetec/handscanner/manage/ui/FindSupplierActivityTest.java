/*
 * Checks that an inbound supplier search, opened with pag "1", groups its query by supplier and
 * shows an empty list when the server returns no item groups.
 */
package com.synetec.handscanner.manage.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;

import com.synetec.handscanner.LoggedIn;
import com.synetec.handscanner.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FindSupplierActivityTest {
	@Rule
	public final LoggedIn job = new LoggedIn("find-supplier.json");

	@Test
	public void anInboundSearchWithoutItemGroupsShowsAnEmptyList() {
		FindSupplierActivity screen = job.open(FindSupplierActivity.class, new Intent().putExtra("pag", "1"));
		// quiet reports whether all pending work finished; it must, before the list is read.
		assertTrue(job.quiet());
		assertEquals("bySupply", job.lastCall("ProductAction.SearchPurchaseProductsByGroup").get("groupBy"));
		assertEquals(0, ((ListView) screen.findViewById(R.id.listView)).getAdapter().getCount());
	}
}
