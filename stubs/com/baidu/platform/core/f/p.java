/* Stand-in for the map search service (a remote service, not rebuilt here): a Walking route request. */
package com.baidu.platform.core.f;

import com.baidu.mapapi.search.route.WalkingRoutePlanOption;
import com.baidu.platform.base.SearchRequest;

public class p extends SearchRequest {
    public p(WalkingRoutePlanOption option) {
        super(option);
    }
}
