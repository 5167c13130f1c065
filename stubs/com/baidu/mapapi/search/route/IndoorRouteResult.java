// Stand-in for the Baidu SDK's IndoorRouteResult (com.baidu.mapapi.search.route): answer to a route search: not found.
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.SearchResult;

public class IndoorRouteResult extends SearchResult {
}
