/*
 * Shrinks, reorients and re-encodes one image file from sourcePath into a JPEG at targetPath. The
 * public compressImage() starts a pass with ARGB_8888 at quality 85. That pass reads the bounds,
 * picks a sample size with calculateInSampleSize, decodes, scales the longer side with
 * getTargetScale, rotates by the angle from getImageOrientation and getPhotoOrientation, and
 * writes the JPEG. A pass that runs out of memory, or whose output reaches maxFileLength, is
 * repeated once in RGB_565, and if that pass runs out of memory too, copyFileIfNeed may copy the
 * source unchanged. No state is kept between calls beyond the constructor values.
 */
package com.peltelor.thirdplatform.image

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.media.ExifInterface
import android.util.Log
import com.peltelor.core.App
import com.peltelor.core.log.Logger
import com.peltelor.core.utils.common.CloseableUtils
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import kotlin.math.pow

/**
 * 图片压缩工具类。
 *
 * ## 类作用
 * 根据指定参数对图片进行压缩。
 *
 * @param sourcePath 原始图片路径
 * @param targetPath 压缩后的图片保存路径
 * @param targetImageSize 目标图片边长
 * @param imageMinSize 采样后宽高的最小值
 * @param imageMaxSize 图片的最大边的值
 * @param maxFileLength 压缩后的图片的最大文件大小
 * @param dontCompressMinFileLength 不压缩的最小文件大小
 *
 * ## 初始化方法
 * 1. 构造方法初始化 通过构造函数参数直接创建实例。
 */
