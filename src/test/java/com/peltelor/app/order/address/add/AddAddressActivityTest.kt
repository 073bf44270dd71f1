/*
 * Fills in the add-address form from the address list's add button and checks each validation
 * toast in order. It then picks a region on the three-wheel picker by tapping rows and saves.
 * wheels collects the picker's WheelViews in child order, spin taps a row below a wheel's centre,
 * and confirm returns only the toasts shown by one tap. After saving, the address list that opened
 * the form is expected to show the new entry.
 */
package com.peltelor.app.order.address.add

import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.contrarywind.view.WheelView
import com.peltelor.app.capital.ShopTest
import com.peltelor.app.order.R
import com.peltelor.app.order.address.AddressActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

class AddAddressActivityTest : ShopTest() {

    /**
     * Searches depth first through the view tree, so the wheels come back in layout order:
     * province, city, district.
     */
    private fun wheels(v: View): List<WheelView> = when (v) {
        is WheelView -> listOf(v)
        is ViewGroup -> (0 until v.childCount).flatMap { wheels(v.getChildAt(it)) }
        else -> emptyList()
    }

    /** Taps the row this many rows below the wheel's centre (the wheel shows 7 rows). */
    private fun spin(wheel: WheelView, rows: Int) {
        waitFor { wheel.height > 0 }
        // Rows are height/7 apart from the centre at height/2. For a 700-pixel wheel, rows = 3
        // taps y = 350 + 300 = 650.
        val y = wheel.height / 2f + rows * wheel.height / 7f
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
            wheel.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, wheel.width / 2f, y, 0))
        }
    }

    /** The toasts a confirm shows, in order. */
    private fun confirm(screen: AddAddressActivity): List<String> {
        val before = shadowOf(RuntimeEnvironment.getApplication()).shownToasts.size
        screen.tap(R.id.btn_confirm)
        // Counting toasts before the tap and dropping that many keeps only those this tap
        // produced; each toast's first text is its message.
        return shadowOf(RuntimeEnvironment.getApplication()).shownToasts.drop(before).map { texts(it.view).first() }
    }

    @Test
    fun checksThenStoresAnAddressPickedWithTheRegionPicker() {
        login("13900000801")
        val addresses = launch(AddressActivity::class.java)
        addresses.tap(R.id.btn_confirm)
        val screen = launch(AddAddressActivity::class.java, nextStartedIntent())
        val name = screen.findViewById<EditText>(R.id.et_name)
        val phone = screen.findViewById<EditText>(R.id.et_number)

        assertEquals(listOf("请输入收货人姓名"), confirm(screen))
        name.setText("赵六")
        assertEquals(listOf("请输入联系方式"), confirm(screen))
        // A 10-digit number and an 11-digit number starting with 2 both get the format toast; only
        // the 11-digit number starting with 1 passes.
        phone.setText("1381234567")
        assertEquals(listOf("请输入正确手机号"), confirm(screen))
        phone.setText("23812345678")
        assertEquals(listOf("请输入正确手机号"), confirm(screen))
        phone.setText("13812345678")
        assertEquals(listOf("请选择地区"), confirm(screen))

        val city = screen.findViewById<TextView>(R.id.tv_city)
        // The picker may not open until its region data has loaded, so the tap is repeated until
        // wheels appear.
        waitFor { city.performClick(); wheels(screen.window.decorView).isNotEmpty() }
        val (province, town, area) = wheels(screen.window.decorView)
        assertEquals(listOf("北京市", "河南省", "江苏省", "浙江省"), (0 until province.itemsCount).map { province.adapter.getItem(it).toString() })
        // Province starts at index 0 (北京市); three rows down is index 3, 浙江省. City and district
        // moves then give 湖州市 and 德清县.
        spin(province, 3)
        spin(town, 1)
        spin(area, 2)
        click(screen.window.decorView, "确定")
        assertEquals("浙江省-湖州市-德清县", city.text.toString())

        assertEquals(listOf("请输入详细地址"), confirm(screen))
        screen.findViewById<EditText>(R.id.et_address).setText("武康镇1号")
        screen.tap(R.id.btn_confirm)
        waitFor { screen.isFinishing }
        assertEquals("添加成功", lastToast())
        val list = addresses.findViewById<RecyclerView>(R.id.rv_list)
        waitFor { list.childCount == 1 }
        // The stored address joins province, city, district and the typed street without
        // separators.
        assertEquals(listOf("赵六", "13812345678", "浙江省湖州市德清县武康镇1号"), rows(list)[0])
    }
}
