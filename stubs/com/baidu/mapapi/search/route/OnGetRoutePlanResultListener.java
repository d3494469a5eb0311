/* Stand-in for the map search service (a remote service, not rebuilt here): told the answer to a route search. */
package com.baidu.mapapi.search.route;

import com.baidu.platform.base.SearchType;

public interface OnGetRoutePlanResultListener {
    void onGetRouteResult(SearchType type, Object option);
}
