/*
 * Helpers for a camera photo flow: createImageFile makes an empty timestamped jpg, takeCamera
 * builds a capture Intent that writes into it, cropRawPhoto launches a crop activity, and the two
 * compress methods shrink images by sampling and JPEG quality. Files are handed to other apps
 * through FileProvider7, and the storage location follows the same mounted-or-not-removable rule
 * as FileUtil. Several methods recycle the Bitmap they are given, so callers must not draw or
 * reuse it after the call.
 */
package com.lorsalin.util

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.media.ExifInterface
import android.net.Uri
import android.os.Environment
import android.provider.MediaStore
import android.text.TextUtils
import androidx.appcompat.app.AppCompatActivity
import com.lorsalin.util.logger.LoggerUtil
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * 处理拍照图片工具类:
 *     对拍照生成的图片进行 压缩质量、压缩尺寸、裁切后，最终保存为压缩后的文件
 */
object PictureUtil {

    /**
     * 计算inSampleSize值
     */
    private fun calculateInSampleSize(options: BitmapFactory.Options, reqWidth: Int,
                                      reqHeight: Int): Int {
        // 源图片的高度和宽度
        val height = options.outHeight
        val width = options.outWidth
        var inSampleSize = 1

        // Example: a 4000x3000 source with a 1000x1000 limit gives a width ratio of 4 and a height
        // ratio of 3, and the smaller one, 3, is returned, so one side can stay above its limit. A
        // side far under its limit can round to 0, which the decoder treats as 1, and the decoder
        // may round other values down to a power of two.
        if (height > reqHeight || width > reqWidth) {
            // 计算出实际宽度和目标宽度的比率
            val widthRatio = Math.round(width.toFloat() / reqWidth.toFloat())
            val heightRatio = Math.round(height.toFloat() / reqHeight.toFloat())

            inSampleSize = if (heightRatio < widthRatio) heightRatio else widthRatio
        }
        return inSampleSize
    }

    /**
     * A null or already recycled bitmap is ignored.
     */
    private fun recycleBitmap(bitmap: Bitmap?) {
        if(bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle()
        }
    }
    fun bmpToByteArray(bmp: Bitmap, needRecycle: Boolean) : ByteArray {
        val output = ByteArrayOutputStream()
        // PNG is lossless, so the quality of 100 has no effect. Recycling right after compress is
        // fine because all the bytes are already in the stream.
        bmp.compress(Bitmap.CompressFormat.PNG, 100, output)
        if (needRecycle) {
            bmp.recycle()
        }

        val result = output.toByteArray()
        try {
            output.close()
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return result
    }
    @Throws(IOException::class)
    fun createImageFile(context: Context): File {
        // Create an image file name
        val timeStamp = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINA).format(Date())
        val imageFileName = "bldme$timeStamp"
        var storageDir: File? = null //内部文件夹
        if (Environment.MEDIA_MOUNTED == Environment.getExternalStorageState() || !Environment.isExternalStorageRemovable()) {
            storageDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) //外部文件夹
            if (storageDir == null) {
                storageDir = context.cacheDir
            }
        } else {
            storageDir = context.cacheDir
        }
        // The empty file is created on disk now, and IOException is thrown if the directory is
        // missing or not writable.
        val image = File.createTempFile(imageFileName, /* prefix */
            ".jpg", /* suffix */
            storageDir      /* directory */
        )

