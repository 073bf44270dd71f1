/*
 * Rounds a Glide bitmap's corners without cropping or scaling it. transform keeps the input size
 * and draws the bitmap through a shader into a rectangle inset by margin. For the TOP type it then
 * paints the lower part back square. Equality, hash and the disk cache key all use radius, margin
 * and corner type.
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
import java.security.MessageDigest

/**
 * Rounds the corners of the bitmap by radius px, inset by margin px: all four, or only the top two.
 */
class RoundedCornersTransformation @JvmOverloads constructor(
    context: Context?,
    private val radius: Int,
    private val margin: Int,
    private val cornerType: CornerType = CornerType.ALL
) : BitmapTransformation() {

    enum class CornerType { ALL, TOP }

    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap {
        val width = toTransform.width
        val height = toTransform.height
        val result = pool.get(width, height, Bitmap.Config.ARGB_8888)
        result.setHasAlpha(true)
        val paint = Paint(Paint.ANTI_ALIAS_FLAG)
        paint.shader = BitmapShader(toTransform, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
        val canvas = Canvas(result)
        val m = margin.toFloat()
        val r = radius.toFloat()
        // Everything outside the inset rectangle stays transparent: margin 4 on a 100×80 bitmap
        // draws only 4..96 × 4..76.
        canvas.drawRoundRect(RectF(m, m, width - m, height - m), r, r, paint)
        if (cornerType == CornerType.TOP) {
            // squares the bottom corners again
            canvas.drawRect(RectF(m, m + r, width - m, height - m), paint)
        }
        return result
    }

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        messageDigest.update("$ID$radius$margin$cornerType".toByteArray(Key.CHARSET))
    }

    override fun equals(other: Any?): Boolean {
        return other is RoundedCornersTransformation && other.radius == radius &&
                other.margin == margin && other.cornerType == cornerType
    }

    override fun hashCode(): Int = "$ID$radius$margin$cornerType".hashCode()

    companion object {
        private val ID = RoundedCornersTransformation::class.java.name
    }
}
