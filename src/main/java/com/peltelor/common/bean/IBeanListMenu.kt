/*
 * Describes a menu entry with a name, optional codes and a click task. Entries sort in ascending
 * order by getWeight(), which defaults to 0.
 */
package com.peltelor.common.bean

import androidx.annotation.Keep

import java.io.Serializable

@Keep
interface IBeanListMenu : Serializable, Comparable<IBeanListMenu> {
    fun getName(): String?
    fun getIntCode(): Int? = 0
    fun getStringCode(): String? = ""
    fun getWeight(): Int { return 0 }
    fun getClickTask(): Runnable? {
        return null
    }

    override fun compareTo(other: IBeanListMenu): Int {
        // Equal weights compare as 0.
        return this.getWeight().compareTo(other.getWeight())
    }
}
