// Stand-in for the Baidu SDK's SuggestionSearchOption (com.baidu.mapapi.search.sug): a keyword suggestion search.
package com.baidu.mapapi.search.sug;

public class SuggestionSearchOption {
	String city;
	String keyword;
	boolean citylimit;

	public SuggestionSearchOption city(String city) {
		this.city = city;
		return this;
	}

	public SuggestionSearchOption keyword(String keyword) {
		this.keyword = keyword;
		return this;
	}

	public SuggestionSearchOption citylimit(boolean citylimit) {
		this.citylimit = citylimit;
		return this;
	}
}
