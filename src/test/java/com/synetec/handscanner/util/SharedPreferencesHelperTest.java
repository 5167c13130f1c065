package com.synetec.handscanner.util;

import static org.junit.Assert.assertEquals;



import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class SharedPreferencesHelperTest {

	@Test
	public void aShorterListReplacesALongerOne() {
		SharedPreferencesHelper helper = new SharedPreferencesHelper(RuntimeEnvironment.getApplication());
		helper.putList("history", Arrays.asList("a", "b", "c"));
		helper.putList("history", Arrays.asList("x"));
		assertEquals(Arrays.asList("x"), helper.getList("history"));
	}
}
