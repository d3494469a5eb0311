/* Stand-in for the map search service (a remote service, not rebuilt here): a Biking route request. */
package com.baidu.platform.core.f;

import com.baidu.mapapi.search.route.BikingRoutePlanOption;
import com.baidu.platform.base.SearchRequest;

public class b_2 extends SearchRequest {
    public b_2(BikingRoutePlanOption option) {
        super(option);
    }
}
