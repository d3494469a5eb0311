/* Stand-in for the map search service (a remote service, not rebuilt here): a request that carries the options it was built from. */
package com.baidu.platform.base;

public class SearchRequest {
    public final Object option;

    public SearchRequest(Object option) {
        this.option = option;
    }
}
