/* Stand-in for the map search service (a remote service, not rebuilt here): the options of a MassTransit route search. */
package com.baidu.mapapi.search.route;

public class MassTransitRoutePlanOption {
}
