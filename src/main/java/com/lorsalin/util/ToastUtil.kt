package com.lorsalin.util

import android.content.Context
import android.widget.Toast

object ToastUtil {
    /**
     * A null context, such as a fragment's after it is detached, shows nothing.
     */
    fun showShortToastMsg(context: Context?, msg: String?) {
        context ?: return
        Toast.makeText(context.applicationContext, msg, Toast.LENGTH_SHORT).show()
    }

    fun showLongToastMsg(context: Context?, msg: String?) {
        context ?: return
        Toast.makeText(context.applicationContext, msg, Toast.LENGTH_LONG).show()
    }
}
