/*
 * Exercises the farm-machinery demand screens against the app's own MachineryService. It covers
 * browsing and filtering the hall, the publish form's field checks and SMS-code step, taking a
 * demand and then finishing or cancelling it, and the personal lists. publishDemand creates a
 * demand directly through the service: captcha, code check, publish, then reading the user's
 * newest issue back. This gives later tests a known id without driving the form. demand reads the
 * server's copy to confirm state changes. list and detail open screens with the type extra that
 * selects which list or role they act for. chooseInSheet works the single-wheel sheet tagged "ss".
 */
package com.peltelor.app.demand

import android.content.Intent
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import com.peltelor.AppTest
import com.peltelor.app.*
import com.peltelor.app.demand.add.AddDemandActivity
import com.peltelor.app.demand.bean.DemandListBean
import com.peltelor.app.demand.bean.DeviceListBean
import com.peltelor.app.demand.detail.DemandDetailActivity
import com.peltelor.app.demand.list.MachineryListActivity
import com.peltelor.app.user.machineryaudit.my.MachineDeviceActivity
import com.peltelor.architecture.recycler.BaseRecyclerAdapter
import com.peltelor.core.R as C
import com.peltelor.core.bean.MachineDeviceBaseBean
import com.peltelor.customer.api.factory.ServiceFactory
import org.junit.Assert.*
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog

class DemandTest : AppTest() {
    /**
     * A getter rather than a stored value, so each use asks ServiceFactory again.
     */
    private val service get() = ServiceFactory.getApiService(MachineryService::class.java)

    /** Publishes a demand as [phone] through the app's service; returns its id. */
    private fun publishDemand(phone: String): Int {
        login(phone)
        service.getCaptcha(phone, 4).execute()
        // The code check runs after the captcha request and before publishNeed, the same order the
        // form follows.
        service.publishCaptcha(phone, smsCode(phone, 4)).execute()
        service.publishNeed(DeviceListBean().apply {
            principalName = "张三"; principalPhone = phone; startDate = "2030-05-01"; endDate = "2030-05-03"
            goodsProvince = "浙江省"; goodsCity = "杭州市"; goodsArea = "余杭区"; goodsAddress = "村口"; goodsDetail = "耕地"
            deviceList = listOf(MachineDeviceBaseBean().apply { catId = 11; machineName = "拖拉机"; machineSpec = "90马力"; machineCounts = 1 })
        }).execute()
        // Takes records[0] of page 1 with size 10, so the newest issue must be listed first.
        return service.getMyIssueList(1, 10).execute().body()!!.data!!.records[0].id
    }

    private fun demand(id: Int) = service.getDemandDetail(id).execute().body()!!.data!!

    private fun list(type: String) = launch(MachineryListActivity::class.java,
        Intent(RuntimeEnvironment.getApplication(), MachineryListActivity::class.java).putExtra("type", type))

    private fun detail(type: String, id: Int) = launch(DemandDetailActivity::class.java,
        Intent(RuntimeEnvironment.getApplication(), DemandDetailActivity::class.java).putExtra("type", type).putExtra("demandId", id))

    /**
     * The cast is unchecked because the adapter's type argument is erased. getData()!! fails the
     * test if no data has been set.
     */
    @Suppress("UNCHECKED_CAST")
    private fun rows(a: MachineryListActivity) = (a.findViewById<RecyclerView>(R.id.rv_list).adapter as BaseRecyclerAdapter<DemandListBean>).getData()!!

    /** Picks [row] on the wheel sheet the screen shows, and confirms. */
    private fun chooseInSheet(a: AppCompatActivity, row: String) {
        // Settling first lets the sheet's fragment be committed before it is looked up by tag.
        settle()
        val sheet = (a.supportFragmentManager.findFragmentByTag("ss") as DialogFragment).requireView()
        // single() also asserts that the sheet has exactly one wheel.
        sheet.wheels().single().turnTo(row)
        sheet.tap(com.peltelor.common.R.id.tv_confirm)
    }

