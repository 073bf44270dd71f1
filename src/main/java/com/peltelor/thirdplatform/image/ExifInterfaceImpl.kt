/*
 * Parses the image's Exif data once, at construction, then reads integer tags from it with a
 * caller-given default.
 */
package com.peltelor.thirdplatform.image

import android.media.ExifInterface

/**
 * 读取图片 Exif 信息
 */
class ExifInterfaceImpl(path: String) {

    private val mExifInterface = ExifInterface(path)

    fun getAttributeInt(tag: String, defaultValue: Int): Int {
        return mExifInterface.getAttributeInt(tag, defaultValue)
    }
}
