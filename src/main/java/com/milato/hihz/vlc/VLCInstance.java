package com.milato.hihz.vlc;

import com.jalsavel.me.base.App;

import org.videolan.libvlc.LibVLC;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The app's one LibVLC, made on first use.
 */
public class VLCInstance {
    private static LibVLC sLibVLC;

    public static synchronized LibVLC get() {
        if (sLibVLC == null) {
            sLibVLC = new LibVLC(App.getInstance(), new ArrayList<>(Arrays.asList("--network-caching=300", "--rtsp-tcp")));
        }
        return sLibVLC;
    }

    /** Releases the current instance; the next get() makes a new one. */
    public static synchronized void restart() {
        if (sLibVLC != null) {
            sLibVLC.release();
            sLibVLC = null;
        }
    }
}
