/*
 * Holds one dictionary entry (code, name, type and id) and makes it Parcelable. writeToParcel
 * writes code, name, type and then id, and the Parcel constructor reads them back in that order.
 * The class is open, so fields added by a subclass are written only if it overrides both methods.
 */
package com.peltelor.common.bean

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
open class DictItem : Parcelable {
    var cldtName: String?=""
    var cldtType: String?=""

    /**
     * 字典代码
     */
    var cldtCode: String?=null
    var id = 0
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(cldtCode)
        parcel.writeString(cldtName)
        parcel.writeString(cldtType)
        parcel.writeInt(id)
    }

    constructor() : super()
    constructor(parcel: Parcel) {
        // Nulls are kept as read here. cldtCode starts as null, while the other strings start as
        // "".
        cldtCode = parcel.readString()
        cldtName = parcel.readString()
        cldtType = parcel.readString()
        id = parcel.readInt()
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<DictItem> {
        override fun createFromParcel(parcel: Parcel): DictItem {
            return DictItem(parcel)
        }

        override fun newArray(size: Int): Array<DictItem?> {
            return arrayOfNulls(size)
        }
    }
}
