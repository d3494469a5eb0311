/* Stand-in for the map search service (a remote service, not rebuilt here): the options of a Driving route search. */
package com.baidu.mapapi.search.route;

public class DrivingRoutePlanOption {
}
