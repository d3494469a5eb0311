/* Stand-in for the map search service (a remote service, not rebuilt here): the route search as its callers see it. */
package com.baidu.platform.core.f;

import com.baidu.mapapi.search.route.BikingRoutePlanOption;
import com.baidu.mapapi.search.route.DrivingRoutePlanOption;
import com.baidu.mapapi.search.route.IndoorRoutePlanOption;
import com.baidu.mapapi.search.route.MassTransitRoutePlanOption;
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener;
import com.baidu.mapapi.search.route.TransitRoutePlanOption;
import com.baidu.mapapi.search.route.WalkingRoutePlanOption;

public interface e_2 {
    boolean a(BikingRoutePlanOption option);

    void a();

    boolean a(DrivingRoutePlanOption option);

    boolean a(IndoorRoutePlanOption option);

    boolean a(MassTransitRoutePlanOption option);

    void a(OnGetRoutePlanResultListener listener);

    boolean a(TransitRoutePlanOption option);

    boolean a(WalkingRoutePlanOption option);
}
