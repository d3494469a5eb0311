/*
 * Dispatches route-planning requests for six travel modes. Each option overload builds a request
 * object, tags it with the matching SearchType and wraps the option in a mode-specific object. It
 * then passes both, with the current listener b, to the inherited a(...) and returns that call's
 * boolean. a(listener) and a() write b only while holding the inherited lock a.
 */
package com.baidu.platform.core.f;

import com.baidu.mapapi.search.route.BikingRoutePlanOption;
import com.baidu.mapapi.search.route.DrivingRoutePlanOption;
import com.baidu.mapapi.search.route.IndoorRoutePlanOption;
import com.baidu.mapapi.search.route.MassTransitRoutePlanOption;
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener;
import com.baidu.mapapi.search.route.TransitRoutePlanOption;
import com.baidu.mapapi.search.route.WalkingRoutePlanOption;
import com.baidu.platform.base.SearchType;

public class j
  extends com.baidu.platform.base.a_2
  implements e_2
{
  /**
   * Null until a listener is registered and again after a() clears it; each route call passes
   * whatever value it holds at that moment.
   */
  private OnGetRoutePlanResultListener b = null;
  
  @Override
  public boolean a(BikingRoutePlanOption option)
  {
    com.baidu.platform.base.d_2 request = new a_2();
    // Pairs this request with bicycle routing; each overload pairs its own option type with
    // exactly one SearchType, e.g. WalkingRoutePlanOption with WALK_ROUTE.
    request.a(SearchType.BIKE_ROUTE);
    return a(new b_2(option), b, request);
  }
  
  @Override
  public void a()
  {
    a.lock();
    b = null;
    a.unlock();
  }
  
  @Override
  public boolean a(DrivingRoutePlanOption option)
  {
    com.baidu.platform.base.d_2 request = new c_2();
    request.a(SearchType.DRIVE_ROUTE);
    return a(new d_2(option), b, request);
  }
  
  @Override
  public boolean a(IndoorRoutePlanOption option)
  {
    com.baidu.platform.base.d_2 request = new f_2();
    request.a(SearchType.INDOOR_ROUTE);
    return a(new g_2(option), b, request);
  }
  
  @Override
  public boolean a(MassTransitRoutePlanOption option)
  {
    com.baidu.platform.base.d_2 request = new h_2();
    request.a(SearchType.MASS_TRANSIT_ROUTE);
    return a(new i(option), b, request);
  }
  
  @Override
  public void a(OnGetRoutePlanResultListener listener)
  {
    a.lock();
    b = listener;
    a.unlock();
  }
  
  @Override
  public boolean a(TransitRoutePlanOption option)
  {
    com.baidu.platform.base.d_2 request = new m_2();
    request.a(SearchType.TRANSIT_ROUTE);
    return a(new n_2(option), b, request);
  }
  
  @Override
  public boolean a(WalkingRoutePlanOption option)
  {
    com.baidu.platform.base.d_2 request = new o();
    request.a(SearchType.WALK_ROUTE);
    return a(new p(option), b, request);
  }
}
