/*
 * Builds a Uri for a File that another app can open. On API 24 and up it is a content Uri from the
 * androidx FileProvider under the authority packageName plus ".dc.fileprovider"; below that it is
 * a plain file Uri. setIntentDataAndType puts that Uri on an Intent and, on API 24 and up, grants
 * read access and, if asked, write access.
 */
package com.lorsalin.util

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import androidx.annotation.RequiresApi
import androidx.core.content.FileProvider
import java.io.File

/**
 * version code 24之后，不可将 Intent 关联到 file://uri 范围之外的内容
 * 使用 androidx.core.content.FileProvider，FileProvider 可以生成 content://uri，代替原来的 file://uri
 */
object FileProvider7 {
    @RequiresApi(Build.VERSION_CODES.N)
    private fun getUriForFile24(context: Context, file: File): Uri {
        // The authority must match a FileProvider declared for this package, and the file must lie
        // under one of its configured paths, or getUriForFile throws IllegalArgumentException.
        return FileProvider.getUriForFile(context, context.packageName + ".dc.fileprovider", file)
    }

    fun getUriForFile(context: Context, file: File): Uri {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            this.getUriForFile24(context, file)
        } else Uri.fromFile(file)
    }

    /**
     * 调用Intent的setDataAndType
     *
     * @param context
     * @param intent
     * @param type 对应intent的type参数
     * @param file 该文件对应一个新的Uri，type指定了Uri的type
     * @param writable 指定Intent中的Uri对应的文件对目标程序是否可写
     */
    fun setIntentDataAndType(context: Context, intent: Intent, type: String, file: File, writable: Boolean) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.setDataAndType(this.getUriForFile(context, file), type)
            //对目标应用临时授权该Uri所代表的文件
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            if (writable)
                intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
        } else {
            intent.setDataAndType(Uri.fromFile(file), type)
        }
    }
}
