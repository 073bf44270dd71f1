/*
 * Loads images into an ImageView through Glide from a network URL, a drawable resource, a File or
 * a path string, with each entry point choosing a scale mode (center-inside, center-crop,
 * fit-center, circle or rounded corners) and a fallback. Every network URL goes through
 * getRequestUrl, so each remote request made here carries the same fixed Referer header. Each
 * public method does nothing when the context or view is null. A blank URL or path is handled
 * differently from method to method: it may do nothing, load a placeholder, or clear the view. The
 * rounded variants chain a CenterCrop ahead of RoundedCornersTransformation, so the image is
 * cropped before its corners are cut.
 */
package com.peltelor.core.glide

import android.content.Context
import android.widget.ImageView
import androidx.annotation.DrawableRes
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.load.model.LazyHeaders
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.request.RequestOptions
import com.peltelor.core.App
import com.peltelor.core.utils.app.PixelUtil
import java.io.File

object GlideUtils {

    /**
     * Header name and fixed value attached to every URL request built by getRequestUrl.
     */
    private const val KEY_REFERER = "Referer"
    private const val VALUE_REFERER = "https://prd-renter-staff.example"

    /**
     * Wraps the raw URL in a GlideUrl whose headers include the Referer. A new header set is built
     * on each call.
     */
    private fun getRequestUrl(url: String): GlideUrl {
        return GlideUrl(
            url,
            LazyHeaders.Builder()
                .addHeader(KEY_REFERER, VALUE_REFERER)
                .build()
        )
    }

    /**
     * A null or blank URL leaves the view untouched, so whatever image it already shows stays
     * visible.
     */
    fun loadURL(context: Context?, imageView: ImageView?, url: String?) {
        if (context == null) return
        if (imageView == null) return
        if (url.isNullOrBlank()) return
        Glide.with(context)
            .load(getRequestUrl(url))
            .centerInside()
            .into(imageView)
    }

    /**
     * With a blank URL the placeholder is loaded as the image itself, without center-crop.
     * Otherwise the same resource serves as both the loading placeholder and the error image while
     * the URL loads center-cropped.
     */
    fun loadURL(context: Context?, imageView: ImageView?, url: String?, @DrawableRes placeHolder: Int) {
        if (context == null) return
        if (imageView == null) return
        if (url.isNullOrBlank()) {
            Glide.with(context)
                .load(placeHolder)
                .into(imageView)
            return
        }

        Glide.with(context)
            .load(getRequestUrl(url))
            .error(placeHolder)
            .centerCrop()
            .placeholder(placeHolder)
            .into(imageView)
    }

    /**
     * Builds the same request as the three-argument loadURL.
     */
    fun loadURLCenterInside(context: Context?, imageView: ImageView?, url: String?) {
        if (context == null) return
        if (imageView == null) return
        if (url.isNullOrBlank()) return
        Glide.with(context)
            .load(getRequestUrl(url))
            .centerInside()
            .into(imageView)
    }

    /**
     * The same resource is used as placeholder, error image and blank-URL fallback. The fallback
     * is loaded without centerInside.
     */
    fun loadURLCenterInside(context: Context?, imageView: ImageView?, url: String?, @DrawableRes resId: Int) {
        if (context == null) return
        if (imageView == null) return
        if (url.isNullOrBlank()) {
            Glide.with(context)
                .load(resId)
                .into(imageView)
            return
        }
        Glide.with(context)
            .load(getRequestUrl(url))
            .centerInside()
            .placeholder(resId)
            .error(resId)
            .into(imageView)
    }

    /**
     * Loads the drawable resource itself with center-crop. There is no URL, so no header is
     * involved.
     */
    fun loadLocaleCenterCrop(context: Context?, imageView: ImageView?, @DrawableRes resId: Int) {
        if (context == null) return
        if (imageView == null) return
        Glide.with(context)
            .load(resId)
            .centerCrop()
            .into(imageView)
    }

    /**
     * Follows the same flow as the four-argument loadURLCenterInside but crops to fill the view.
     * The blank-URL fallback is still loaded without a crop.
     */
    fun loadURLCenterCrop(context: Context?, imageView: ImageView?, url: String?, @DrawableRes resId: Int) {
        if (context == null) return
        if (imageView == null) return
        if (url.isNullOrBlank()) {
            Glide.with(context)
                .load(resId)
                .into(imageView)
            return
        }
        Glide.with(context)
            .load(getRequestUrl(url))
            .centerCrop()
            .placeholder(resId)
            .error(resId)
            .into(imageView)
    }

