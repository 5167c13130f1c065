// Stand-in for the Baidu SDK's LoggerProxy (com.baidu.tts.chainofresponsibility.logger): switch of the speech SDK's log.
package com.baidu.tts.chainofresponsibility.logger;

public class LoggerProxy {
	public static void printable(boolean printable) {
	}
}
