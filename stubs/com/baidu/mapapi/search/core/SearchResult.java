// Stand-in for the Baidu SDK's SearchResult (com.baidu.mapapi.search.core): a search answer; with no search service every answer is RESULT_NOT_FOUND.
package com.baidu.mapapi.search.core;

public class SearchResult {
	public enum ERRORNO {
		NO_ERROR, RESULT_NOT_FOUND
	}

	public ERRORNO error = ERRORNO.RESULT_NOT_FOUND;
}
