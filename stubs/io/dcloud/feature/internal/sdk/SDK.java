/* Stand-in for the uni-app runtime (a host program, not rebuilt here): the privacy consent it keeps, false until given. */
package io.dcloud.feature.internal.sdk;

import android.content.Context;

public class SDK {
    private static final String PREFS = "dcloud_privacy";

    public static boolean isAgreePrivacy(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getBoolean("agree", false);
    }

    public static void setAgreePrivacy(Context context, boolean agree) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putBoolean("agree", agree).apply();
    }
}
