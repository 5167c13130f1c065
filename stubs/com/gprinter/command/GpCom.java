// Stand-in for the printer SDK's GpCom: the result codes of the print service and their texts.
package com.gprinter.command;

public class GpCom {
	public enum ERROR_CODE {
		SUCCESS, FAILED, TIMEOUT, INVALID_DEVICE_PARAMETERS, DEVICE_ALREADY_OPEN, PORT_IS_NOT_OPEN
	}

	public static String getErrorText(ERROR_CODE code) {
		switch (code) {
			case SUCCESS:
				return "成功";
			case TIMEOUT:
				return "超时";
			case INVALID_DEVICE_PARAMETERS:
				return "设备参数错误";
			case DEVICE_ALREADY_OPEN:
				return "端口已打开";
			case PORT_IS_NOT_OPEN:
				return "端口未打开";
			default:
				return "失败";
		}
	}
}
