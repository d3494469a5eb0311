/*
 * Converts dp and sp values to pixels and reads the default display's width and height. Every
 * method takes its metrics from the application context, not the context passed in. The Int and
 * Float overloads of each conversion differ only in widening the input.
 */
package com.lorsalin.util

import android.content.Context
import android.util.DisplayMetrics
import android.util.TypedValue
import android.view.WindowManager

object DisplayUtil {
    /**
     * @param context
     * @param dp
     * @return 把dp转化为px
     */
    fun convertDp2Px(context: Context, dp: Int) : Float {
        // applyDimension multiplies by displayMetrics.density, so 10 dp at density 2.0 gives 20.0
        // px; the result stays a Float and is not rounded.
        return TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            dp.toFloat(),
            context.applicationContext.resources.displayMetrics
        )
    }
    /**
     * @param context
     * @param sp
     * @return 把sp转化为px
     */
    fun convertSp2Px(context: Context, sp: Int) : Float {
        // Sp is scaled by scaledDensity, which also carries the user's font size setting, so 10 sp
        // at density 2.0 and font scale 1.3 gives 26.0 px.
        return TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_SP,
            sp.toFloat(),
            context.applicationContext.resources.displayMetrics
        )
    }
    /**
     * @param context
     * @return the height of the screen
     */
    fun getHeight(context: Context): Int {
        val manager = context.applicationContext.getSystemService(
            Context.WINDOW_SERVICE
        ) as WindowManager
        // getMetrics fills this fresh object in place, and only one field is read from it.
        val display = DisplayMetrics()
        manager.defaultDisplay.getMetrics(display)
        return display.heightPixels
    }
    /**
     * @param context
     * @return the width of the screen
     */
    fun getWidth(context: Context): Int {
        val manager = context.applicationContext.getSystemService(
            Context.WINDOW_SERVICE
        ) as WindowManager
        val display = DisplayMetrics()
        manager.defaultDisplay.getMetrics(display)
        return display.widthPixels
    }
    /**
     * @param context
     * @param dp
     * @return 把dp转化为px
     */
    fun convertDp2Px(context: Context, dp: Float) : Float {
        return TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            dp,
            context.applicationContext.resources.displayMetrics
        )
    }
    /**
     * @param context
     * @param sp
     * @return 把sp转化为px
     */
    fun convertSp2Px(context: Context, sp: Float) : Float {
        return TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_SP,
            sp,
            context.applicationContext.resources.displayMetrics
        )
    }
}
