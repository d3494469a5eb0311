/* Stand-in for the Pgyer distribution service (a remote service, not rebuilt here): remembers that the app started it. */
package com.pgyer.pgyersdk;

import android.content.Context;

public class PgyerSDKManager {
    private static Context sContext;

    public static boolean isStarted() {
        return sContext != null;
    }

    public static class Init {
        private Context mContext;

        public Init setContext(Context context) {
            mContext = context;
            return this;
        }

        public void start() {
            sContext = mContext;
        }
    }
}
