/* Stand-in for the uni-app runtime (a host program, not rebuilt here): the activity on top, here the one the module runs in. */
package io.dcloud.common.util;

import android.app.Activity;

public class RuningAcitvityUtil {
    public static Activity getTopRuningActivity(Activity activity) {
        return activity;
    }
}
