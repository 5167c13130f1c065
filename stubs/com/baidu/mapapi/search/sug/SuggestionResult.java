// Stand-in for the Baidu SDK's SuggestionResult (com.baidu.mapapi.search.sug): answer to a keyword suggestion search: not found.
package com.baidu.mapapi.search.sug;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.List;

public class SuggestionResult extends SearchResult {
	public static class SuggestionInfo {
		public String key;
		public String city;
		public String district;
		public String uid;
		public LatLng pt;
	}

	public List<SuggestionInfo> getAllSuggestions() {
		return null;
	}
}
