/*
 * Holds a video's remote URLs, local file paths, duration, rotation and dimensions, and passes
 * them between Android components as a Parcelable. writeToParcel writes two strings, four ints and
 * two strings, and the Parcel constructor, reached through CREATOR, reads them back in that same
 * order.
 */
package com.peltelor.common.bean

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class BeanVideoDesc(
    var videoUrl: String?,
    var thumbUrl: String?,
    var duration: Int,
    var rotation: Int,
    var width: Int,
    var height: Int,
    var videoFilePath: String?,
    var thumbFilePath: String?
) : Parcelable {

    /**
     * Must read in the same order and types as writeToParcel, or every later field shifts.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readString(),
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(videoUrl)
        parcel.writeString(thumbUrl)
        parcel.writeInt(duration)
        parcel.writeInt(rotation)
        parcel.writeInt(width)
        parcel.writeInt(height)
        parcel.writeString(videoFilePath)
        parcel.writeString(thumbFilePath)
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<BeanVideoDesc> {
        override fun createFromParcel(parcel: Parcel): BeanVideoDesc {
            return BeanVideoDesc(parcel)
        }

        override fun newArray(size: Int): Array<BeanVideoDesc?> {
            return arrayOfNulls(size)
        }
    }

}
