/*
 * Robolectric tests send bills and labels to a LocalPrinter listening on a local port, then check
 * the printer commands it received as text. The connect helper opens a WIFI connection under
 * PrintDeviceUpdateActivity.id, and the print utilities write through that same id. The port is
 * closed before the received text is read. The batch label tests pass a PrinterBean with the same
 * address and port instead. The checks cover copies, line and total texts, hidden prices, a QR
 * code below the text lines, and the state broadcast for a dead port.
 */
package com.synetec.handscannerupdate.market.blue_print_new;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import com.synetec.handscanner.AppContext;
import com.synetec.handscannerupdate.basis.prints.LocalPrinter;
import com.synetec.handscannerupdate.basis.prints.PrinterBean;
import com.synetec.handscannerupdate.market.DaBaoPrintActivity;
import com.synetec.handscannerupdate.market.blue_print_new.util.DeviceConnFactoryManager;
import com.synetec.handscannerupdate.market.print.BillsPrintBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@RunWith(RobolectricTestRunner.class)
public class BluetoothPrintStyleUpdateUtilTest {

	private static DeviceConnFactoryManager connect(int port) {
		DeviceConnFactoryManager printer = new DeviceConnFactoryManager.Build().setId(PrintDeviceUpdateActivity.id)
				.setConnMethod(DeviceConnFactoryManager.CONN_METHOD.WIFI).setIp("127.0.0.1").setPort(port).build();
		printer.openPort();
		return printer;
	}

	/** The payment code of a label receipt starts below every line printed before it. */
	private static void assertTheCodeIsBelowTheLines(String text) {
		// The first QRCODE command is found, and its second number, the y, is captured.
		Matcher code = Pattern.compile("QRCODE \\d+,(\\d+),").matcher(text);
		assertTrue(text, code.find());
		// Only TEXT commands before the code are scanned, and the largest y among them is kept;
		// with no TEXT before it, last stays 0.
		Matcher line = Pattern.compile("TEXT \\d+,(\\d+),").matcher(text.substring(0, code.start()));
		int last = 0;
		while (line.find()) last = Math.max(last, Integer.parseInt(line.group(1)));
		// Example: TEXT lines at y 40 and 300 with a QRCODE at 320 pass, while a QRCODE at 300
		// fails.
		assertTrue(text, Integer.parseInt(code.group(1)) > last);
	}

	@Test
	public void theReceiptOfASalesBillReachesThePrinterOncePerCopy() throws Exception {
		// try-with-resources closes the local printer when each test ends, even on a failed
		// assertion.
		try (LocalPrinter device = new LocalPrinter()) {
			DeviceConnFactoryManager printer = connect(device.port());
			assertTrue(printer.getConnState());
			BillsPrintBean bill = LocalPrinter.salesBill("1");
			new BluetoothPrintStyleUpdateUtil(AppContext.getInstance()).printBillsESC(PrintDeviceUpdateActivity.id, null, bill, true);
			printer.closePort(PrintDeviceUpdateActivity.id);
			String text = device.text();
			// The bill number appears twice, once for each copy printed.
			assertEquals(2, LocalPrinter.count(text, "单号：XS2026001"));
			assertTrue(text, text.contains("客户名称：张三汽修"));
			assertTrue(text, text.contains("1  P-100 刹车片"));
			// 2x￥15 ￥30 is quantity, unit price and their product; 数量：5 and 应收：￥55.5 are the whole
			// bill's totals.
			assertTrue(text, text.contains("2x￥15 ￥30"));
			assertTrue(text, text.contains("2  P-200 机油滤芯"));
			assertTrue(text, text.contains("数量：5"));
			assertTrue(text, text.contains("应收：￥55.5"));
		}
	}

	@Test
	public void aTenantThatHidesPricesGetsOnlyQuantities() throws Exception {
		try (LocalPrinter device = new LocalPrinter()) {
			DeviceConnFactoryManager printer = connect(device.port());
			// Tenant 50429 with false as the last argument gives a receipt whose lines show no
			// unit price.
			new BluetoothPrintStyleUpdateUtil(AppContext.getInstance()).printBillsESC(PrintDeviceUpdateActivity.id, null, LocalPrinter.salesBill("50429"), false);
			printer.closePort(PrintDeviceUpdateActivity.id);
			String text = device.text();
			assertTrue(text, text.contains("1  P-100 刹车片"));
			assertFalse(text, text.contains("￥15"));
		}
	}