    @Test
    fun hallFiltersByCategoryAndSortsByStartEitherWay() {
        login("13900001101")
        val hall = list("需求大厅")
        val v = hall.root()
        // The category data must have arrived, not just the rows, before the models sheet is
        // opened.
        waitFor { rows(hall).isNotEmpty() && hall.catsItem != null }
        v.tap(R.id.rel_models)
        chooseInSheet(hall, "收割机")
        // Every row must carry a machine of the chosen category. The isNotEmpty check stops an
        // empty list from passing all(), which is true on empty.
        waitFor { rows(hall).isNotEmpty() && rows(hall).all { r -> r.needMachineList.any { it.catName == "收割机" } } }
        assertEquals("收割机", v.textOf(R.id.tv_models))
        settle()
        assertTrue("需求编号：XQ202109150001" in v.findViewById<View>(R.id.rv_list).texts())

        // each choice waits for its own answer: answers to requests still in flight may land in any order
        v.tap(R.id.rel_models)
        chooseInSheet(hall, "全部")
        waitFor { rows(hall).size > 1 }
        v.tap(R.id.rel_sort)
        chooseInSheet(hall, "需求开始时间倒序")
        // zipWithNext checks each neighbouring pair. The startDate strings compare in date order
        // only while they share one fixed format.
        waitFor { rows(hall).zipWithNext().all { (a, b) -> a.startDate >= b.startDate } }
        v.tap(R.id.rel_sort)
        chooseInSheet(hall, "需求开始时间正序")
        waitFor { rows(hall).zipWithNext().all { (a, b) -> a.startDate <= b.startDate } }

        v.withText("我发布的").performClick()
        // The 我发布的 button opens another MachineryListActivity rather than a different screen.
        assertEquals(MachineryListActivity::class.java.name, nextStarted())
        v.tap(R.id.ll_publish)
        assertEquals(AddDemandActivity::class.java.name, nextStarted())
    }

    /** Opens the time picker from [field], turns its year wheel by [years], confirms. */
    private fun pickDate(v: View, field: Int, years: Int) {
        v.tap(field)
        val year = v.wheels().first()
        // The turn is relative to the wheel's current item, so +1 and -1 land a year either side
        // of whatever date the picker opened on.
        year.turnTo(year.currentItem + years)
        v.withText("确定").performClick()
    }

    private fun publishTap(v: View): String? {
        // Each failed check reports through a toast, so the latest toast is the check's message.
        v.withText("发布").performClick()
        return lastToast()
    }

    @Test
    fun publishChecksEachFieldInTurn() {
        login("13900001102")
        val v = launch(AddDemandActivity::class.java).root()
        assertEquals("请输入需求人姓名", publishTap(v))
        v.type(R.id.et_name, "张三")
        assertEquals("请输入联系方式", publishTap(v))
        // A ten-digit number is refused as a wrong phone; the eleven-digit one on the next line
        // passes.
        v.type(R.id.et_phone, "1390000110")
        assertEquals("请输入正确手机号", publishTap(v))
        v.type(R.id.et_phone, "13900001102")
        assertEquals("请选择开始时间", publishTap(v))
        // The end date cannot be picked before a start date exists.
        v.tap(R.id.tv_end_time)
        assertEquals("请先选择开始时间", lastToast())
        pickDate(v, R.id.tv_start_time, 1)
        assertEquals("请选择结束时间", publishTap(v))
        // A year before the start is refused, and the field keeps its placeholder text.
        pickDate(v, R.id.tv_end_time, -1)
        assertEquals("结束时间不能早于开始时间", lastToast())
        assertEquals("请选择结束时间", v.textOf(R.id.tv_end_time))
        // A year after the start is accepted, so the next missing field is the city.
        pickDate(v, R.id.tv_end_time, 1)
        assertEquals("请选择需求城市", publishTap(v))
    }

    @Test
    fun publishWithTheSmsCodeShowsInTheHall() {
        val phone = "13900001103"
        login(phone)
        val a = launch(AddDemandActivity::class.java)
        val v = a.root()
        v.type(R.id.et_name, "张三")
        v.type(R.id.et_phone, phone)
        pickDate(v, R.id.tv_start_time, 2)
        pickDate(v, R.id.tv_end_time, 0)
        // The city picker is opened only once the activity reports isLoaded.
        waitFor { a.isLoaded }
        v.tap(R.id.tv_location)
        // Only the province and district wheels are turned. The city comes out as 杭州市 on its own,
        // as the assertion shows.
        v.wheels()[0].turnTo("浙江省")
        v.wheels()[2].turnTo("余杭区")
        v.withText("确定").performClick()
        assertEquals("浙江省-杭州市-余杭区", v.textOf(R.id.tv_location))
        v.type(R.id.et_address, "东村稻田")
        v.type(R.id.et_content, "收割二十亩")
        assertEquals("请添加所需机型", publishTap(v))

        v.tap(R.id.rel_add_spec)
        val spec = dialog()
        // Confirming the machine dialog with no category is refused with a toast.
        spec.tap(C.id.tvDialogSingleButton)
        assertEquals("请选择农机分类", lastToast())
        spec.tap(C.id.tv_cats)
        waitFor { a.catsItem != null }
        chooseInSheet(a, "收割机")
        spec.type(C.id.et_name, "履带收割机")
        spec.type(C.id.et_spec, "4LZ")
        spec.type(C.id.et_num, "2")
        spec.tap(C.id.tvDialogSingleButton)
        // After every field is filled, exactly one machine sits in the screen's adapter.
        assertEquals(1, a.mAdapter!!.getData()!!.size)

        v.withText("发布").performClick()
        val code = dialog()
        code.tap(C.id.tv_send_verify_code)
        // runCatching turns smsCode's failure into a retry until a code exists for this phone.
        waitFor { runCatching { smsCode(phone, 4) }.isSuccess }
        code.type(C.id.et_verify_code, "000000x")
        code.tap(C.id.tvDialogSingleButton)
        // A wrong code keeps the dialog open and shows the error line instead.
        waitFor { code.shown(C.id.tv_code_error) }
        assertEquals("验证码错误", code.textOf(C.id.tv_code_error))
        code.type(C.id.et_verify_code, smsCode(phone, 4))
        code.tap(C.id.tvDialogSingleButton)
        // Success finishes the form, and the toast is read afterwards.
        waitFor { a.isFinishing }
        assertEquals("发布成功", lastToast())

        val hall = list("需求大厅")
        // The new demand is found by its unique address rather than by position.
        waitFor { rows(hall).any { it.goodsAddress == "东村稻田" } }
        assertEquals("收割机", rows(hall).first { it.goodsAddress == "东村稻田" }.needMachineList.single().catName)
    }

