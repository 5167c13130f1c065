/*
 * Uploads an image file as the raw body of an HTTP POST to a business-card recognition service and
 * returns the reply body as a string. The file is streamed to the connection in 2 KB chunks, and
 * the status code is read. The reply is read into memory only when the status is 200. The result
 * is kept in a static field that every call resets, so null comes back when the status is not 200
 * or when any I/O step throws.
 */
package com.synetec.handscanner.util;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class CardRecognizeRestAPI {
	/**
	 * Shared by all calls, and only the most recent call's outcome is kept in it.
	 */
	static String resultStr;

	public static String cardRecognize(String fileNameStr) {
		try {
			// Reset first so that a failed or non-200 call returns null rather than an earlier
			// call's result.
			resultStr=null;
			File file = new File(fileNameStr);
			URL url = new URL(
					"https://bcr2.intsig.net/BCRService/BCR_VCF2?user=YOUR_BCR_USER&pass=YOUR_BCR_PASSWORD&json=1&lang=524287");
			HttpURLConnection urlConnection = (HttpURLConnection) url
					.openConnection();
			
			// set connection APIs
			urlConnection.setDoOutput(true);
			urlConnection.setDoInput(true);
			urlConnection.setRequestMethod("POST");

			// read image and write
			OutputStream writer = urlConnection.getOutputStream();
			FileInputStream reader = new FileInputStream(file);
			byte[] buffer = new byte[2048];

			// read returns -1 at end of file; otherwise only the first len bytes of the buffer are
			// valid, so only those are written.
			while (true) {
				int len = reader.read(buffer);
				if (len == -1)
					break;
				writer.write(buffer, 0, len);
			}
			writer.flush();
			reader.close();
			writer.close();

			// read response
			int responseCode = 0;
			// Asking for the status code finishes the request and waits for the server's reply.
			responseCode = urlConnection.getResponseCode();
			// log without the query string, which carries the credentials
			System.out.println("code=" + responseCode + " url=" + url.getHost() + url.getPath());

			if (responseCode == HttpURLConnection.HTTP_OK) {
				InputStream is = urlConnection.getInputStream();
				ByteArrayOutputStream bytesOut = new ByteArrayOutputStream();
				while (true) {
					int ll = is.read(buffer);
					if (ll == -1)
						break;
					bytesOut.write(buffer, 0, ll);
				}
				// toString decodes the bytes with the platform default charset.
				System.out.println("result =" + bytesOut.toString());
				resultStr = bytesOut.toString();
				is.close();
				bytesOut.close();
			}
			urlConnection.disconnect();

		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {

			e.printStackTrace();
		}
		return resultStr;
	}
}
