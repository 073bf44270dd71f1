package com.peltelor.app.user.capitalaudit.detail

import com.peltelor.app.user.bean.BeanBaseCapitalDetail
import com.peltelor.app.user.bean.CapitalDetailItemBean
import com.peltelor.architecture.recycler.IRecyclerUI

/**
 * 资产详情页面
 **/
interface ICapitalDetailUI : IRecyclerUI<BeanBaseCapitalDetail> {

    /**
     * 删除商品成功
     */
    fun deleteSuccess(data: CapitalDetailItemBean)

    /**
     * 修改价格成功
     */
    fun editSuccess(data: CapitalDetailItemBean, index: Int, price: String)

}
