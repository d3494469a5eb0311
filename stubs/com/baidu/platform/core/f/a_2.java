/* Stand-in for the map search service (a remote service, not rebuilt here): the parser of a Biking route answer. */
package com.baidu.platform.core.f;

public class a_2 extends com.baidu.platform.base.d_2 {
}
