// Stand-in for the push SDK's TagAliasCallback (cn.jpush.android.api): result of setting the push alias.
package cn.jpush.android.api;

import java.util.Set;

public interface TagAliasCallback {
	void gotResult(int code, String alias, Set<String> tags);
}