    /**
     * fitCenter scales the image to fit inside the view while keeping its aspect ratio. A blank
     * URL leaves the view unchanged.
     */
    fun loadURLFitCenter(context: Context?, imageView: ImageView?, url: String?) {
        if (context == null) return
        if (imageView == null) return
        if (url.isNullOrBlank()) return
        Glide.with(context)
            .load(getRequestUrl(url))
            .fitCenter()
            .into(imageView)
    }

    /**
     * Passes placeHolder as both the placeholder and the error image.
     */
    fun loadRoundedCorners(context: Context?, imageView: ImageView?, url: String?, placeHolder: Int, corners: Int) {
        loadRoundedCorners(context, imageView, url, placeHolder, placeHolder, corners)
    }

    fun loadRoundedTopCorners(context: Context?, imageView: ImageView?, url: String?, placeHolder: Int, corners: Int) {
        loadRoundedTopCorners(context, imageView, url, placeHolder, placeHolder, corners)
    }

    /**
     * Resource ids that are not above 0 count as absent. With a blank URL nothing is loaded unless
     * placeHolder > 0. Otherwise the placeholder and error image are set only when they are
     * positive. For example, with placeHolder 0 and a positive error id, a failed load shows the
     * error drawable, but nothing is shown while loading.
     */
    fun loadRoundedCorners(context: Context?, imageView: ImageView?, url: String?, placeHolder: Int, error: Int, corners: Int) {

        if (context == null) return
        if (imageView == null) return


        // Despite its name, this is a CenterCrop. Listed first in transforms, it crops before the
        // corner transformation runs.
        val centerInside = CenterCrop()
        // corners is passed as a float through PixelUtil.dip2px before it reaches the
        // transformation.
        val transform = RoundedCornersTransformation(App.context, PixelUtil.dip2px(corners.toFloat()), 0)
        if (url.isNullOrBlank()) {

            if (placeHolder > 0) Glide.with(context)
                .load(placeHolder)
                .transforms(centerInside, transform)
                .into(imageView)

            return
        }

        // builder is reassigned because each option call returns the request used for further
        // chaining.
        var builder = Glide.with(context)
            .load(getRequestUrl(url))

        if (placeHolder > 0) builder = builder.placeholder(placeHolder)
        if (error > 0) builder = builder.error(error)

        builder.transforms(centerInside, transform)
            .into(imageView)
    }

    /**
     * Follows the same flow as the six-argument loadRoundedCorners, except the transformation is
     * given CornerType.TOP.
     */
    fun loadRoundedTopCorners(context: Context?, imageView: ImageView?, url: String?, placeHolder: Int, error: Int, corners: Int) {

        if (context == null) return
        if (imageView == null) return

        val centerInside = CenterCrop()
        val transform = RoundedCornersTransformation(App.context, PixelUtil.dip2px(corners.toFloat()), 0, RoundedCornersTransformation.CornerType.TOP)
        if (url.isNullOrBlank()) {

            if (placeHolder > 0) Glide.with(context)
                .load(placeHolder)
                .transforms(centerInside, transform)
                .into(imageView)

            return
        }

        var builder = Glide.with(context)
            .load(getRequestUrl(url))

        if (placeHolder > 0) builder = builder.placeholder(placeHolder)
        if (error > 0) builder = builder.error(error)

        builder.transforms(centerInside, transform)
            .into(imageView)
    }

    /**
     * Builds the same request as loadRoundedCornersNoPlaceHolder: no placeholder or error
     * drawable, and a blank URL leaves the view unchanged.
     */
    fun loadRoundedCorners(context: Context?, imageView: ImageView?, url: String?, corners: Int) {
        if (context == null) return
        if (imageView == null) return
        if (url.isNullOrBlank()) return

        Glide.with(context)
            .load(getRequestUrl(url))
            .transforms(
                CenterCrop(),
                RoundedCornersTransformation(App.context, PixelUtil.dip2px(corners.toFloat()), 0)
            )
            .into(imageView)
    }

    fun loadRoundedCornersNoPlaceHolder(context: Context?, imageView: ImageView?, url: String?, corners: Int) {
        if (context == null) return
        if (imageView == null) return
        if (url.isNullOrBlank()) return

        Glide.with(context)
            .load(getRequestUrl(url))
            .transforms(
                CenterCrop(),
                RoundedCornersTransformation(App.context, PixelUtil.dip2px(corners.toFloat()), 0)
            )
            .into(imageView)
    }


    /**
     * Null or non-positive ids are ignored. With DiskCacheStrategy.NONE, this request writes
     * nothing to Glide's disk cache.
     */
    fun loadRoundedCorners(context: Context?, imageView: ImageView?, drawableId: Int?, corners: Int) {
        if (context == null) return
        if (imageView == null) return
        if (drawableId == null || drawableId <= 0) return

        Glide.with(context)
            .load(drawableId)
            .transforms(
                CenterCrop(),
                RoundedCornersTransformation(App.context, PixelUtil.dip2px(corners.toFloat()), 0)
            )
            .diskCacheStrategy(DiskCacheStrategy.NONE)
            .into(imageView)
    }

