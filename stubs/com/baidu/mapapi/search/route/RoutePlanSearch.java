// Stand-in for the Baidu SDK's RoutePlanSearch (com.baidu.mapapi.search.route): route search; with no search service nothing is found.
package com.baidu.mapapi.search.route;

public class RoutePlanSearch {
	private OnGetRoutePlanResultListener listener;

	public static RoutePlanSearch newInstance() {
		return new RoutePlanSearch();
	}

	public void setOnGetRoutePlanResultListener(OnGetRoutePlanResultListener listener) {
		this.listener = listener;
	}

	public void destroy() {
		listener = null;
	}
}
