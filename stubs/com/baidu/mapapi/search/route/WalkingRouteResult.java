// Stand-in for the Baidu SDK's WalkingRouteResult (com.baidu.mapapi.search.route): answer to a route search: not found.
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.SearchResult;

import java.util.List;

public class WalkingRouteResult extends SearchResult {
	public List<Object> getRouteLines() {
		return null;
	}
}
