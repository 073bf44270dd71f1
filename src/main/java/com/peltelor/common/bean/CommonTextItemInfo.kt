/*
 * Holds a title, a content text, an optional image URL and an integer layout type for one text
 * item, and moves it across Parcel boundaries. writeToParcel writes the four fields in a fixed
 * order, and the Parcel constructor reads them back in that same order. The companion object is
 * the Parcelable creator and also offers create(), which turns null strings into empty ones.
 */
package com.peltelor.common.bean

import android.os.Parcel
import android.os.Parcelable

class CommonTextItemInfo() : Parcelable {
    var titleStr = ""
    var content = ""
    var imageUrl:String?=""
    var itemType = 0
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Keep this write order in step with the reads in constructor(parcel), or values land in
        // the wrong fields.
        parcel.writeString(titleStr)
        parcel.writeString(content)
        parcel.writeString(imageUrl)
        parcel.writeInt(itemType)
    }
    companion object CREATOR : Parcelable.Creator<CommonTextItemInfo> {
        /**
         * With no itemType given, the item uses TYPE_LEFT_RIGHT (0).
         */
        fun create(titleStr: String?, content: String?, itemType: Int = TYPE_LEFT_RIGHT, imageUrl:String?="") : CommonTextItemInfo {
            val item = CommonTextItemInfo()
            item.titleStr = titleStr ?: ""
            item.content = content ?: ""
            item.imageUrl = imageUrl ?: ""
            item.itemType = itemType
            return item
        }

        override fun createFromParcel(parcel: Parcel): CommonTextItemInfo {
            return CommonTextItemInfo(parcel)
        }

        override fun newArray(size: Int): Array<CommonTextItemInfo?> {
            return arrayOfNulls(size)
        }
        const val TYPE_LEFT_RIGHT = 0
        const val TYPE_TOP_BOTTOM = 1
        const val TYPE_IMAGE = 2
    }

    override fun describeContents(): Int {
        return 0
    }

    constructor(parcel: Parcel) : this() {
        titleStr = parcel.readString() ?: ""
        content = parcel.readString() ?: ""
        // A null imageUrl written out comes back as "", so null does not survive a round trip.
        imageUrl = parcel.readString() ?: ""
        itemType = parcel.readInt()
    }
}
