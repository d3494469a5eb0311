/*
 * Passes each call straight to the static Logger, so whether and where output appears depends on
 * the adapters registered with it, such as the one from LoggerManager.initialization.
 */
package com.lorsalin.util.logger

import com.orhanobut.logger.Logger

object LoggerUtil {


    /**
     * message is a format string filled from args.
     */
    fun d(message: String, vararg args: Any) {
        Logger.d(message, *args)
    }

    fun d(`object`: Any?) {
        Logger.d(`object`)
    }

    fun e(message: String, vararg args: Any) {
        // Passes a null throwable so only the formatted message is logged.
        Logger.e(null, message, *args)
    }

    fun e(throwable: Throwable?, message: String, vararg args: Any) {
        Logger.e(throwable, message, *args)
    }

    fun i(message: String, vararg args: Any) {
        Logger.i(message, *args)
    }

    fun json(json: String?) {
        Logger.json(json)
    }

    fun v(message: String, vararg args: Any) {
        Logger.v(message, *args)
    }

    fun w(message: String, vararg args: Any) {
        Logger.w(message, *args)
    }

    fun wtf(message: String, vararg args: Any) {
        Logger.wtf(message, *args)
    }

    fun xml(xml: String?) {
        Logger.xml(xml)
    }


}
