/* Stand-in for the map search service (a remote service, not rebuilt here): the kinds of search. */
package com.baidu.platform.base;

public enum SearchType {
    BIKE_ROUTE, DRIVE_ROUTE, INDOOR_ROUTE, MASS_TRANSIT_ROUTE, TRANSIT_ROUTE, WALK_ROUTE
}
