/* Stand-in for the uni-app runtime (a host program, not rebuilt here): a module and the page instance the runtime gives it. */
package io.dcloud.feature.uniapp.common;

import android.content.Context;

public class UniModule {
    public UniSDKInstance mUniSDKInstance;

    public static class UniSDKInstance {
        private final Context mContext;

        public UniSDKInstance(Context context) {
            mContext = context;
        }

        public Context getContext() {
            return mContext;
        }
    }
}
