/*
 * Pins StringUtil's text rules: blank is empty, sameness ignores case and outer spaces, and
 * numbers parse only when wholly valid. The text null shows as empty, and money shows with two
 * decimals.
 */
package com.synetec.handscanner.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class StringUtilTest {

	@Test
	public void blankTextAndEmptyCollectionsCountAsEmpty() {
		// Whitespace alone counts as empty, but the text 0 does not.
		assertTrue(StringUtil.isEmpty(" \t"));
		assertTrue(StringUtil.isEmpty((Object) null));
		assertTrue(StringUtil.isEmpty(new ArrayList<String>()));
		assertFalse(StringUtil.isEmpty("0"));
		// isSet returns the fallback when the first value is blank.
		assertEquals("-", StringUtil.isSet("  ", "-"));
	}

	@Test
	public void sameIgnoresCaseAndOuterSpacesAndTwoEmptiesAreSame() {
		assertTrue(StringUtil.isSame(" abc ", "ABC"));
		assertTrue(StringUtil.isSame(null, ""));
		assertFalse(StringUtil.isSame("1", null));
	}

	@Test
	public void numbersParseOnlyWhenWhollyValidElseTheDefault() {
		assertEquals(12, StringUtil.parseInt("12"));
		assertEquals(0, StringUtil.parseInt("12.5"));
		assertEquals(7, StringUtil.parseInt("x", 7));
		assertEquals(2.5, StringUtil.parseDouble("2.5"), 0);
		// Unlike MyIntegerUtils, a comma makes the text unreadable here, so the default 0 comes
		// back.
		assertEquals(0, StringUtil.parseDouble("1,234"), 0);
		assertEquals(9L, StringUtil.parseLong("", 9L));
	}

	@Test
	public void nullTextFromTheServerIsShownAsEmptyZeroOrZeroPrice() {
		// The word null, even padded, reads as empty; other text is trimmed.
		assertEquals("", StringUtil.parseEmpty(" null "));
		assertEquals("ab", StringUtil.parseEmpty(" ab "));
		assertEquals("0", StringUtil.parseEmptyNumber(" "));
		assertEquals("￥12.5", StringUtil.parseEmptyPrice(" 12.5 "));
		assertEquals("￥0", StringUtil.parseEmptyPrice("null"));
	}

	@Test
	public void moneyIsShownWithTwoDecimals() {
		// 1234567.005 rounds half up to .01 and gains thousands commas.
		assertEquals("1,234,567.01", StringUtil.saveTwoMoneyDocto("1234567.005"));
		assertEquals("0.00", StringUtil.saveTwoMoneyDocto(""));
		assertEquals("3.00", StringUtil.saveTwoDocto("3"));
		assertEquals("1.01", StringUtil.exactValue("1.005"));
		assertEquals("abc", StringUtil.exactValue("abc"));
		assertEquals("10.5", StringUtil.subZeroAndDot("10.500"));
	}

	@Test
	public void twoDaysApartIsMoreThanADay() {
		// One day in milliseconds: two days apart passes, one hour apart does not.
		long day = 24 * 3600 * 1000L;
		assertTrue(StringUtil.dateBetween(day, 3 * day));
		assertFalse(StringUtil.dateBetween(day, day + 3600 * 1000L));
	}
}
