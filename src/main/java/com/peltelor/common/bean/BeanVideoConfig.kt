/*
 * Carries a video's path, thumbnail path, duration, width, height and rotation, and implements
 * Parcelable so an instance can be passed through Android Parcels. The Parcel constructor and
 * writeToParcel must handle the fields in the same order.
 */
package com.peltelor.common.bean

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class BeanVideoConfig(
    /** 视频地址 */
    var videoPath: String? = null,
    /** 视频缩略图 */
    var videoThumbPath: String? = null,
    /** 视频时长 */
    var videoDuration: Int = 0,
    /** 视频宽 */
    var videoWidth: Int = 0,
    /** 视频高 */
    var videoHeight: Int = 0,
    /** 视频方向 */
    var videoRotation: Int = 0,
) : Parcelable {
    /**
     * Reads two strings and then four ints in the order writeToParcel writes them, so reordering
     * either side would put values into the wrong fields.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(videoPath)
        parcel.writeString(videoThumbPath)
        parcel.writeInt(videoDuration)
        parcel.writeInt(videoWidth)
        parcel.writeInt(videoHeight)
        parcel.writeInt(videoRotation)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Must be named CREATOR because Android looks up that field to rebuild instances from a
     * Parcel.
     */
    companion object CREATOR : Parcelable.Creator<BeanVideoConfig> {
        override fun createFromParcel(parcel: Parcel): BeanVideoConfig {
            return BeanVideoConfig(parcel)
        }

        override fun newArray(size: Int): Array<BeanVideoConfig?> {
            return arrayOfNulls(size)
        }
    }
}
