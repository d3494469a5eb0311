/* Stand-in for the uni-app runtime (a host program, not rebuilt here): hands a result back to the calling script. */
package io.dcloud.feature.uniapp.bridge;

public interface UniJSCallback {
    void invoke(Object data);
}