class ImageCompress(
    private val sourcePath: String,
    private val targetPath: String,
    private val targetImageSize: Int = 1000,
    private val imageMinSize: Int = 512,
    private val imageMaxSize: Int = 4096,
    private val maxFileLength: Int = 1024 * 1024 * 2,
    private val dontCompressMinFileLength: Int = 1024 * 1024 * 1
) {

    companion object {

        /**
         * 日志标签。
         */
        private const val TAG = "ImageCompress"
    }

    /**
     * 计算Bitmap压缩比例。
     *
     * ## 方法作用
     * 根据目标图片大小计算压缩比例。
     *
     * ## 方法实现逻辑
     * 1. 获取图片的高度和宽度。
     * 2. 根据宽高与目标图片大小的比值取较小者作为初步的采样比例。
     * 3. 根据图片的面积增大采样比例。
     * 4. 将采样比例修正为2的幂。
     * 5. 若采样后宽或高小于最小值，则减半采样比例。
     *
     * @param options BitmapFactory.Options对象，包含图片的元数据
     * @return 压缩比例
     */
    private fun calculateInSampleSize(options: BitmapFactory.Options): Int {
        // Stays 1 when neither side exceeds targetImageSize, so small images are decoded at full
        // resolution.
        var inSampleSize = 1
        val height = options.outHeight
        val width = options.outWidth
        if (height > targetImageSize || width > targetImageSize) {
            // widthRatio is computed from height and heightRatio from width. The smaller rounded
            // ratio is kept, and it can be 0 when one side is under half of targetImageSize.
            var widthRatio = Math.round(height.toFloat() / targetImageSize.toFloat())
            val heightRatio = Math.round(width.toFloat() / targetImageSize.toFloat())
            inSampleSize = if (widthRatio < heightRatio) widthRatio else heightRatio
            Logger.i(TAG, "获取inSampleSize:第一次计算(根据宽高比) - $inSampleSize")
            val maxBitmapSize = (width * height).toFloat()
            val maxNeedSize = (targetImageSize * targetImageSize * 2).toFloat()
            // Raises the sample until the sampled pixel count is at most twice targetImageSize
            // squared. A start of 0 divides to float infinity, so it is always raised to at least
            // 1. Example with width 4000, height 3000 and target 1000: the start is 3, and
            // 12,000,000/9 is about 1,333,333, below 2,000,000, so it stays 3.
            while (maxBitmapSize / (inSampleSize * inSampleSize) > maxNeedSize) {
                inSampleSize++
            }
            Log.i(TAG, "获取inSampleSize:第二次计算(根据面积) - $inSampleSize")
            // Rounds down to a power of two: 3 becomes 2 and 5 to 7 become 4. Exact powers such as
            // 1 or 4 pass unchanged because the loop ends before the inner test fires.
            var n = 0.0
            while (2.0.pow(n) < inSampleSize.toDouble()) {
                if (2.0.pow(n + 1) > inSampleSize.toDouble()) {
                    inSampleSize = 2.0.pow(n).toInt()
                    break
                }
                ++n
            }
            Log.i(TAG, "获取inSampleSize:第三次计算(修复成2的倍数) - $inSampleSize")
            widthRatio = inSampleSize
            // Halves the sample while either sampled side would drop below imageMinSize, never
            // going under 1. Example with width 8000 and height 1000: the first guess is 1, the
            // area step gives 2, and 1000/2 = 500 is under 512, so the final value is 1.
            while ((height / widthRatio < imageMinSize || width / widthRatio < imageMinSize) && widthRatio >= 2) {
                widthRatio /= 2
            }
            inSampleSize = widthRatio
            Log.i(TAG, "获取inSampleSize:第四次计算(根据256计算出来的最终结果) - $inSampleSize")
        }
        return inSampleSize
    }

    /**
     * 复制文件。
     *
     * ## 方法作用
     * 将源文件复制到目标路径。
     *
     * ## 方法实现逻辑
     * 1. 检查源路径和目标路径是否相同，如果相同则直接返回true。
     * 2. 检查源文件是否存在，如果不存在则返回false。
     * 3. 使用FileInputStream和FileOutputStream进行文件复制。
     *
     * @param sourcePath 源路径
     * @param targetPath 目标路径
     * @return 是否复制成功
     */
    private fun copyFile(sourcePath: String, targetPath: String): Boolean {
        // An identical path counts as success without copying, which also avoids opening an output
        // stream that would truncate the file being read.
        if (sourcePath == targetPath) {
            return true
        }
        val sourceFile = File(sourcePath)
        if (!sourceFile.exists()) {
            return false
        }
        // use closes both streams even when a read or write throws; such IOExceptions are not
        // caught here and reach the caller.
        FileInputStream(sourcePath).use { inputStream ->
            FileOutputStream(targetPath).use { outputStream ->
                val buffer = ByteArray(8192)
                var byteRead = inputStream.read(buffer)
                while (byteRead != -1) {
                    outputStream.write(buffer, 0, byteRead)
                    byteRead = inputStream.read(buffer)
                }
            }
        }
        return true
    }

    /**
     * 如果需要，复制文件。
     *
     * ## 方法作用
     * 根据特定条件决定是否复制文件。
     *
     * ## 方法实现逻辑
     * 1. 检查旋转角度、图片的宽高以及文件大小是否满足复制条件。
     * 2. 如果满足条件，调用copyFile方法复制文件。
     * 3. 返回复制是否成功。
     *
     * @param src 源文件路径
     * @param dest 目标文件路径
     * @param scaleWidth 图片的宽度
     * @param scaleHeight 图片的高度
     * @param degree 旋转角度
     * @return 是否成功复制文件
     */
    private fun copyFileIfNeed(src: String, dest: String, scaleWidth: Int, scaleHeight: Int, degree: Float): Boolean {
        val file = File(src)
        // Copies only an unrotated image whose given width and height are both strictly under
        // imageMaxSize and whose existing file is strictly smaller than dontCompressMinFileLength.
        // Otherwise it returns false without touching dest.
        val isNeedCopy = degree == 0f && scaleWidth < imageMaxSize && scaleHeight < imageMaxSize && file.exists() && file.length() < dontCompressMinFileLength
        if (isNeedCopy) {
            val isSuccess = copyFile(src, dest)
            Log.i(TAG, "满足图片不需要压缩条件，直接拷贝文件，拷贝成功?$isSuccess")
            return isSuccess
        }
        return false
    }

    /**
     * 获取图片的方向。
     *
     * ## 方法作用
     * 获取图片的EXIF方向信息。
     *
     * ## 方法实现逻辑
     * 1. 创建ExifInterfaceImpl实例并传入源路径。
     * 2. 调用getAttributeInt方法获取方向信息。
     * 3. 返回获取到的方向信息。
     *
     * @return 图片的方向
     */
    @Throws(IOException::class)
    private fun getImageOrientation(): Int {
        val exifInterface = ExifInterfaceImpl(sourcePath)
        // Passes 1 as the default value; getPhotoOrientation maps 1, like every value other than
        // the three rotation codes, to 0 degrees.
        return exifInterface.getAttributeInt("Orientation", 1)
    }

    /**
     * 获取目标缩放比例。
     *
     * ## 方法作用
     * 计算图片的目标缩放比例。
     *
     * ## 方法实现逻辑
     * 1. 获取图片的高度和宽度。
     * 2. 根据高度和宽度的比例以及目标图片大小计算缩放比例。
     * 3. 返回计算出的缩放比例。
     *
     * @param bitmap 图片对象
     * @return 目标缩放比例
     */
    private fun getTargetScale(bitmap: Bitmap): Float {
        var targetScale: Float
        val srcHeight = bitmap.height.toFloat()
        val srcWidth = bitmap.width.toFloat()
        // Comparing the two shares of height plus width amounts to comparing height with width.
        // Only a strictly taller bitmap takes the height branch, and a square uses the width
        // branch.
        if (srcHeight / (srcHeight + srcWidth) > srcWidth / (srcHeight + srcWidth)) {
            targetScale = (if (srcHeight > targetImageSize) targetImageSize.toFloat() / srcHeight else 1.0).toFloat()
        } else {
            // Only the longer side is fitted to targetImageSize. For example, a 2000 by 1500
            // bitmap gets 1000/2000 = 0.5 and becomes 1000 by 750, while a bitmap already within
            // the target keeps scale 1.
            targetScale = (if (srcWidth > targetImageSize) targetImageSize.toFloat() / srcWidth else 1.0).toFloat()
        }
        return targetScale
    }

    /**
     * 压缩图片。
     *
     * ## 方法作用
     * 使用默认参数压缩图片。
     *
     * ## 方法实现逻辑
     * 1. 调用compressImage方法，使用默认的Bitmap.Config.ARGB_8888和85的压缩质量。
     * 2. 返回压缩结果。
     *
     * @return 是否压缩成功
     */
    fun compressImage(): Boolean {
        // The result is that of the last pass run, including any retry or fallback copy.
        return compressImage(Bitmap.Config.ARGB_8888, 85)
    }

    /**
     * 压缩图片，使用指定的配置和质量。
     *
     * ## 方法作用
     * 根据指定的Bitmap配置和压缩质量对图片进行压缩。
     *
     * ## 方法实现逻辑
     * 1. 解码图片并获取原始尺寸。
     * 2. 计算采样率并重新解码图片。
     * 3. 缩放和旋转图片。
     * 4. 将处理后的图片保存到目标路径。
     * 5. 如果ARGB_8888格式压缩结果仍不小于maxFileLength，则降低质量使用RGB_565格式再次压缩。
     * 6. 如果ARGB_8888格式内存不足，则使用RGB_565格式再次压缩；若RGB_565格式也内存不足，则在满足条件时直接复制文件。
     *
     * @param bitmapConfig Bitmap配置
     * @param quality 压缩质量
     * @return 是否压缩成功
     */
    private fun compressImage(bitmapConfig: Bitmap.Config, quality: Int): Boolean {
        Logger.i(TAG, "start compress bitmapConfig = $bitmapConfig")
        var isNeedRepeadCompress = false
        var isNeedChangeQuality = false
        var isSuccess = false
        var sourceBitmap: Bitmap? = null
        var resultBitmap: Bitmap? = null
        var fileOutputStream: FileOutputStream? = null
        var degree = 0f
        var finalQuality = 85
        // 配置配置项
        val options = BitmapFactory.Options()
        try {
            // A bounds-only decode fills outWidth and outHeight without allocating pixels, and
            // calculateInSampleSize relies on those two values.
            options.inJustDecodeBounds = true
            // 只解码图片边界，获取宽高
            BitmapFactory.decodeFile(sourcePath, options)

            if (App.isDebug) {
                val file = File(sourcePath)
                val width = options.outWidth
                val height = options.outHeight
                Logger.i(TAG, "压缩&旋转前图片大小 width:$width,height:$height," + "size:" + if (file.exists()) file.length() else 0)
            }
            try {
                // 先通知GC执行
                System.gc()
                // 睡眠一些时间，等待gc完成
                Thread.sleep(100)
            } catch (throwable: Throwable) {
                // A failure of the GC hint or the sleep is only logged, so it never stops the
                // compression.
                Logger.i(TAG, "GC和Sleep过程出错:$throwable")
            }

            // 设置压缩比率
            options.inSampleSize = calculateInSampleSize(options)
            // 设置成false，真正解码出图片
            options.inJustDecodeBounds = false
            // 设置具体配置
            options.inPreferredConfig = bitmapConfig
            options.inPurgeable = true
            options.inInputShareable = true
            options.inTempStorage = ByteArray(16 * 1024)
            sourceBitmap = BitmapFactory.decodeFile(sourcePath, options)
            val matrix = Matrix()
            // If decoding returns null, !! throws a NullPointerException that the generic catch
            // logs, so this pass returns false.
            val scale = getTargetScale(sourceBitmap!!)
            val oldDegree = getImageOrientation()
            degree = getPhotoOrientation(oldDegree).toFloat()
            Logger.i(TAG, "压缩旋转前图片旋转角度 $degree,缩放比例:$scale")
            // 旋转照片角度
            matrix.postRotate(degree)
            // Rotation is applied before the uniform scale. The scale came from the unrotated
            // longer side, and rotation keeps that side's length, so the output's longer side
            // still matches the target.
            matrix.postScale(scale, scale)
            // With a 0 degree angle and scale 1, createBitmap can hand back sourceBitmap itself,
            // which is why finally checks isRecycled before recycling the second reference.
            resultBitmap = Bitmap.createBitmap(sourceBitmap, 0, 0, sourceBitmap.width, sourceBitmap.height, matrix, true)
            // When compressing in place, the output goes to a temporary file first and the source
            // is replaced only after that write has completed.
            val targetFile = File(targetPath)
            val writeFile = if (sourcePath == targetPath) File("$targetPath.tmp") else targetFile
            fileOutputStream = FileOutputStream(writeFile)
            isSuccess = resultBitmap.compress(Bitmap.CompressFormat.JPEG, quality, fileOutputStream)
            if (App.isDebug) {
                val file = File(targetPath)
                val width = resultBitmap.width
                val height = resultBitmap.height
                Logger.i(TAG, "压缩后图片大小 width:$width,height:$height," + "size:" + if (file.exists()) file.length() else 0)
            }
            // 显式刷新输出流
            fileOutputStream.flush()
            // The stream is closed before renaming so the temp file is complete. On success the
            // original is deleted and the rename result becomes isSuccess; on failure the temp
            // file is removed and the original stays.
            if (sourcePath == targetPath) {
                fileOutputStream.close()
                if (isSuccess) {
                    val sourceFile = File(sourcePath)
                    if (sourceFile.exists()) {
                        sourceFile.delete()
                    }
                    isSuccess = writeFile.renameTo(targetFile)
                } else {
                    writeFile.delete()
                }
            }
            // 根据最终压缩结果判断是否需要降低质量进行2次压缩
            if (targetFile.exists() && targetFile.length() >= maxFileLength && Bitmap.Config.ARGB_8888 == bitmapConfig) {
                // 图片质量优先采用ARGB_8888格式
                if (quality >= 85) {
                    // 质量>=85时降低质量重新压缩
                    Logger.i(TAG, "配置ARGB_8888&压缩质量>=85,压缩完之后图片大小仍然大于2M，需要降低质量继续压缩")
                    isNeedChangeQuality = true
                }
            }
        } catch (e: OutOfMemoryError) {
            Logger.i(TAG, "e: OutOfMemoryError = $e")
            Logger.i(TAG, "当前decode格式：$bitmapConfig")
            // decode格式为ARGB_8888，则降低格式重新压缩一次
            if (bitmapConfig == Bitmap.Config.ARGB_8888) {
                // 需要二次压缩
                isNeedRepeadCompress = true
            } else if (bitmapConfig == Bitmap.Config.RGB_565) {
                // 直接copy文件
                Logger.i(TAG, "两次压缩都失败，直接拷贝文件")
                // degree is still 0 if memory ran out before the orientation was read. Otherwise
                // it holds the EXIF angle, and any nonzero angle prevents the copy.
                isSuccess = copyFileIfNeed(sourcePath, targetPath, options.outWidth, options.outHeight, degree)
            }
        } catch (e: Exception) {
            // Other failures, such as a null decode or a write error, are only logged, and
            // isSuccess keeps whatever value it had when the throw happened.
            Logger.i(TAG, "e: Exception = $e")
        } finally {
            // Bitmaps are released and the stream closed on every path before any retry decodes
            // again, so a retry does not hold both sets of pixels.
            if (sourceBitmap != null && !sourceBitmap.isRecycled) {
                sourceBitmap.recycle()
            }
            if (resultBitmap != null && !resultBitmap.isRecycled) {
                resultBitmap.recycle()
            }
            // 关闭流
            CloseableUtils.close(fileOutputStream)
        }
        // 判断是否真的需要重复压缩
        if (isNeedRepeadCompress || isNeedChangeQuality) {
            Logger.i(TAG, "isNeedRepeadCompress = $isNeedRepeadCompress")
            // A size-driven retry starts at quality 80. An out-of-memory retry uses finalQuality,
            // which is never reassigned and so stays 85.
            val startQuality = if (isNeedChangeQuality) {
                80
            } else {
                finalQuality
            }
            return compressImage(Bitmap.Config.RGB_565, startQuality)
        }
        return isSuccess
    }

    /**
     * 获取照片方向。
     *
     * ## 方法作用
     * 根据EXIF方向信息计算旋转角度。
     *
     * ## 方法实现逻辑
     * 1. 根据EXIF方向信息返回相应的旋转角度。
     * 2. 如果方向信息不匹配，则返回0。
     *
     * @param orientation 照片方向
     * @return 旋转角度
     */
    private fun getPhotoOrientation(orientation: Int): Int {
        // Maps only the three rotation codes to degrees for postRotate. Flipped or transposed
        // orientations fall to 0, so such images are written with no rotation or mirroring.
        return when (orientation) {
            ExifInterface.ORIENTATION_ROTATE_90 -> {
                90
            }
            ExifInterface.ORIENTATION_ROTATE_180 -> {
                180
            }
            ExifInterface.ORIENTATION_ROTATE_270 -> {
                270
            }
            else -> {
                0
            }
        }
    }
}
