// Stand-in for the Baidu SDK's BaiduMapAppNotSupportNaviException (com.baidu.mapapi.navi): thrown when no map app can navigate.
package com.baidu.mapapi.navi;

public class BaiduMapAppNotSupportNaviException extends Exception {
	public BaiduMapAppNotSupportNaviException(String message) {
		super(message);
	}
}
