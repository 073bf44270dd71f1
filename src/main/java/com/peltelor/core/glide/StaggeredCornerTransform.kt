/*
 * A Glide bitmap transformation that scales the source to the requested width, derives the height
 * from the source's aspect ratio, and paints the result through a shader into a rectangle with
 * rounded corners of the given radius. Flags set by setExceptCorner repaint chosen corners square
 * after the rounded shape is drawn. The radius and the flags are mutable instance state that
 * transform reads and that goes into the disk cache key, so they must be set before a request uses
 * this transformation. The output bitmap comes from Glide's bitmap pool when the pool supplies
 * one.
 */
package com.peltelor.core.glide

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Shader
import com.bumptech.glide.Glide
import com.bumptech.glide.load.Transformation
import com.bumptech.glide.load.engine.Resource
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapResource
import com.bumptech.glide.util.Util
import java.security.MessageDigest

/**
 * radius is used directly as a canvas size, so it is in pixels. The companion's dip2px can convert
 * a dp value to pixels.
 */
class StaggeredCornerTransform(context: Context?, radius: Float) : Transformation<Bitmap?> {
    private val mBitmapPool: BitmapPool
    private var radius = 0f

    /**
     * don't rounded corner on the corner
     */
    private var exceptLeftTop = false
    private var exceptRightTop = false
    private var exceptLeftBottom = false
    private var exceptRightBotoom = false
    private val id: String
        private get() = javaClass.name

    /**
     * true leaves that corner square. All flags start false, so every corner is rounded by
     * default.
     */
    fun setExceptCorner(leftTop: Boolean, rightTop: Boolean, leftBottom: Boolean, rightBottom: Boolean) {
        exceptLeftTop = leftTop
        exceptRightTop = rightTop
        exceptLeftBottom = leftBottom
        exceptRightBotoom = rightBottom
    }

    override fun transform(
        context: Context,
        resource: Resource<Bitmap?>,
        outWidth: Int,
        outHeight: Int
    ): Resource<Bitmap?> {
        // The outHeight parameter is shadowed: the height is recomputed from the source's aspect
        // ratio. Example: a 200x100 source with outWidth 400 gives buf 0.5 and outHeight 200.
        val source: Bitmap = resource.get()!!
        val buf = source.height.toFloat() / source.width
        val outHeight = (outWidth.toFloat() * buf).toInt()

        //按照图片的大小进行当前图片的适应
        val matrix = Matrix()
        // Both axes are scaled by outWidth divided by the source width, keeping proportions. In
        // the example the factor is 2, giving a 400x200 bitmap.
        matrix.postScale(outWidth.toFloat() / source.width, outWidth.toFloat() / source.width)
        val bitmap: Bitmap = Bitmap.createBitmap(source, 0, 0, source.width, source.height, matrix, true)
        // When the pool returns null, a new bitmap of the same size and config is created instead.
        var result = mBitmapPool.get(outWidth, outHeight, Bitmap.Config.ARGB_8888)
        if (result == null) {
            result = Bitmap.createBitmap(outWidth, outHeight, Bitmap.Config.ARGB_8888)
        }
        val canvas = Canvas(result!!)
        val paint = Paint()
        val shader = BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
        // The scaled bitmap's size can differ slightly from outWidth by outHeight, so dx and dy
        // shift the shader to center it. In the 400x200 example both are 0, and no local matrix is
        // set.
        val dx = (bitmap.width - outWidth) / 2
        val dy = (bitmap.height - outHeight) / 2

        // dx和dy就是在矩阵上的偏移值
        if (dx != 0 || dy != 0) {
            val matrix = Matrix()
            matrix.setTranslate((-dx).toFloat(), (-dy).toFloat())
            shader.setLocalMatrix(matrix)
        }
        paint.shader = shader
        paint.isAntiAlias = true
        val rectF = RectF(0f, 0f, canvas.width.toFloat(), canvas.height.toFloat())
        canvas.drawRoundRect(rectF, radius, radius, paint)

        //except leftTop
        if (exceptLeftTop) canvas.drawRect(0f, 0f, radius, radius, paint)
        //except rightTop
        if (exceptRightTop) canvas.drawRect(canvas.width - radius, 0f, canvas.width.toFloat(), radius, paint)
        //except leftBottom
        if (exceptLeftBottom) canvas.drawRect(0f, canvas.height - radius, radius, canvas.height.toFloat(), paint)
        //except rightBotoom
        if (exceptRightBotoom) canvas.drawRect(canvas.width - radius, canvas.height - radius, canvas.width.toFloat(), canvas.height.toFloat(), paint)
        // obtain wraps the result so that Glide can return it to mBitmapPool when it is released.
        return BitmapResource.obtain(result, mBitmapPool)!!
    }

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        // The key includes the radius and all four flags, so outputs with different corner
        // settings are cached separately.
        messageDigest.update("$id$radius$exceptLeftTop$exceptRightTop$exceptLeftBottom$exceptRightBotoom".toByteArray(Charsets.UTF_8))
    }
    override fun hashCode(): Int {
        // The hash combines only the class name and the radius.
        return Util.hashCode(id.hashCode(), Util.hashCode(radius))
    }

    companion object {
        /**
         * dip转换px
         */
        fun dip2px(context: Context, dpValue: Float): Int {
            // Multiplies by display density and adds 0.5 before truncating, which rounds to the
            // nearest pixel. Example: density 2.0 and 10dp give 20.5, which becomes 20.
            val scale: Float = context.getResources().displayMetrics.density
            return (dpValue * scale + 0.5f).toInt()
        }
    }

    init {
        // context must be non-null, because the !! throws otherwise. The pool is Glide's shared
        // bitmap pool.
        val glide = Glide.get(context!!)
        mBitmapPool = glide.bitmapPool
        this.radius = radius
    }
}
