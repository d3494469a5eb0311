/*
 * Configures Glide for the whole app, sizing its memory cache and bitmap pool from the device
 * screen and setting a lighter default pixel format. Glide finds the class through the annotation
 * and calls applyOptions while building its instance.
 */
package com.lorsalin.widget.image

import android.content.Context
import com.bumptech.glide.GlideBuilder
import com.bumptech.glide.annotation.GlideModule
import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.load.engine.bitmap_recycle.LruBitmapPool
import com.bumptech.glide.load.engine.cache.LruResourceCache
import com.bumptech.glide.load.engine.cache.MemorySizeCalculator
import com.bumptech.glide.module.AppGlideModule
import com.bumptech.glide.request.RequestOptions

@GlideModule
class MyAppGlideModule : AppGlideModule() {

    /**
     * Returning false stops Glide from also scanning the manifest for older-style modules.
     */
    override fun isManifestParsingEnabled(): Boolean {
        return false
    }

    override fun applyOptions(context: Context, builder: GlideBuilder) {
        super.applyOptions(context, builder)

        // Sizes are counted in screens of pixels: the memory cache holds about one full-screen
        // bitmap and the bitmap pool about two.
        val calculator = MemorySizeCalculator.Builder(context)
                .setMemoryCacheScreens(1f)
                .setBitmapPoolScreens(2f)
                .build()
        val memoryCacheSize = calculator.memoryCacheSize.toLong()
        builder.setMemoryCache(LruResourceCache(memoryCacheSize))
        val bitmapPoolSize = calculator.bitmapPoolSize.toLong()
        builder.setBitmapPool(LruBitmapPool(bitmapPoolSize))

        // RGB_565 uses two bytes per pixel instead of four and drops alpha, but Glide may still
        // choose another format when needed.
        val requestOptions = RequestOptions().format(DecodeFormat.PREFER_RGB_565)
        builder.setDefaultRequestOptions(requestOptions)
    }
}
