/*
 * Holds one bottom tab's route path, type and resource ids, and makes them Parcelable so a tab can
 * cross component boundaries.
 */
package com.peltelor.common.tab.bottom

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.DrawableRes
import androidx.annotation.IdRes
import androidx.annotation.StringRes

/**
 * 底部Tab所需要的数据结构.
 * @param path 跳转路径.
 * @param tabType Tab类型.
 * @param radioButtonId 底部Tab的ID,对应 ID
 * @param drawableId 底部Tab的Drawable
 * @param textId 底部Tab的文本
 * ```
 *  <RadioButton xmlns:android="http://schemas.android.com/apk/res/android"
 *               android:id="@id/..."
 *               android:layout_width="0dp"
 *               android:layout_height="wrap_content"
 *               android:background="@android:color/transparent"
 *               android:button="@null"
 *               android:drawableTop="@..."
 *               android:text="@string/..."
 *               android:gravity="center_horizontal"/>
 * ```
 *
 */
data class BottomTabInfo constructor(
        val path: String,
        val tabType: Int,
        @IdRes val radioButtonId: Int,
        @DrawableRes val drawableId: Int,
        @StringRes val textId: Int
) : Parcelable {

    /**
     * Reads the fields in exactly the order writeToParcel writes them, so changing one order
     * without the other mixes up values. A null path is replaced by an empty string.
     */
    constructor(parcel: Parcel) : this(
            parcel.readString() ?: "",
            parcel.readInt(),
            parcel.readInt(),
            parcel.readInt(),
            parcel.readInt()
    )

    /**
     * Writes path, tabType, radioButtonId, drawableId and textId in that order, matching the
     * reading constructor.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(path)
        parcel.writeInt(tabType)
        parcel.writeInt(radioButtonId)
        parcel.writeInt(drawableId)
        parcel.writeInt(textId)
    }

    override fun describeContents(): Int {
        // 0 means the content holds no file descriptors.
        return 0
    }

    /**
     * 数据传递
     */
    companion object CREATOR : Parcelable.Creator<BottomTabInfo> {
        const val KEY_IN_INTENT = "key_bottom_tab_info"

        /**
         * The companion is named CREATOR so that the Android framework finds the creator when it
         * unparcels this type.
         */
        override fun createFromParcel(parcel: Parcel): BottomTabInfo {
            return BottomTabInfo(parcel)
        }

        override fun newArray(size: Int): Array<BottomTabInfo?> {
            // Returns size empty slots for the framework to fill.
            return arrayOfNulls(size)
        }
    }
}
