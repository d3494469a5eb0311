/* Stand-in for the push service (a remote service, not rebuilt here): remembers that the app started it. */
package com.igexin.sdk;

import android.content.Context;

public class PushManager {
    private static final PushManager INSTANCE = new PushManager();
    private Context mContext;

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public void initialize(Context context) {
        mContext = context;
    }

    public boolean isInitialized() {
        return mContext != null;
    }
}
