/* Stand-in for the map search service (a remote service, not rebuilt here): a Driving route request. */
package com.baidu.platform.core.f;

import com.baidu.mapapi.search.route.DrivingRoutePlanOption;
import com.baidu.platform.base.SearchRequest;

public class d_2 extends SearchRequest {
    public d_2(DrivingRoutePlanOption option) {
        super(option);
    }
}
