/*
 * Rejects repeat taps on a View that come within an interval of its last accepted tap, whose time
 * is kept in the view's own tag.
 */
package com.lorsalin.util

import android.view.View

/**
 *
 * 防止重复点击
 */
object AntiShakeUtils {
    fun isInvalidClick(target: View): Boolean {
        return AntiShakeUtils.isInvalidClick(target, 1000)
    }

    /**
     * 间隔毫秒数
     */
    private fun isInvalidClick(v: View, defaultInterval: Long) : Boolean {
        val currentTime = System.currentTimeMillis()
        var lastTime: Long = v.getTag(R.id.last_click_time) as Long? ?: run {
            v.setTag(R.id.last_click_time, currentTime)
            return false
        }

        // For example, a stored time of 5000 and a tap at 5600 give 600 < 1000, so the tap is
        // rejected and 5000 is kept.
        val isInvalidClick = currentTime - lastTime < defaultInterval
        if (!isInvalidClick) v.setTag(R.id.last_click_time, currentTime)
        return isInvalidClick
    }
}
