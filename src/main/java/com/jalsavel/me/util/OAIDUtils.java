/*
 * Exposes one static method to the uni-app JavaScript bridge, run on the UI thread, returning a
 * string.
 */
package com.jalsavel.me.util;

import io.dcloud.feature.uniapp.annotation.UniJSMethod;
import io.dcloud.feature.uniapp.common.UniModule;

public class OAIDUtils extends UniModule {

    @UniJSMethod(uiThread = true)
    public static String getOAID() {
        String oaid = "";
        return oaid;
    }
}
