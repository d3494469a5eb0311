/*
 * Returns a directory path ending in a separator: the public Pictures folder when external storage
 * is mounted or not removable, else the app cache dir, also used if Pictures is null.
 */
package com.lorsalin.util

import android.content.Context
import android.os.Environment
import java.io.File

object FileUtil {
    fun getDiskCacheDir(context: Context): String {
        var cachePath = "" //内部文件夹
        if (Environment.MEDIA_MOUNTED == Environment.getExternalStorageState() || !Environment.isExternalStorageRemovable()) {
            //外部文件夹
            cachePath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)?.path ?: context.cacheDir.path
        } else {
            cachePath = context.cacheDir.path
        }
        return cachePath + File.separator
    }
}
