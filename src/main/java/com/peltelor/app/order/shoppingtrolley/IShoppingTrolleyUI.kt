package com.peltelor.app.order.shoppingtrolley

import com.peltelor.app.order.bean.CommodityBean
import com.peltelor.architecture.mvp.IUI

interface IShoppingTrolleyUI : IUI {

    fun commodityList(data: ArrayList<CommodityBean>?)

    fun deleteGoodsSuccess(index: Int, bean: CommodityBean)

    /**
     * goodsCounts is the new count as text for the row of the item with this id.
     */
    fun updateGoodsCountSuccess(id: String, goodsCounts: String)

}
