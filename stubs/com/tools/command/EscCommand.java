// Stand-in for the printer SDK's EscCommand (com.tools.command): builds the ESC/POS bytes of a receipt.
package com.tools.command;

import android.graphics.Bitmap;

import java.util.Vector;

public class EscCommand {
	public enum ENABLE {
		ON
	}

	public enum JUSTIFICATION {
		LEFT, CENTER, RIGHT
	}

	public enum WIDTH_ZOOM {
		MUL_1, MUL_2, MUL_3, MUL_4, MUL_5, MUL_6, MUL_7, MUL_8
	}

	public enum HEIGHT_ZOOM {
		MUL_1, MUL_2, MUL_3, MUL_4, MUL_5, MUL_6, MUL_7, MUL_8
	}

	static final String CHARSET = "GBK";
	private final Vector<Byte> command = new Vector<>();

	public Vector<Byte> getCommand() {
		return command;
	}

	public void addUserCommand(byte[] bytes) {
		GpUtils.add(command, bytes);
	}

	public void addInitializePrinter() {
		addUserCommand(new byte[]{0x1b, '@'});
	}

	public void addText(String text) {
		GpUtils.add(command, text, CHARSET);
	}

	public void addPrintAndLineFeed() {
		command.add((byte) 0x0a);
	}

	public void addPrintAndFeedLines(byte n) {
		addUserCommand(new byte[]{0x1b, 'd', n});
	}

	public void addSelectJustification(JUSTIFICATION just) {
		addUserCommand(new byte[]{0x1b, 'a', (byte) just.ordinal()});
	}

	public void addSetCharcterSize(WIDTH_ZOOM width, HEIGHT_ZOOM height) {
		addUserCommand(new byte[]{0x1d, '!', (byte) (width.ordinal() << 4 | height.ordinal())});
	}

	public void addSetLineSpacing(byte n) {
		addUserCommand(new byte[]{0x1b, '3', n});
	}

	public void addSelectErrorCorrectionLevelForQRCode(byte n) {
		addUserCommand(new byte[]{0x1d, '(', 'k', 3, 0, 0x31, 0x45, n});
	}

	public void addSelectSizeOfModuleForQRCode(byte n) {
		addUserCommand(new byte[]{0x1d, '(', 'k', 3, 0, 0x31, 0x43, n});
	}

	public void addStoreQRCodeData(String content) {
		byte[] data = content.getBytes(java.nio.charset.StandardCharsets.UTF_8);
		int len = data.length + 3;
		addUserCommand(new byte[]{0x1d, '(', 'k', (byte) len, (byte) (len >> 8), 0x31, 0x50, 0x30});
		addUserCommand(data);
	}

	public void addPrintQRCode() {
		addUserCommand(new byte[]{0x1d, '(', 'k', 3, 0, 0x31, 0x51, 0x30});
	}

	/** GS v 0: the bitmap scaled to nWidth dots, in raster mode nMode. */
	public void addRastBitImage(Bitmap bitmap, int nWidth, int nMode) {
		if (bitmap == null) {
			return;
		}
		int[] size = new int[2];
		byte[] data = GpUtils.toMonoRows(bitmap, nWidth, true, size);
		addUserCommand(new byte[]{0x1d, 'v', '0', (byte) nMode, (byte) size[0], (byte) (size[0] >> 8), (byte) size[1], (byte) (size[1] >> 8)});
		addUserCommand(data);
	}
}