    /**
     * The File is loaded directly, so no Referer header is added.
     */
    fun loadRoundedCornersForFile(context: Context?, imageView: ImageView?, file: File?, corners: Int) {
        if (context == null) return
        if (imageView == null) return
        if (file == null) return

        Glide.with(context)
            .load(file)
            .transforms(
                CenterCrop(),
                RoundedCornersTransformation(App.context, PixelUtil.dip2px(corners.toFloat()), 0)
            )
            .into(imageView)
    }

    /**
     * Both the disk cache and the memory cache are skipped, so each call decodes the file again.
     * This means content rewritten at the same path is read fresh instead of served from cache.
     */
    fun loadFileRoundedCorners(context: Context?, imageView: ImageView?, filePath: String?, corners: Int) {

        if (context == null) return
        if (imageView == null) return
        if (filePath.isNullOrBlank()) return

        Glide.with(context)
            .load(filePath)
            .diskCacheStrategy(DiskCacheStrategy.NONE)
            .skipMemoryCache(true)
            .transforms(
                CenterCrop(),
                RoundedCornersTransformation(App.context, PixelUtil.dip2px(corners.toFloat()), 0)
            )
            .into(imageView)
    }

    /**
     * Combines the positive-id rules of the six-argument loadRoundedCorners with the cache bypass
     * of the four-argument loadFileRoundedCorners. The blank-path placeholder load still uses the
     * caches.
     */
    fun loadFileRoundedCorners(context: Context?, imageView: ImageView?, filePath: String?, placeHolder: Int, error: Int, corners: Int) {

        if (context == null) return
        if (imageView == null) return

        val centerInside = CenterCrop()
        val transform = RoundedCornersTransformation(App.context, PixelUtil.dip2px(corners.toFloat()), 0)
        if (filePath.isNullOrBlank()) {

            if (placeHolder > 0) Glide.with(context)
                .load(placeHolder)
                .transforms(centerInside, transform)
                .into(imageView)

            return
        }

        var builder = Glide.with(context)
            .load(filePath)

        if (placeHolder > 0) builder = builder.placeholder(placeHolder)
        if (error > 0) builder = builder.error(error)

        builder
            .diskCacheStrategy(DiskCacheStrategy.NONE)
            .skipMemoryCache(true)
            .transforms(
                CenterCrop(),
                RoundedCornersTransformation(App.context, PixelUtil.dip2px(corners.toFloat()), 0)
            )
            .into(imageView)
    }


    /**
     * The string is handed to Glide without going through getRequestUrl, so no Referer header is
     * added, and no transformation is applied.
     */
    fun loadLocal(context: Context?, imageView: ImageView?, uri: String?) {
        if (context == null) return
        if (imageView == null) return
        if (uri.isNullOrBlank()) return

        Glide.with(context)
            .load(uri)
            .into(imageView)
    }

    /**
     * Unlike the other URL loaders, a blank URL clears the view with a null drawable so that no
     * earlier image is left behind.
     */
    fun loadCircleCrop(context: Context?, imageView: ImageView?, url: String?) {
        if (context == null) return
        if (imageView == null) return

        val options = RequestOptions().circleCrop()
        if (url.isNullOrBlank()) {
            imageView.setImageDrawable(null)
            return
        }

        Glide.with(context)
            .load(getRequestUrl(url))

            .apply(options)
            .into(imageView)

    }

    /**
     * For a blank URL the placeholder is loaded as a separate request without circleCrop. The
     * circle options apply only to the URL request.
     */
    fun loadCircleCrop(context: Context?, imageView: ImageView?, url: String?, @DrawableRes placeHolder: Int) {

        if (context == null) return
        if (imageView == null) return

        val options = RequestOptions().circleCrop()
        if (url.isNullOrBlank()) {
            Glide.with(context)
                .load(placeHolder)
                .into(imageView)
            return
        }

        Glide.with(context)
            .load(getRequestUrl(url))
            .error(placeHolder)
            .placeholder(placeHolder)
            .apply(options)
            .into(imageView)
    }

    /**
     * Loads the resource as-is, with no crop or transformation.
     */
    fun loadResources(context: Context?, imageView: ImageView?, @DrawableRes resId: Int) {
        if (context == null) return
        if (imageView == null) return
        Glide.with(context)
            .load(resId)
            .into(imageView)
    }
}
