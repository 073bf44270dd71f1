package com.peltelor.app.capital

import android.app.Activity
import android.app.Dialog
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.peltelor.AppTest
import com.peltelor.app.capital.bean.MyCapitalOrderBean
import com.peltelor.app.order.OrderService
import com.peltelor.app.order.bean.AddressBean
import com.peltelor.app.order.bean.CommodityBean
import com.peltelor.app.order.bean.SubmitOrderBean
import com.peltelor.customer.api.factory.ServiceFactory
import com.peltelor.customer.api.response.BaseResponse
import org.junit.After
import org.junit.Assert.assertEquals
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowSystemClock
import retrofit2.Call
import java.time.Duration

/** Supplies, cart, addresses and orders set up and read back through the app's own services. */
abstract class ShopTest : AppTest() {

    /** Puts the location stand-in between the two seeded shops: 4.1 km from the one in Yuhang, 16.3 km from Deqing's. */
    fun locateNearTheShops() {
        System.setProperty("stub.location.lat", "30.40")
        System.setProperty("stub.location.lng", "120.0")
    }

    @After
    fun clearLocation() {
        System.clearProperty("stub.location.lat")
        System.clearProperty("stub.location.lng")
    }

    fun capital(): CapitalService = ServiceFactory.getApiService(CapitalService::class.java)
    fun order(): OrderService = ServiceFactory.getApiService(OrderService::class.java)

    fun <T> data(call: Call<BaseResponse<T>>): T? {
        val body = call.execute().body()!!
        assertEquals(body.msg, 1, body.code)
        return body.data
    }

    fun cart(): List<CommodityBean> = data(order().getCommodityList())!!

    fun addAddress(name: String, phone: String): AddressBean {
        data(order().addAddress("0", "青山村8号", "余杭区", "杭州市", name, phone, "浙江省"))
        return data(order().getAddressList())!!.first { it.receiveName == name }
    }

    /** Puts the goods in the cart with this count and orders them to a new address; the order as the buyer lists it. */
    fun placeOrder(goodsId: Int, counts: Int): MyCapitalOrderBean {
        data(capital().carAdd(goodsId))
        val line = cart().first { it.goodsId == "$goodsId" }
        data(order().updateGoodsCount(line.id, "$counts"))
        data(order().submitOrder(SubmitOrderBean().apply {
            addressId = addAddress("收货人$goodsId", "13912345678").id
            goodsList = arrayListOf(SubmitOrderBean.OrderBean().also {
                it.carId = line.id; it.goodsId = "$goodsId"; it.goodsCounts = "$counts"
            })
        }))
        return data(capital().buyOrderPage(1, 10, "0"))!!.records!!.first()
    }

    /** The next intent the app started, once the main looper has run. */

    /** Taps a row; the adapters drop a tap within 500 ms of the one before (any test's), so the clock moves on first. */
    fun tapRow(list: RecyclerView, index: Int) {
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1))
        list.getChildAt(index).performClick()
    }

    fun View.tap(id: Int) = findViewById<View>(id).performClick()
    fun Activity.tap(id: Int) = findViewById<View>(id).performClick()

    fun latestDialog(): Dialog = ShadowDialog.getLatestDialog()

    fun Dialog.texts(): List<String> = texts(window!!.decorView)

    /** Taps the visible text showing exactly this text: the click goes to it or the nearest parent that listens. */
    fun click(root: View, text: String) {
        fun find(v: View): View? = when {
            v.visibility != View.VISIBLE -> null
            v is TextView && v.text.toString() == text -> v
            v is ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { find(v.getChildAt(it)) }
            else -> null
        }
        var v = find(root)!!
        while (!v.hasOnClickListeners() && v.parent is View) v = v.parent as View
        v.performClick()
    }

    fun Dialog.click(text: String) = click(window!!.decorView, text)
}
