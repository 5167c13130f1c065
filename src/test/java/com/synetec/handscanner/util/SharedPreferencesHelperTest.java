/*
 * Checks that values written through one SharedPreferencesHelper are read through others built on
 * the same Context. It also checks that a removed key reads as an empty string, and that list
 * writes replace earlier lists without touching other keys.
 */
package com.synetec.handscanner.util;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class SharedPreferencesHelperTest {

	@Test
	public void aDraftSavedByOneScreenIsReadByAnotherUntilRemoved() {
		Context app = RuntimeEnvironment.getApplication();
		new SharedPreferencesHelper(app).putString("u1PD001", "[{\"qty\":\"2\"}]");
		SharedPreferencesHelper other = new SharedPreferencesHelper(app);
		assertEquals("[{\"qty\":\"2\"}]", other.getString("u1PD001"));
		other.remove("u1PD001");
		// After remove, a fresh helper reads an empty string, not null.
		assertEquals("", new SharedPreferencesHelper(app).getString("u1PD001"));
	}

	@Test
	public void aShorterListReplacesALongerOne() {
		SharedPreferencesHelper helper = new SharedPreferencesHelper(RuntimeEnvironment.getApplication());
		helper.putList("history", Arrays.asList("a", "b", "c"));
		helper.putList("history", Arrays.asList("x"));
		// The one-item list must replace the three-item one, with no b or c left.
		assertEquals(Arrays.asList("x"), helper.getList("history"));
	}

	@Test
	public void savingADataListKeepsTheOtherSettings() {
		SharedPreferencesHelper helper = new SharedPreferencesHelper(RuntimeEnvironment.getApplication());
		helper.putString("printer_name", "GP-3120");
		helper.setDataList("recent", Arrays.asList("a", "b"));
		// The printer name stored earlier must survive setDataList.
		assertEquals("GP-3120", helper.getString("printer_name"));
		assertEquals(Arrays.asList("a", "b"), helper.getDataList("recent"));
	}
}
