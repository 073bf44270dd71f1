package com.peltelor.app.order.bean

import androidx.annotation.Keep

@Keep
class AddressBean {
    /**
     * Client-side selection flag, not one of the fields addAddress sends.
     */
    var isChoose: Boolean = false

    //主键
    var id = ""

    //用户ID
    var userId = ""

    //收货区
    var receiveArea = ""

    //收货市
    var receiveCity = ""

    //收货人姓名
    var receiveName = ""

    //收货人联系方式
    var receivePhone = ""

    //收货省
    var receiveProvince = ""

    //详细地址
    var receiveAddress = ""

    //是否为默认地址
    var isDefault = ""

    //创建时间
    var createTime = ""

    //修改时间
    var updateTime = ""
}
