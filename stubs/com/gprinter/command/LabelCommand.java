// Stand-in for the printer SDK's LabelCommand (com.gprinter.command): builds the TSPL text of a label.
package com.gprinter.command;

import android.graphics.Bitmap;

import java.util.Vector;

public class LabelCommand {
	public enum DIRECTION {
		FORWARD, BACKWARD
	}

	public enum MIRROR {
		NORMAL
	}

	public enum ROTATION {
		ROTATION_0(0), ROTATION_90(90), ROTATION_270(270);
		final int value;

		ROTATION(int value) {
			this.value = value;
		}
	}

	public enum FONTTYPE {
		FONT_3("3"), SIMPLIFIED_CHINESE("TSS24.BF2");
		final String value;

		FONTTYPE(String value) {
			this.value = value;
		}
	}

	public enum FONTMUL {
		MUL_1, MUL_2, MUL_3, MUL_4, MUL_5
	}

	public enum FOOT {
		F2, F5
	}

	public enum EEC {
		LEVEL_L
	}

	public enum READABEL {
		DISABLE
	}

	public enum BARCODETYPE {
		CODE128
	}

	public enum RESPONSE_MODE {
		ON
	}

	public enum SPEED {
		SPEED4
	}

	public enum DENSITY {
		DNESITY6, DNESITY10
	}

	public enum BITMAP_MODE {
		OVERWRITE, OR, XOR
	}

	private final Vector<Byte> command = new Vector<>();

	public Vector<Byte> getCommand() {
		return command;
	}

	private void add(String line) {
		com.tools.command.GpUtils.add(command, line + "\r\n", EscCommand.CHARSET);
	}

	public void addSize(int width, int height) {
		add("SIZE " + width + " mm," + height + " mm");
	}

	public void addGap(int gap) {
		add("GAP " + gap + " mm,0 mm");
	}

	public void addOffset(int offset) {
		add("OFFSET " + offset + " mm");
	}

	public void addDirection(DIRECTION direction, MIRROR mirror) {
		add("DIRECTION " + direction.ordinal() + "," + mirror.ordinal());
	}

	public void addReference(int x, int y) {
		add("REFERENCE " + x + "," + y);
	}

	public void addSpeed(SPEED speed) {
		add("SPEED " + speed.name().substring(5));
	}

	public void addDensity(DENSITY density) {
		add("DENSITY " + density.name().substring(7));
	}

	public void addTear(EscCommand.ENABLE enable) {
		add("SET TEAR " + enable);
	}

	public void addQueryPrinterStatus(RESPONSE_MODE mode) {
		add("SET RESPONSE " + mode);
	}

	public void addCls() {
		add("CLS");
	}

	public void addHome() {
		add("HOME");
	}

	public void addSound(int level, int interval) {
		add("SOUND " + level + "," + interval);
	}

	public void addSelfTest() {
		add("SELFTEST");
	}

	public void addCashdrwer(FOOT foot, int t1, int t2) {
		add("CASHDRAWER " + foot.ordinal() + "," + t1 + "," + t2);
	}

	public void addText(int x, int y, FONTTYPE font, ROTATION rotation, FONTMUL xMul, FONTMUL yMul, String text) {
		add("TEXT " + x + "," + y + ",\"" + font.value + "\"," + rotation.value + "," + (xMul.ordinal() + 1) + "," + (yMul.ordinal() + 1) + ",\"" + text + "\"");
	}

	public void addBar(int x, int y, int width, int height) {
		add("BAR " + x + "," + y + "," + width + "," + height);
	}

	public void addBox(int x, int y, int xEnd, int yEnd, int thickness) {
		add("BOX " + x + "," + y + "," + xEnd + "," + yEnd + "," + thickness);
	}

	public void addQRCode(int x, int y, EEC level, int cellWidth, ROTATION rotation, String data) {
		add("QRCODE " + x + "," + y + "," + level.name().substring(6) + "," + cellWidth + ",A," + rotation.value + ",\"" + data + "\"");
	}

	public void add1DBarcode(int x, int y, BARCODETYPE type, int height, READABEL readable, ROTATION rotation, int narrow, int wide, String content) {
		add("BARCODE " + x + "," + y + ",\"" + type.name().substring(4) + "\"," + height + "," + readable.ordinal() + "," + rotation.value + "," + narrow + "," + wide + ",\"" + content + "\"");
	}

	/** BITMAP: the image scaled to nWidth dots, 0 bits print. */
	public void addBitmapByMethod(int x, int y, BITMAP_MODE mode, int nWidth, Bitmap bitmap) {
		if (bitmap == null) {
			return;
		}
		int[] size = new int[2];
		byte[] data = com.tools.command.GpUtils.toMonoRows(bitmap, nWidth, false, size);
		com.tools.command.GpUtils.add(command, "BITMAP " + x + "," + y + "," + size[0] + "," + size[1] + "," + mode.ordinal() + ",", EscCommand.CHARSET);
		com.tools.command.GpUtils.add(command, data);
		com.tools.command.GpUtils.add(command, new byte[]{'\r', '\n'});
	}

	public void addPrint(int m, int n) {
		add("PRINT " + m + "," + n);
	}
}
