package com.peltelor.app.order.bean

import androidx.annotation.Keep
import java.io.Serializable

/**
 * Prices and counts are strings, so parse them before any arithmetic.
 */
@Keep
class CommodityBean : Serializable {
    /**
     * Serializable, so the selection flag is carried along whenever this object is serialized.
     */
    var isChoose: Boolean = false
    //主键id
    var id = ""

    //用户id
    var userId = ""

    //原始商品id
    var originalGoodsId = ""

    //商户名称
    var businessName = ""

    //商品id
    var goodsId = ""

    //商品名称
    var goodsName = ""

    //商品价格
    var goodsPrice = ""

    //商品图片
    var goodsImg = ""

    //数量
    var goodsCounts = ""

    //产品是否上架
    var isUp = ""

    //是否删除
    var isDel = ""

    //类型
    var type = ""

    //创建时间
    var createTime = ""
}
