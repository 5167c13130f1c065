/*
 * Pins how MyDoubleUtils and MyIntegerUtils round and fall back. Sums and differences round half
 * up to two places without trailing zeros. Products, quotients and the Keep variants keep three
 * places. Empty or null operands count as zero.
 */
package com.synetec.handscanner.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MyDoubleUtilsTest {

	@Test
	public void sumsAndDifferencesRoundHalfUpToCentsWithoutTrailingZeros() {
		// 1.005 must give 1.01, and 0.1 plus 0.2 must give exactly 0.3.
		assertEquals("1.01", MyDoubleUtils.add("1.005", "0"));
		assertEquals("0.3", MyDoubleUtils.add("0.1", "0.2"));
		assertEquals("10", MyDoubleUtils.sub("10.50", "0.5"));
		assertEquals("2.5", MyDoubleUtils.add("", "2.5"));
		assertEquals("-2.5", MyDoubleUtils.sub(null, "2.5"));
		assertEquals("0.2", MyDoubleUtils.sub(0.3, 0.1));
	}

	@Test
	public void unreadableAmountsGiveZeroForSumsAndQuotientsButFailDifferencesAndProducts() {
		assertEquals("0", MyDoubleUtils.add("abc", "1"));
		// Dividing by zero gives 0, not an exception.
		assertEquals("0", MyDoubleUtils.divideDouble("1", "0"));
		assertThrows(() -> MyDoubleUtils.sub("abc", "1"));
		assertThrows(() -> MyDoubleUtils.multiplyDouble("2", "x"));
	}

	/**
	 * Passes only on NumberFormatException. Any other exception escapes and fails the test, and a
	 * normal return raises AssertionError.
	 */
	private static void assertThrows(Runnable r) {
		try {
			r.run();
		} catch (NumberFormatException expected) {
			return;
		}
		throw new AssertionError("no NumberFormatException");
	}

	@Test
	public void productsQuotientsAndKeepSumsKeepThreeDecimals() {
		assertEquals("3.333", MyDoubleUtils.multiplyDouble("10", "0.33333"));
		assertEquals("1.005", MyDoubleUtils.addKeep("1.005", ""));
		// 1 minus 0.0004 is 0.9996, which rounds to 1.000 at three places and shows as 1.
		assertEquals("1", MyDoubleUtils.subKeep("1", "0.0004"));
		assertEquals("2.5", MyDoubleUtils.divideDouble("10", "4"));
	}

	@Test
	public void displayedAmountsKeepOrDropCents() {
		assertEquals("3.00", MyDoubleUtils.exactTwoDecimalPlaces("3"));
		assertEquals("", MyDoubleUtils.exactTwoDecimalPlaces(" "));
		assertEquals("abc", MyDoubleUtils.exactTwoDecimalPlaces("abc"));
		// 2.999 gives 2.99, so formatDouble drops the third place rather than rounding up.
		assertEquals("2.99", MyDoubleUtils.formatDouble(2.999));
		assertEquals("10.5", MyDoubleUtils.subZeroAndDot("10.500"));
		assertEquals("100", MyDoubleUtils.subZeroAndDot("100"));
		assertEquals("1234.5", MyDoubleUtils.abs("-1,234.5"));
	}

	@Test
	public void amountsCloserThanHalfACentCompareEqual() {
		assertEquals(0, MyDoubleUtils.compareD("1.004", "1"), 0);
		assertEquals(1, MyDoubleUtils.compareD("1.01", "1"), 0);
		assertEquals(-1, MyDoubleUtils.compareD("", "0.01"), 0);
	}

	@Test
	public void countsParseWithThousandsCommasAndUnreadableOnesAreZero() {
		// Commas are removed before parsing, but a decimal count is unreadable and gives 0.
		assertEquals(1234, MyIntegerUtils.parseInt("1,234"));
		assertEquals(0, MyIntegerUtils.parseInt("1.5"));
		assertEquals(0, MyIntegerUtils.parseInt(" "));
		assertEquals(1234.5, MyIntegerUtils.parseDouble("1,234.5"), 0);
		assertEquals(0, MyIntegerUtils.parseDouble("n/a"), 0);
		assertEquals(2.5f, MyIntegerUtils.parseFloat("2.5"), 0);
	}
}
