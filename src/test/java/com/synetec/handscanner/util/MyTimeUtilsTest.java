/*
 * Checks MyTimeUtils' yyyy-MM-dd strings against java.time values counted from today, along with
 * its comparison and empty-input rules.
 */
package com.synetec.handscanner.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.temporal.TemporalAdjusters;

public class MyTimeUtilsTest {

	@Test
	public void reportRangesCountBackFromToday() {
		LocalDate today = LocalDate.now();
		assertEquals(today.toString(), MyTimeUtils.getTime1());
		assertEquals(today.minusDays(7).toString(), MyTimeUtils.getOld7Dates());
		assertEquals(today.withDayOfMonth(1).toString(), MyTimeUtils.getNowMonthFirstDay());
		// Weeks begin on Monday, and on a Monday the week begin is today.
		assertEquals(today.with(TemporalAdjusters.previousOrSame(DayOfWeek.MONDAY)).toString(), MyTimeUtils.getNowWeekBegin());
		// 2024-01-31 plus 30 days is 2024-03-01, since February 2024 has 29 days.
		assertEquals("2024-03-01", MyTimeUtils.getNext30Datas("2024-01-31"));
	}

	@Test
	public void datesCompareLaterFirstAndUnreadableDatesCountAsZero() {
		assertTrue(MyTimeUtils.compare_date("2024-03-02", "2024-03-01"));
		// Equal dates give false: only a strictly later first date gives true.
		assertFalse(MyTimeUtils.compare_date("2024-03-01", "2024-03-01"));
		assertEquals(0, MyTimeUtils.stringToLong("", "yyyy-MM-dd"));
		assertEquals("", MyTimeUtils.dateToString(null, "yyyy-MM-dd"));
	}
}
