/*
 * Tests the display formatting, the day-count timeout checks, the period membership check and the
 * date differences of MySimpleDateFormatUtils. Fixed times are built with the class's own
 * DATE_TIME_FORMAT_5 pattern.
 */
package com.synetec.android.common.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class MySimpleDateFormatUtilsTest {

	/**
	 * Builds a Date from a 14-digit timestamp using the pattern under test, so the test and the
	 * code parse alike.
	 */
	private static Date at(String yyyyMMddHHmmss) throws Exception {
		return new java.text.SimpleDateFormat(MySimpleDateFormatUtils.DATE_TIME_FORMAT_5).parse(yyyyMMddHHmmss);
	}

	@Test
	public void serverTimesAreReformattedForDisplayAndUnreadableOnesShownAsGiven() {
		// The seconds are dropped. The last assertion shows that a string without a time part is
		// returned unchanged.
		assertEquals("2024-03-05 14:30", MySimpleDateFormatUtils.toFormatDate("20240305143012"));
		assertEquals("2024.03.05 - 14:30", MySimpleDateFormatUtils.toFormatDate1("2024-03-05 14:30:12"));
		assertEquals("2024.03.05 - 14:30", MySimpleDateFormatUtils.toFormatDate3("2024/03/05 14:30:12"));
		assertEquals("2024-03-05", MySimpleDateFormatUtils.toFormatDate1("2024-03-05"));
	}

	@Test
	public void timeOutCountsWholeDaysInclusiveForDatesAndExclusiveForDateStrings() throws Exception {
		// Date arguments: exactly three days apart counts as timed out for a limit of 3, while
		// three days less one hour does not.
		assertTrue(MySimpleDateFormatUtils.compareTimeOutByTwoDates(at("20240301000000"), at("20240304000000"), 3));
		assertFalse(MySimpleDateFormatUtils.compareTimeOutByTwoDates(at("20240301000000"), at("20240303230000"), 3));
		// String arguments: three days apart is not enough, four days is. A value that cannot be
		// parsed yields false.
		assertFalse(MySimpleDateFormatUtils.compareTimeOutByTwoDates("2024-03-01", "2024-03-04", 3));
		assertTrue(MySimpleDateFormatUtils.compareTimeOutByTwoDates("2024-03-01", "2024-03-05", 3));
		assertFalse(MySimpleDateFormatUtils.compareTimeOutByTwoDates("2024-03-01", "bad", 0));
	}

	@Test
	public void aTimeBelongsToAPeriodIncludingBothEnds() throws Exception {
		Date begin = at("20240301080000"), end = at("20240301180000");
		assertTrue(MySimpleDateFormatUtils.belongCalendar(begin, begin, end));
		assertTrue(MySimpleDateFormatUtils.belongCalendar(at("20240301120000"), begin, end));
		assertTrue(MySimpleDateFormatUtils.belongCalendar(end, begin, end));
		assertFalse(MySimpleDateFormatUtils.belongCalendar(at("20240301180100"), begin, end));
	}

	@Test
	public void differenceIsTruncatedInTheAskedUnit() throws Exception {
		Date a = at("20240301000000"), b = at("20240302013000");
		// The gap is one day and ninety minutes, which is 91800 seconds in unit 0 and 25 whole
		// hours in unit 2. Reversed, unit 3 truncates toward zero to -1, and unit 4 gives 0.
		assertEquals(91800, MySimpleDateFormatUtils.getDifference(a, b, 0));
		assertEquals(25, MySimpleDateFormatUtils.getDifference(a, b, 2));
		assertEquals(-1, MySimpleDateFormatUtils.getDifference(b, a, 3));
		assertEquals(0, MySimpleDateFormatUtils.getDifference(a, b, 4));
	}
}
