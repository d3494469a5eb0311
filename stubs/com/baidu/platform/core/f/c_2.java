/* Stand-in for the map search service (a remote service, not rebuilt here): the parser of a Driving route answer. */
package com.baidu.platform.core.f;

public class c_2 extends com.baidu.platform.base.d_2 {
}
