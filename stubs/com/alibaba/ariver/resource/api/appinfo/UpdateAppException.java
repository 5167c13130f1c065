// Stand-in for the mini-program container's UpdateAppException (com.alibaba.ariver.resource.api.appinfo): why mini programs could not be updated.
package com.alibaba.ariver.resource.api.appinfo;

public class UpdateAppException extends Exception {
	public UpdateAppException(String message) {
		super(message);
	}
}
