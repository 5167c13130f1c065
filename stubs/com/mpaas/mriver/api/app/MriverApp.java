// Stand-in for the mini-program container's MriverApp (com.mpaas.mriver.api.app): the open mini programs; none is ever open here.
package com.mpaas.mriver.api.app;

import com.alibaba.ariver.app.api.App;

import java.util.Stack;

public class MriverApp {
	public static Stack<App> getAppStack() {
		return new Stack<>();
	}
}
