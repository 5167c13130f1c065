/*
 * Stands in for a network printer. A ServerSocket on the loopback address takes one connection and
 * copies every byte into a buffer until the sender closes. A test passes port() to its printer
 * settings, lets the app print, then calls text(), which waits for that copy to end. salesBill and
 * packages build print data, and count tallies a substring in the printed text.
 */
package com.synetec.handscannerupdate.basis.prints;

import com.synetec.handscanner.AppContext;
import com.synetec.handscanner.model.User;
import com.synetec.handscannerupdate.market.print.BillsPartsBean;
import com.synetec.handscannerupdate.market.print.BillsPrintBean;
import com.synetec.handscannerupdate.mymodle.PrintInfoModle;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.Charset;
import java.util.ArrayList;

/** For the print tests: a printer on 127.0.0.1 that keeps what one connection sends, and a sales bill. */
public class LocalPrinter implements AutoCloseable {
	/**
	 * Port 0 lets the system pick a free port. The backlog of 1 matches the single accept below.
	 */
	private final ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
	private final ByteArrayOutputStream got = new ByteArrayOutputStream();
	/**
	 * Started by the constructor. If close() comes before any connection, accept throws and the
	 * thread ends quietly.
	 */
	private final Thread reader = new Thread(() -> {
		try (Socket socket = server.accept(); InputStream in = socket.getInputStream()) {
			in.transferTo(got);
		} catch (IOException ignored) {
		}
	});

	public LocalPrinter() throws IOException {
		reader.start();
	}

	public int port() {
		return server.getLocalPort();
	}

	/** What came until the app closed the connection, read as GBK. */
	public String text() throws InterruptedException {
		// Waits at most 10 seconds. After a timeout, only the bytes received so far are decoded,
		// so a test fails on content instead of hanging.
		reader.join(10000);
		return new String(got.toByteArray(), Charset.forName("GBK"));
	}

	@Override
	public void close() throws IOException {
		server.close();
	}

	/** A port on 127.0.0.1 where nothing listens. */
	public static int deadPort() throws IOException {
		// The socket is bound and then closed, so the port was free and nothing listens on it
		// right afterwards.
		try (ServerSocket s = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
			return s.getLocalPort();
		}
	}

	public static BillsPrintBean salesBill(String rentid) {
		User user = new User();
		user.rentid = rentid;
		// Also replaces the shared AppContext user, so a print run afterwards sees this rentid.
		AppContext.getInstance().setUserBean(user);
		BillsPrintBean bill = new BillsPrintBean();
		bill.companyName = "示例汽配";
		bill.companyTel = "0571-0000000";
		bill.merchantRemark = "";
		bill.id = "5";
		bill.docno = "XS2026001";
		bill.customerName = "张三汽修";
		// The totals agree with the parts: 2 × 15 + 3 × 8.5 = 55.5, and the quantities sum to 5.
		bill.tatalPrice = "55.5";
		bill.receivablePrice = "55.5";
		bill.printNums = 2;
		bill.parts.add(part("P-100", "刹车片", "2", "15"));
		bill.parts.add(part("P-200", "机油滤芯", "3", "8.5"));
		return bill;
	}

	/** A package label's data for each docno, as a packing list hands them to a batch print. */
	public static ArrayList<PrintInfoModle> packages(String... docnos) {
		ArrayList<PrintInfoModle> packages = new ArrayList<>();
		for (String docno : docnos) {
			PrintInfoModle info = new PrintInfoModle();
			info.docno = docno;
			info.receiver = "李四";
			packages.add(info);
		}
		return packages;
	}

	private static BillsPartsBean part(String code, String name, String number, String price) {
		BillsPartsBean part = new BillsPartsBean();
		part.code = code;
		part.name = name;
		part.number = number;
		part.price = price;
		return part;
	}

	public static int count(String text, String part) {
		// Limit -1 keeps trailing empty pieces, so a match at the very end still counts. For
		// example, count("a,b,", ",") gives three pieces and returns 2. Matches never overlap, and
		// quote makes part literal.
		return text.split(java.util.regex.Pattern.quote(part), -1).length - 1;
	}
}
