/* Stand-in for the map search service (a remote service, not rebuilt here): the parser of a MassTransit route answer. */
package com.baidu.platform.core.f;

public class h_2 extends com.baidu.platform.base.d_2 {
}
