/*
 * Exercises the search-history DAOs on the Robolectric application's database. Entries come back
 * newest first, one per name, and a repeat replaces the old fields. deleteAll empties the list,
 * and the alliance history keeps only the ten newest entries.
 */
package com.synetec.handscanner.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SearchHistoryDaoTest {

	private static KeHuSearch customer(String name) {
		KeHuSearch k = new KeHuSearch();
		k.setKehuName(name);
		return k;
	}

	private static List<String> names(List<KeHuSearch> rows) {
		List<String> out = new ArrayList<>();
		for (KeHuSearch k : rows) out.add(k.getKehuName());
		return out;
	}

	@Test
	public void savedSearchesComeBackNewestFirstOncePerNameAndDeleteAllEmptiesThem() throws Exception {
		KeHuSearchDao dao = new KeHuSearchDao(RuntimeEnvironment.getApplication());
		dao.insertOrUpdate(customer("Alpha"));
		// The sleeps keep the inserts apart in time so the newest-first order is fixed.
		Thread.sleep(5);
		dao.insertOrUpdate(customer("Beta"));
		Thread.sleep(5);
		KeHuSearch again = customer("Alpha");
		again.setKeId("7");
		// Inserting the same name again with an id moves Alpha to the front as a single entry that
		// now carries id "7".
		dao.insertOrUpdate(again);
		List<KeHuSearch> rows = dao.getAllList();
		assertEquals(List.of("Alpha", "Beta"), names(rows));
		assertEquals("7", rows.get(0).getKeId());
		dao.deleteAll();
		assertTrue(dao.getAllList().isEmpty());
	}

	@Test
	public void historyKeepsOnlyTheTenNewest() throws Exception {
		LianMengDao dao = new LianMengDao(RuntimeEnvironment.getApplication());
		// Twelve inserts, m0 to m11. The ten kept are m11 down to m2, so m0 and m1 are dropped.
		for (int i = 0; i < 12; i++) {
			LianMengSearch s = new LianMengSearch();
			s.setMengName("m" + i);
			dao.insertOrUpdate(s);
			Thread.sleep(2);
		}
		List<LianMengSearch> rows = dao.getAllList();
		assertEquals(10, rows.size());
		assertEquals("m11", rows.get(0).getMengName());
		assertEquals("m2", rows.get(9).getMengName());
	}
}