    @Test
    fun ownerTakesAndPublisherFinishes() {
        val id = publishDemand("13900001104")
        login("13800000002")
        val hall = detail("需求大厅", id).root()
        // While the demand is untaken the hall shows tv_order_not_take, and btn_order_not_take
        // takes it.
        waitFor { hall.shown(R.id.tv_order_not_take) }
        hall.tap(R.id.btn_order_not_take)
        dialog().withText("确定").performClick()
        waitFor { hall.shown(R.id.tv_order_taking) }
        assertEquals("接单成功", lastToast())
        // The server's copy moves to machineStatus 1 after taking and to 4 after the publisher
        // finishes.
        assertEquals(1, demand(id).machineStatus)

        // Back as the publisher, whose own-demand view shows who took it and the finish button.
        login("13900001104")
        val mine = detail("我的农机需求", id).root()
        waitFor { mine.shown(R.id.ll_issue_cancel_or_take_order) }
        assertEquals("接单方：李农机 13800000002", mine.textOf(R.id.tv_order_take_phone))
        mine.tap(R.id.btn_order_take)
        dialog().withText("确定").performClick()
        waitFor { mine.shown(R.id.tv_finished) }
        assertEquals("订单已完成", lastToast())
        assertEquals(4, demand(id).machineStatus)
    }

    @Test
    fun onlyAnOwnerTakesAndTheOwnerCancelsWithAReason() {
        val id = publishDemand("13900001105")
        login("13900001106")
        val v = detail("需求大厅", id).root()
        waitFor { v.shown(R.id.tv_order_not_take) }
        // Taking as this user only shows a notice, and machineStatus stays 0.
        v.tap(R.id.btn_order_not_take)
        val notice = ShadowDialog.getLatestDialog()
        assertEquals(listOf("您不是机主，暂时不能接单", "确定"), notice.root().texts())
        notice.root().withText("确定").performClick()
        settle()
        assertFalse(notice.isShowing)
        assertEquals(0, demand(id).machineStatus)

        login("13800000002")
        // The owner takes the demand through the service directly, since the hall path is covered
        // above.
        service.machineryAccept(id).execute()
        val job = detail("我的农机接单", id)
        // Both visibility and a listener are awaited, because the button works only after the
        // detail loads.
        waitFor { job.findViewById<View>(R.id.tv_need_cancel_order).run { visibility == View.VISIBLE && hasOnClickListeners() } }
        job.root().tap(R.id.tv_need_cancel_order)
        val reasons = dialog()
        settle()
        (reasons.withText("时间安排冲突").parent as View).performClick()
        reasons.tap(C.id.tvDialogSingleButton)
        waitFor { job.isFinishing }
        assertEquals("取消成功", lastToast())
        // Cancelling leaves status 2 with the chosen reason stored on the server.
        assertEquals(listOf(2, "时间安排冲突"), demand(id).run { listOf(machineStatus, machineStatusReason) })
    }

    @Test
    fun myDemandsAndMyJobsListTheirOwnAndOpenTheDetail() {
        val id = publishDemand("13900001107")
        val mine = list("我的农机需求")
        // The list must hold exactly this demand, because this phone has published nothing else.
        waitFor { rows(mine).map { it.id } == listOf(id) }
        settle()
        mine.findViewById<RecyclerView>(R.id.rv_list).getChildAt(0).performClick()
        assertEquals(DemandDetailActivity::class.java.name, nextStarted())

        login("13800000002")
        service.machineryAccept(id).execute()
        val jobs = list("我的农机接单")
        // any() rather than equality, because this owner's jobs list may hold demands taken in
        // other tests.
        waitFor { rows(jobs).any { it.id == id } }
        settle()
        assertTrue("进行中" in jobs.findViewById<View>(R.id.rv_list).texts())
        jobs.root().withText("我的农机").performClick()
        // The 我的农机 button leads to MachineDeviceActivity.
        assertEquals(MachineDeviceActivity::class.java.name, nextStarted())
    }
}
