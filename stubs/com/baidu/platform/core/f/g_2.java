/* Stand-in for the map search service (a remote service, not rebuilt here): a Indoor route request. */
package com.baidu.platform.core.f;

import com.baidu.mapapi.search.route.IndoorRoutePlanOption;
import com.baidu.platform.base.SearchRequest;

public class g_2 extends SearchRequest {
    public g_2(IndoorRoutePlanOption option) {
        super(option);
    }
}
