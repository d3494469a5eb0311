/* Stand-in for the map search service (a remote service, not rebuilt here): a MassTransit route request. */
package com.baidu.platform.core.f;

import com.baidu.mapapi.search.route.MassTransitRoutePlanOption;
import com.baidu.platform.base.SearchRequest;

public class i extends SearchRequest {
    public i(MassTransitRoutePlanOption option) {
        super(option);
    }
}
