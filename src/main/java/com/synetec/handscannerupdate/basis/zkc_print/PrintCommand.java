package com.synetec.handscannerupdate.basis.zkc_print;

/**
 * ESC/POS commands for the ZKC receipt printer, as bytes for PrintService.write.
 */
public class PrintCommand {

	/** ESC B n t: beeps n times, each t x 50 ms. */
	public static byte[] set_Buzzer(int times, int duration) {
		return new byte[] { 0x1b, 0x42, (byte) times, (byte) duration };
	}

	/** ESC ! n: font B, emphasized, double height, double width and underline, each 1 to switch on. */
	public static byte[] set_FontStyle(int fontB, int emphasized, int doubleHeight, int doubleWidth, int underline) {
		int n = (fontB & 1) | (emphasized & 1) << 3 | (doubleHeight & 1) << 4 | (doubleWidth & 1) << 5 | (underline & 1) << 7;
		return new byte[] { 0x1b, 0x21, (byte) n };
	}

	/** ESC a n: 0 left, 1 centre, 2 right. */
	public static byte[] set_Align(int align) {
		return new byte[] { 0x1b, 0x61, (byte) align };
	}

	/** ESC d n: prints the buffer and feeds n lines. */
	public static byte[] set_PrintAndFeedLine(int lines) {
		return new byte[] { 0x1b, 0x64, (byte) lines };
	}
}
