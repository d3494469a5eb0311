/* Stand-in for the LibVLC video renderer (a native renderer, not rebuilt here): the library instance the players share. */
package org.videolan.libvlc;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class LibVLC {
    public LibVLC(Context context, List<String> options) {
    }

    public LibVLC(Context context) {
        this(context, new ArrayList<>());
    }

    public static void loadLibraries() {
    }

    public void release() {
    }
}