        return image
    }

    /**
     * 裁剪
     * @param file
     * @param context
     * @param aspectX 宽比额
     * @param aspectY 高比额
     * @param outputX 输出宽度
     * @param outputY 输出高度
     */
    fun cropRawPhoto(file: File, context: Context, aspectX: Int, aspectY: Int, outputX: Int, outputY: Int): Uri {
        // On API 24 and up the source goes in as a content Uri with read and write grants. The
        // output is always a file Uri named small.jpg in the FileUtil directory, so every crop
        // targets the same path.
        val intent = Intent("com.android.camera.action.CROP")
        FileProvider7.setIntentDataAndType(context, intent, "image/*", file, true)
        intent.putExtra("crop", "true")
        //输出图片大小
        intent.putExtra("aspectX", aspectX)
        intent.putExtra("aspectY", aspectY)
        intent.putExtra("outputX", outputX)
        intent.putExtra("outputY", outputY)
        intent.putExtra("scale", true)
        val output = FileUtil.getDiskCacheDir(context) + "small.jpg"
        val outUri = Uri.fromFile(File(output))

        intent.putExtra("return-data", false)

        intent.putExtra(MediaStore.EXTRA_OUTPUT, outUri)
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString())
        intent.putExtra("noFaceDetection", true)// no face detection

        (context as AppCompatActivity).startActivityForResult(intent, 292)
        // The activity cast above throws ClassCastException for any other Context. The crop result
        // comes back to that activity with request code 292, and this Uri is where the image
        // should then be read.
        return outUri
    }

    /**
     * A null path or a missing file does nothing, and the result of delete is ignored.
     */
    fun deleteTempFile(filePath: String?) {

        if (filePath == null) {
            return
        }
        val file = File(filePath)
        if (file.exists()) {
            file.delete()
        }

    }

    /**
     * Asks the media scanner to index the photo so that it shows up in galleries; an empty path is
     * ignored.
     */
    fun galleryAddPic(photoPath: String, context: Context) {
        if(TextUtils.isEmpty(photoPath)) {
            return
        }
        val intent = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE)
        val file = File(photoPath)
        intent.data = FileProvider7.getUriForFile(context, file)
        context.sendBroadcast(intent)
    }

    /**
     * 压缩图片质量
     */
    fun getSmallBitmapByCompress(oriBitmap: Bitmap, maxSize: Long): ByteArray {
        // Quality steps 100, 96, 92 and so on, down by 4, until the output fits in maxSize bytes;
        // if none fits, the output at quality 4 is returned.
        // The source bitmap is recycled on every path, success or error, so callers must not use
        // it afterwards; errors return an empty array.
        var baos: ByteArrayOutputStream? = null
        val result: ByteArray
        try {
            baos = ByteArrayOutputStream()
            //质量压缩方法，这里100表示不压缩，把压缩后的数据存放到baos中
            var options = 100
            oriBitmap.compress(Bitmap.CompressFormat.JPEG, options, baos)
            while (baos!!.toByteArray().size > maxSize) {//循环判断如果压缩后图片是否大于maxSize,大于继续压缩
                //重置baos即让下一次的写入覆盖之前的内容
                options -= 4
                if (options <= 0) {
                    break
                }
                baos.reset()
                //每次更少的压缩
                oriBitmap.compress(Bitmap.CompressFormat.JPEG, options, baos)
            }
            // toByteArray copies the bytes, so recycling the bitmap afterwards does not affect
            // result.
            result = baos.toByteArray()
        } catch (e: OutOfMemoryError) {
            oriBitmap.recycle()
            if (baos != null) {
                try {
                    baos.close()
                } catch (e1: IOException) {
                    e1.printStackTrace()
                }

            }
            return ByteArray(0)
        } catch (e: Throwable) {
            oriBitmap.recycle()
            if (baos != null) {
                try {
                    baos.close()
                } catch (e1: IOException) {
                    e1.printStackTrace()
                }

            }
            return ByteArray(0)
        }
        oriBitmap.recycle()
        try {
            baos!!.close()
        } catch (e: IOException) {
            e.printStackTrace()
        }

        return result

    }

    /**
     * True only for MEDIA_MOUNTED, so storage mounted read-only returns false.
     */
    fun hasSdcard(): Boolean {
        return Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED
    }

    /**
     * Replaces any file at picPath with a JPEG at quality 80 and recycles the bitmap only on
     * success. On an I/O error it returns null and leaves the bitmap unrecycled; a missing parent
     * directory makes createNewFile throw. A null bitmap returns null without touching the file.
     */
    fun saveBitmapFile(picPath: String, bitmap: Bitmap?): File? {
        if (bitmap == null) {
            return null
        }
        try {
            val file = File(picPath)
            if (file.exists()) {
                file.delete()
            }
            file.createNewFile()
            // use closes the stream even if compress throws.
            FileOutputStream(file).use { fos ->
                bitmap.compress(Bitmap.CompressFormat.JPEG, 80, fos)
                fos.flush()
            }

            recycleBitmap(bitmap)

            return file
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
        } catch (e: IOException) {
            e.printStackTrace()
        } catch (e: NullPointerException) {
            e.printStackTrace()
        }

        return null
    }

    /**
     * Returns a capture Intent that writes into photoFile, or deletes photoFile and returns null
     * when no installed activity handles ACTION_IMAGE_CAPTURE.
     */
    fun takeCamera(context: Context, photoFile: File): Intent? {
        val takePictureIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        // Ensure that there's a camera activity to handle the intent
        if (takePictureIntent.resolveActivity(context.packageManager) != null) {
            takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider7.getUriForFile(context, photoFile))
            return takePictureIntent
        } else {
            deleteTempFile(photoFile.absolutePath)

            return null
        }
    }

    /**
     * 按最大宽高缩放后再压缩质量，直到不大于maxSize
     */
    fun getSmallBitmapByCompress(filePath: String, maxSize: Long /*b*/, maxWidth: Int, maxHeight: Int): Bitmap? {
        // Decodes at a reduced sample size, then re-encodes at falling JPEG quality, then decodes
        // those bytes again; errors of any kind give null.
        if(TextUtils.isEmpty(filePath)) {
            return null
        }
        val options = BitmapFactory.Options()
        var temp: Bitmap? = null
        var baos: ByteArrayOutputStream? = null
        var isBm: ByteArrayInputStream? = null
        try {
            // A bounds-only decode fills outWidth and outHeight without allocating pixels; a file
            // that cannot be read leaves both at -1.
            options.inJustDecodeBounds = true
            BitmapFactory.decodeFile(filePath, options)
            LoggerUtil.i("TAG", "original height: " + options.outHeight)
            LoggerUtil.i("TAG", "original width: " + options.outWidth)
            // EXIF size is tried with 1 as the default. If that also fails, the -1 values stay,
            // neither side is above a positive limit, and calculateInSampleSize returns 1.
            if (options.outHeight == -1 || options.outWidth == -1) {
                try {
                    val srcExif = ExifInterface(filePath)
                    val srcHeight = srcExif.getAttributeInt(ExifInterface.TAG_IMAGE_LENGTH, 1)
                    val srcWidth = srcExif.getAttributeInt(ExifInterface.TAG_IMAGE_WIDTH, 1)
                    LoggerUtil.i("TAG", "exif height: $srcHeight")
                    LoggerUtil.i("TAG", "exif width: $srcWidth")
                    options.outWidth = srcWidth
                    options.outHeight = srcHeight
                } catch (e: IOException) {
                    e.printStackTrace()
                }

            }
            options.inSampleSize = calculateInSampleSize(options, maxWidth, maxHeight)

            options.inJustDecodeBounds = false
            // If this decode returns null, temp!! below throws NullPointerException, which the
            // Throwable handler catches, so the method returns null.
            temp = BitmapFactory.decodeFile(filePath, options)
            baos = ByteArrayOutputStream()

            //质量压缩方法，这里100表示不压缩，把压缩后的数据存放到baos中
            temp!!.compress(Bitmap.CompressFormat.JPEG, 100, baos)
            // The qualities tried are 100 first, then 40, 20, 10, 5, 2 and 1 by halving from 80,
            // so 80 itself is never used. The loop stops at the first output within maxSize, or
            // after the quality 1 encode, because 1 is below 2.
            var options = 80
            while (baos.toByteArray().size > maxSize && options >= 2) {//循环判断如果压缩后图片是否大于maxSize,大于继续压缩
                //重置baos即让下一次的写入覆盖之前的内容
                options /= 2
                baos.reset()
                //每次更少的压缩
                temp.compress(Bitmap.CompressFormat.JPEG, options, baos)
            }
            isBm = ByteArrayInputStream(baos.toByteArray())
            // The result is a new Bitmap decoded from the compressed bytes, so it has the sampled
            // size and the JPEG artifacts, but its memory size is not bounded by maxSize;
            // decodeStream returns null if decoding fails.
            val result = BitmapFactory.decodeStream(isBm, null, null)
            temp.recycle()

            try {
                baos.close()
                isBm.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }

            return result
        } catch (e: OutOfMemoryError) {
            // On any error the decoded bitmap is recycled if it exists, the streams are closed
            // below, and null is returned.
            temp?.recycle()
        } catch (e: Throwable) {
            temp?.recycle()
        }
        try {
            baos?.close()
            isBm?.close()
        } catch (e: IOException) {
            e.printStackTrace()
        }

        return null

    }
}
