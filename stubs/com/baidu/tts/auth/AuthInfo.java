// Stand-in for the Baidu SDK's AuthInfo (com.baidu.tts.auth): result of the speech licence check.
package com.baidu.tts.auth;

public class AuthInfo {
	public boolean isSuccess() {
		return false;
	}
}
