// Stand-in for the printer SDK's GpUtils (com.tools.command): byte helpers for the command builders.
package com.tools.command;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

import java.io.UnsupportedEncodingException;
import java.util.Vector;

public class GpUtils {
	public static byte[] ByteTo_byte(Vector<Byte> vector) {
		byte[] bytes = new byte[vector.size()];
		for (int i = 0; i < bytes.length; i++) {
			bytes[i] = vector.get(i);
		}
		return bytes;
	}

	public static void add(Vector<Byte> command, byte[] bytes) {
		for (byte b : bytes) {
			command.add(b);
		}
	}

	public static void add(Vector<Byte> command, String text, String charset) {
		try {
			add(command, text.getBytes(charset));
		} catch (UnsupportedEncodingException e) {
			add(command, text.getBytes());
		}
	}

	/** Scales the bitmap to width dots (height kept in ratio) and packs it 1 bit a dot, rows padded to bytes; dark dots are set bits. */
	public static byte[] toMonoRows(Bitmap bitmap, int width, boolean darkIsOne, int[] size) {
		int height = Math.max(1, bitmap.getHeight() * width / Math.max(1, bitmap.getWidth()));
		Bitmap scaled = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(scaled);
		canvas.drawColor(Color.WHITE);
		canvas.drawBitmap(Bitmap.createScaledBitmap(bitmap, width, height, true), 0, 0, null);
		int rowBytes = (width + 7) / 8;
		byte[] data = new byte[rowBytes * height];
		for (int y = 0; y < height; y++) {
			for (int x = 0; x < width; x++) {
				int c = scaled.getPixel(x, y);
				boolean dark = Color.alpha(c) > 127 && (Color.red(c) * 30 + Color.green(c) * 59 + Color.blue(c) * 11) / 100 < 128;
				if (dark == darkIsOne) {
					data[y * rowBytes + x / 8] |= (byte) (0x80 >> (x % 8));
				}
			}
		}
		size[0] = rowBytes;
		size[1] = height;
		return data;
	}
}
