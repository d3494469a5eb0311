/* Stand-in for the map search service (a remote service, not rebuilt here): the parser of a Transit route answer. */
package com.baidu.platform.core.f;

public class m_2 extends com.baidu.platform.base.d_2 {
}
