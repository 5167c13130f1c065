// Stand-in for the Baidu SDK's PoiIndoorResult (com.baidu.mapapi.search.poi): answer to an indoor place search: not found.
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.SearchResult;

public class PoiIndoorResult extends SearchResult {
}
