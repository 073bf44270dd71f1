/*
 * Carries one top tab's index, type, route path, title and extra Bundle, and makes it Parcelable
 * so it can travel in a route's arguments; CREATOR rebuilds instances through the Parcel
 * constructor.
 */
package com.peltelor.common.tab.top

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable

/**
 * 顶部选项卡内容
 */
open class TopTabInfo(
    val index: Int,
    val type: Int,
    val path: String,
    val title: String,
    var extras: Bundle = Bundle()
) :
    Parcelable {
    /**
     * Reads fields in the same order writeToParcel writes them; a null string or bundle read back
     * becomes an empty value, so the non-null properties always hold something.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readInt(),
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readBundle(Bundle::class.java.classLoader) ?: Bundle()
    )

    /**
     * 序列化数据写入
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // This order must match the Parcel constructor's reads exactly, or values land in the
        // wrong fields.
        parcel.writeInt(index)
        parcel.writeInt(type)
        parcel.writeString(path)
        parcel.writeString(title)
        parcel.writeBundle(extras)
    }

    /**
     * 分布式流式传输文件描述内容
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<TopTabInfo> {
        /**
         * Key under which TopTabPagerAdapter attaches this object to each page's route.
         */
        const val KEY_IN_INTENT = "key_top_tab_info"
        override fun createFromParcel(parcel: Parcel): TopTabInfo {
            return TopTabInfo(parcel)
        }

        override fun newArray(size: Int): Array<TopTabInfo?> {
            return arrayOfNulls(size)
        }
    }
}
