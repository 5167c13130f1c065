// Stand-in for the push SDK's ApiException (com.huawei.hms.common): failure of a push SDK call.
package com.huawei.hms.common;

public class ApiException extends Exception {
	public ApiException(String message) {
		super(message);
	}
}
