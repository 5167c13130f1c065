// Stand-in for the push SDK's JPushInterface (cn.jpush.android.api): the push client; no push server is reachable, so nothing is registered.
package cn.jpush.android.api;

import android.content.Context;

import java.util.Set;

public class JPushInterface {
	/** The device never got a registration from the push server. */
	private static final int ERROR_NOT_REGISTERED = 6001;

	public static void init(Context context) {
	}

	public static void onResume(Context context) {
	}

	public static void onPause(Context context) {
	}

	public static void setAliasAndTags(Context context, String alias, Set<String> tags, TagAliasCallback callback) {
		if (callback != null) {
			callback.gotResult(ERROR_NOT_REGISTERED, alias, tags);
		}
	}
}
