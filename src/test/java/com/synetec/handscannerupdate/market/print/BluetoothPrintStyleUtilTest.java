/*
 * Checks BluetoothPrintStyleUtil against a GpPrintService bound through Robolectric and a
 * LocalPrinter that listens on a local port and whose text() is searched for the commands it
 * received. A single bill prints only after port 0 has been opened and a connect.status broadcast
 * has reported 5; a print to a port never opened must show the service's error as a toast. Batch
 * labels go straight to the ip and port of a PrinterBean. The last test counts threads by name
 * before and after a batch to show that the sending timer ends.
 */
package com.synetec.handscannerupdate.market.print;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import com.gprinter.aidl.GpService;
import com.gprinter.io.PortParameters;
import com.gprinter.service.GpPrintService;
import com.synetec.handscanner.AppContext;
import com.synetec.handscannerupdate.basis.prints.LocalPrinter;
import com.synetec.handscannerupdate.basis.prints.PrinterBean;
import com.synetec.handscannerupdate.market.DaBaoPrintActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class BluetoothPrintStyleUtilTest {
	/**
	 * JUnit creates a new test instance for each test, so each test binds its own print service.
	 */
	private final GpService service = GpService.Stub.asInterface(Robolectric.setupService(GpPrintService.class).onBind(new Intent()));

	@Test
	public void theLabelOfASalesBillGoesThroughThePrintService() throws Exception {
		// A one-element array lets the anonymous receiver write the status that the loop below
		// reads.
		int[] state = {0};
		AppContext.getInstance().registerReceiver(new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				state[0] = intent.getIntExtra("connect.status", 0);
			}
		}, new IntentFilter("action.connect.status"));
		try (LocalPrinter device = new LocalPrinter()) {
			service.openPort(0, PortParameters.ETHERNET, "127.0.0.1", device.port());
			// Idles the main looper so the status broadcast is delivered, every 20 ms for at most
			// 5 seconds, stopping as soon as the status is 5.
			for (long end = System.currentTimeMillis() + 5000; state[0] != 5 && System.currentTimeMillis() < end; Thread.sleep(20)) {
				shadowOf(Looper.getMainLooper()).idle();
			}
			// Prints sales bill "1" to port 0, the port opened above.
			new BluetoothPrintStyleUtil(AppContext.getInstance()).printBills(0, service, LocalPrinter.salesBill("1"), true);
			service.closePort(0);
			String text = device.text();
			assertTrue(text, text.contains("\"单号：XS2026001\""));
			assertTrue(text, text.contains("1  P-100 刹车片"));
			assertTrue(text, text.contains("\"2x￥15\""));
			assertTrue(text, text.contains("\"数量：5\""));
			assertTrue(text, text.contains("PRINT 1,2"));
		}
	}

	@Test
	public void aPrintToAPortNotOpenShowsTheServicesError() {
		// Port 1 was never opened in this test, so the service's refusal surfaces as the toast
		// checked next.
		new BluetoothPrintStyleUtil(AppContext.getInstance()).printBillsESC(1, service, LocalPrinter.salesBill("1"), true);
		assertEquals("端口未打开", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aBatchPrintToANetworkPrinterSendsEveryCheckedLabel() throws Exception {
		try (LocalPrinter device = new LocalPrinter()) {
			PrinterBean printer = new PrinterBean();
			printer.ip = "127.0.0.1";
			printer.port = String.valueOf(device.port());
			// Two checked users and two package codes are sent, so two labels are expected.
			new BluetoothPrintStyleUtil(AppContext.getInstance()).sendLabel_10_7_HL(Arrays.asList(new DaBaoPrintActivity.User(true), new DaBaoPrintActivity.User(true)),
					LocalPrinter.packages("DB2026001", "DB2026002"), 2, printer, 10, 7, 0, false);
			String text = device.text();
			// The expected count of 2 is one print command for each checked label.
			assertEquals(text, 2, LocalPrinter.count(text, "PRINT 1,1"));
			assertTrue(text, text.contains("\"DB2026002\""));
		}
	}

	@Test
	public void aBatchPrintToANetworkPrinterEndsItsTimerThread() throws Exception {
		try (LocalPrinter device = new LocalPrinter()) {
			PrinterBean printer = new PrinterBean();
			printer.ip = "127.0.0.1";
			printer.port = String.valueOf(device.port());
			// Threads left by earlier tests are counted first, so only a thread started by this
			// batch can change the number.
			long before = timerThreads();
			new BluetoothPrintStyleUtil(AppContext.getInstance()).sendLabel_10_7_HL(Arrays.asList(new DaBaoPrintActivity.User(true)),
					LocalPrinter.packages("DB2026001"), 1, printer, 10, 7, 0, false);
			device.text();
			// The timer thread ends asynchronously, so the count is polled for up to 3 seconds;
			// the loop has no body of its own.
			for (long end = System.currentTimeMillis() + 3000; timerThreads() > before && System.currentTimeMillis() < end; Thread.sleep(20)) {
			}
			assertEquals(before, timerThreads());
		}
	}

	private static long timerThreads() {
		// Timer threads are matched by the name prefix they are given.
		return Thread.getAllStackTraces().keySet().stream().filter(t -> t.getName().startsWith("MainActivity_sendContinuity_Timer")).count();
	}
}
