package com.milato.hihz.utils;

import android.content.Context;
import android.media.MediaScannerConnection;

import java.io.File;

public class MediaScannerConnectionUtils {
    /**
     * Asks the media store to scan the file, so galleries see it.
     */
    public static void refresh(Context context, File file) {
        if (context != null) {
            MediaScannerConnection.scanFile(context, new String[]{file.getAbsolutePath()}, null, null);
        }
    }
}
