package com.milato.hihz.utils;

import android.content.Context;

import java.io.File;

public class Common {
    /**
     * The folder the app downloads the camera's files into, made if missing.
     */
    public static File getLocalDir(Context context) {
        File dir = new File(context.getExternalFilesDir(null), "DVR");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }
}
