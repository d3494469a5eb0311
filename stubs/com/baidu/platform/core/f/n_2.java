/* Stand-in for the map search service (a remote service, not rebuilt here): a Transit route request. */
package com.baidu.platform.core.f;

import com.baidu.mapapi.search.route.TransitRoutePlanOption;
import com.baidu.platform.base.SearchRequest;

public class n_2 extends SearchRequest {
    public n_2(TransitRoutePlanOption option) {
        super(option);
    }
}
