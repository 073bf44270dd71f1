/*
 * Turns a Glide bitmap into a center-cropped picture with rounded corners, where chosen corners
 * can be kept square. transform draws the cropped bitmap through a shader as one rounded
 * rectangle, then paints the excluded corners back as squares. key joins every setting, so the
 * cache key, equality and hash all change with the radius or the corner choice.
 */
package com.peltelor.core.glide

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Shader
import com.bumptech.glide.load.Key
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import com.bumptech.glide.load.resource.bitmap.TransformationUtils
import java.security.MessageDigest

/**
 * Center-crops to the target size and rounds every corner by radius px except the excluded ones.
 * Unlike StaggeredCornerTransform it keeps the target height.
 */
class CornerTransform(context: Context?, private val radius: Float) : BitmapTransformation() {

    private var exceptLeftTop = false
    private var exceptRightTop = false
    private var exceptLeftBottom = false
    private var exceptRightBottom = false

    /**
     * true keeps that corner square
     */
    fun setExceptCorner(leftTop: Boolean, rightTop: Boolean, leftBottom: Boolean, rightBottom: Boolean) {
        exceptLeftTop = leftTop
        exceptRightTop = rightTop
        exceptLeftBottom = leftBottom
        exceptRightBottom = rightBottom
    }

    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap {
        // Crops to the requested size first, so the result has the target width and height.
        val source = TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight)
        val w = source.width.toFloat()
        val h = source.height.toFloat()
        val result = pool.get(source.width, source.height, Bitmap.Config.ARGB_8888)
        result.setHasAlpha(true)
        val paint = Paint(Paint.ANTI_ALIAS_FLAG)
        paint.shader = BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
        val canvas = Canvas(result)
        canvas.drawRoundRect(RectF(0f, 0f, w, h), radius, radius, paint)
        // Each square is radius by radius and uses the same shader, refilling the cut corner: a
        // 200×100 image with radius 16 redraws 184..200 × 84..100 for the bottom right.
        if (exceptLeftTop) canvas.drawRect(0f, 0f, radius, radius, paint)
        if (exceptRightTop) canvas.drawRect(w - radius, 0f, w, radius, paint)
        if (exceptLeftBottom) canvas.drawRect(0f, h - radius, radius, h, paint)
        if (exceptRightBottom) canvas.drawRect(w - radius, h - radius, w, h, paint)
        // Only an intermediate crop bitmap goes back to the pool; the input bitmap is left to
        // Glide.
        if (source !== toTransform) pool.put(source)
        return result
    }

    private fun key() = "$ID$radius$exceptLeftTop$exceptRightTop$exceptLeftBottom$exceptRightBottom"

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        messageDigest.update(key().toByteArray(Key.CHARSET))
    }

    override fun equals(other: Any?): Boolean = other is CornerTransform && other.key() == key()

    override fun hashCode(): Int = key().hashCode()

    companion object {
        private val ID = CornerTransform::class.java.name

        /**
         * dip转换px
         */
        fun dip2px(context: Context, dpValue: Float): Float {
            // Multiplies by the screen density: 8 dp at density 3 gives 24 px.
            return dpValue * context.resources.displayMetrics.density
        }
    }
}
