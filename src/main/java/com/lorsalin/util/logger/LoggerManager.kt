/*
 * Registers one Logger adapter that prints through Log.println under the tag "bld-me" with a digit
 * prefixed, and that turns all output on or off by a flag fixed at setup.
 */
package com.lorsalin.util.logger

import android.util.Log
import com.orhanobut.logger.AndroidLogAdapter
import com.orhanobut.logger.LogStrategy
import com.orhanobut.logger.Logger
import com.orhanobut.logger.PrettyFormatStrategy

object LoggerManager {

    fun initialization(isLoggable: Boolean) {
        val formatStrategy = PrettyFormatStrategy.newBuilder()
                .logStrategy(object : LogStrategy {
                    private var last = 0
                    // Picks a digit that differs from the previous one, used as a tag prefix
                    private fun randomKey(): Int {
                        // Example: if last is 4 and the draw is 4, it becomes 5, and a repeated 9
                        // wraps to 0, so two calls in a row never share a prefix; since last
                        // starts at 0, the first digit is never 0.
                        var random = (10 * Math.random()).toInt()
                        if (random == last) {
                            random = (random + 1) % 10
                        }
                        last = random
                        return random
                    }

                    override fun log(priority: Int, tag: String?, message: String) {
                        Log.println(priority, randomKey().toString() + tag, message)
                    }
                })
                .methodCount(0).showThreadInfo(false).tag("bld-me").build()
        val adapter = object : AndroidLogAdapter(formatStrategy) {
            override fun isLoggable(priority: Int, tag: String?): Boolean {
                // Priority and tag are ignored, so the flag captured at setup alone decides.
                return isLoggable
            }
        }
        Logger.addLogAdapter(adapter)

    }
}
