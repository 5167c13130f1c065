// Stand-in for the printer SDK's GpUtils (com.gprinter.command): turns built commands into bytes.
package com.gprinter.command;

import java.util.Vector;

public class GpUtils {
	public static byte[] ByteTo_byte(Vector<Byte> vector) {
		return com.tools.command.GpUtils.ByteTo_byte(vector);
	}
}