	@Test
	public void withNoPrinterReachableTheConnectionReportsFailed() throws Exception {
		List<Integer> states = new ArrayList<>();
		// The receiver records every state sent with action_connect_state, so the last one can be
		// checked.
		AppContext.getInstance().registerReceiver(new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				states.add(intent.getIntExtra("state", 0));
			}
		}, new IntentFilter("action_connect_state"));
		DeviceConnFactoryManager printer = connect(LocalPrinter.deadPort());
		// Idling the main looper delivers the pending broadcasts before the states are read.
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(printer.getConnState());
		// Only the last recorded state is compared; an empty list would throw here.
		assertEquals(0x240, (int) states.get(states.size() - 1));
	}

	@Test
	public void theLabelReceiptPrintsThePaymentCodeBelowTheTotals() throws Exception {
		try (LocalPrinter device = new LocalPrinter()) {
			DeviceConnFactoryManager printer = connect(device.port());
			// Tenant 94691 goes through the HSSM layout of the second utility.
			new BluetoothPrintStyleUpdate2Util(AppContext.getInstance()).printBillsHSSM(PrintDeviceUpdateActivity.id, null, LocalPrinter.salesBill("94691"), true);
			printer.closePort(PrintDeviceUpdateActivity.id);
			assertTheCodeIsBelowTheLines(device.text());
		}
	}

	@Test
	public void theChainsLabelReceiptPrintsThePaymentCodeBelowTheTotals() throws Exception {
		try (LocalPrinter device = new LocalPrinter()) {
			DeviceConnFactoryManager printer = connect(device.port());
			new BluetoothPrintStyleUpdate2Util(AppContext.getInstance()).printBillsCSHM(PrintDeviceUpdateActivity.id, null, LocalPrinter.salesBill("91864"), true);
			printer.closePort(PrintDeviceUpdateActivity.id);
			assertTheCodeIsBelowTheLines(device.text());
		}
	}

	@Test
	public void aBatchPrintToANetworkPrinterSendsEveryCheckedLabel() throws Exception {
		try (LocalPrinter device = new LocalPrinter()) {
			PrinterBean printer = new PrinterBean();
			printer.ip = "127.0.0.1";
			printer.port = String.valueOf(device.port());
			// Two checked users and two package numbers are printed as 10 by 7 labels.
			new BluetoothPrintStyleUpdateUtil(AppContext.getInstance()).sendLabel_10_7_HL(Arrays.asList(new DaBaoPrintActivity.User(true), new DaBaoPrintActivity.User(true)),
					LocalPrinter.packages("DB2026001", "DB2026002"), 2, printer, 10, 7, 0, false);
			String text = device.text();
			// Each label ends in one PRINT 1,1, so two labels give two.
			assertEquals(text, 2, LocalPrinter.count(text, "PRINT 1,1"));
			assertTrue(text, text.contains("\"DB2026002\""));
		}
	}

	@Test
	public void aBatchOfShippingLabelsToANetworkPrinterSendsEachLabelOnce() throws Exception {
		try (LocalPrinter device = new LocalPrinter()) {
			PrinterBean printer = new PrinterBean();
			printer.ip = "127.0.0.1";
			printer.port = String.valueOf(device.port());
			// Two packages as 8 by 12 labels: each package number once, HOME once for the whole
			// batch, and PRINT 1,1 once per label.
			new BluetoothPrintStyleUpdate2Util(AppContext.getInstance()).sendLabel_8_12_ZWZP(2, printer, LocalPrinter.packages("DB2026001", "DB2026002"), 8, 12, 0, true);
			String text = device.text();
			assertEquals(text, 1, LocalPrinter.count(text, "\"DB2026001\""));
			assertEquals(text, 1, LocalPrinter.count(text, "HOME"));
			assertEquals(text, 2, LocalPrinter.count(text, "PRINT 1,1"));
		}
	}
}
