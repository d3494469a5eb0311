/* Stand-in for the map search service (a remote service, not rebuilt here): sends a request and answers through the listener with its kind and options. */
package com.baidu.platform.base;

import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener;

import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class a_2 {
    protected final Lock a = new ReentrantLock();

    protected boolean a(SearchRequest request, OnGetRoutePlanResultListener listener, d_2 parser) {
        if (listener == null) {
            return false;
        }
        listener.onGetRouteResult(parser.a(), request.option);
        return true;
    }
}
