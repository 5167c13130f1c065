/*
 * Prints a sales bill's label through WifiPrintStyleUtil to a LocalPrinter, then checks either the
 * text the printer received or the toast shown when the printer can't be used.
 */
package com.synetec.handscannerupdate.basis.prints;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.synetec.handscanner.AppContext;
import com.synetec.handscannerupdate.market.print.BillsPrintBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WifiPrintStyleUtilTest {

	/**
	 * Idling the main looper lets a posted toast appear before it is read. The result is the
	 * latest toast, whatever the outcome was.
	 */
	private static String print(String port) {
		PrinterBean printer = new PrinterBean();
		printer.ip = "127.0.0.1";
		printer.port = port;
		new WifiPrintStyleUtil(AppContext.getInstance()).setOnlyMarkCodePrint(printer, LocalPrinter.salesBill("1"), true);
		shadowOf(Looper.getMainLooper()).idle();
		return ShadowToast.getTextOfLatestToast();
	}

	@Test
	public void theLabelOfASalesBillReachesTheNetworkPrinter() throws Exception {
		try (LocalPrinter device = new LocalPrinter()) {
			print("" + device.port());
			String text = device.text();
			assertTrue(text, text.contains("\"单号：XS2026001\""));
			assertTrue(text, text.contains("\"客户名称：张三汽修\""));
			assertTrue(text, text.contains("1  P-100 刹车片"));
			// The quantity 5 is the sum of the bill's two parts, 2 and 3.
			assertTrue(text, text.contains("\"数量：5\""));
			assertTrue(text, text.contains("HOME"));
			assertTrue(text, text.endsWith("PRINT 1,2\r\n"));
		}
	}

	@Test
	public void aLongMerchantRemarkIsPrintedWhole() throws Exception {
		String remark = "本店所售配件均为原厂正品如有质量问题请于七日内凭本单据到店办理退换谢谢";
		BillsPrintBean bill = LocalPrinter.salesBill("1");
		bill.merchantRemark = remark;
		try (LocalPrinter device = new LocalPrinter()) {
			PrinterBean printer = new PrinterBean();
			printer.ip = "127.0.0.1";
			printer.port = "" + device.port();
			new WifiPrintStyleUtil(AppContext.getInstance()).setOnlyMarkCodePrint(printer, bill, true);
			String text = device.text();
			// The remark is 35 characters long and must arrive as two quoted strings: the first 23
			// characters, then the remaining 12.
			assertTrue(text, text.contains("\"" + remark.substring(0, 23) + "\""));
			assertTrue(text, text.contains("\"" + remark.substring(23) + "\""));
		}
	}

	@Test
	public void withNoPrinterReachableItSaysSo() throws Exception {
		assertEquals("连接不到打印机，请检查地址或者端口是否正确", print("" + LocalPrinter.deadPort()));
		// The port string contains the letter O instead of zeros, so it is not all digits.
		assertEquals("端口必须为纯数字！", print("91OO"));
	}
}
