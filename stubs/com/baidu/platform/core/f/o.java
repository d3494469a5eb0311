/* Stand-in for the map search service (a remote service, not rebuilt here): the parser of a Walking route answer. */
package com.baidu.platform.core.f;

public class o extends com.baidu.platform.base.d_2 {
}
