/* Stand-in for the map search service (a remote service, not rebuilt here): the parser of one kind of answer. */
package com.baidu.platform.base;

public class d_2 {
    private SearchType mType;

    public void a(SearchType type) {
        mType = type;
    }

    public SearchType a() {
        return mType;
    }
}
