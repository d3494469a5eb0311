/* Stand-in for the SmartRefreshLayout library (not served here): how a header or footer moves. */
package com.scwang.smartrefresh.layout.constant;

public enum SpinnerStyle {
    Translate, Scale, FixedBehind
}
