/* Stand-in for the map search service (a remote service, not rebuilt here): the options of a Walking route search. */
package com.baidu.mapapi.search.route;

public class WalkingRoutePlanOption {
}
