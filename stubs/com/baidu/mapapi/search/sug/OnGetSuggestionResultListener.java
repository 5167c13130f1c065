// Stand-in for the Baidu SDK's OnGetSuggestionResultListener (com.baidu.mapapi.search.sug): receiver of suggestion answers.
package com.baidu.mapapi.search.sug;

public interface OnGetSuggestionResultListener {
	void onGetSuggestionResult(SuggestionResult result);
}
