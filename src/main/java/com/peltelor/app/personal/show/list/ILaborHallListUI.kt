/*
 * Contract the presenter reads on each page request: the category id plus province, city, area and
 * name filters, added to recycler list behaviour.
 */
package com.peltelor.app.personal.show.list

import com.peltelor.architecture.recycler.IRecyclerUI

interface ILaborHallListUI : IRecyclerUI<LaborHallBean> {
    /**
     * 分类id
     */
    fun getCatId(): Int?

    /**
     * 省
     */
    fun getGoodsProvince(): String

    /**
     * 城市
     */
    fun getGoodsCity(): String

    /**
     * 地区
     */
    fun getGoodsArea(): String

    /**
     * 名字
     */
    fun getGoodsName(): String
}
