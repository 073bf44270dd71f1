/*
 * Tests the machinery owner's application. The first test goes from the audit page to the form,
 * adds two machines and submits, and both pages finish. After the fresh server record is saved
 * locally, the audit page shows only its in-review notice. The second test walks each form and
 * dialog check, and shows that entries with the same name and spec merge by adding their counts.
 * It also shows that a second application while one is in review toasts the server's refusal and
 * hides the loading dialog. addMachine and pickCategory drive ChooseSpecDialog.
 */
package com.peltelor.app.user.machineryaudit.apply

import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.peltelor.AppTest
import com.peltelor.app.user.*
import com.peltelor.app.user.machineryaudit.MachineryAuditActivity
import com.peltelor.core.UserManager
import com.peltelor.core.dialog.ChooseSpecDialog
import com.peltelor.core.dialog.LoadingDialog
import com.peltelor.customer.api.factory.ServiceFactory
import org.junit.Assert.*
import org.junit.Test
import org.robolectric.shadows.ShadowDialog

class MachineryApplyActivityTest : AppTest() {

    @Test
    fun appliesWithTwoMachinesAndSeesInReview() {
        login("13900001101", "周机主")
        val audit = launch(MachineryAuditActivity::class.java)
        // The lookup is scoped to the scroll layout, so the confirm button inside it is the one
        // pressed.
        audit.findViewById<View>(R.id.nsl_layout).findViewById<View>(R.id.btn_confirm).performClick()
        val apply = follow(MachineryApplyActivity::class.java)
        val add = apply.findViewById<View>(R.id.ll_add)
        addMachine(apply, add, "东方红", "90马力", "1")
        addMachine(apply, add, "东方红", "120马力", "2")
        apply.findViewById<EditText>(R.id.et_name).setText("周机主")
        apply.findViewById<EditText>(R.id.et_number).setText("13900001101")
        apply.findViewById<View>(R.id.btn_confirm).performClick()
        waitFor { lastToast() == "提交成功" }
        assertTrue(apply.isFinishing)
        assertTrue(audit.isFinishing)

        val service = ServiceFactory.getApiService(UserService::class.java)
        val user = service.getUserInfo().execute().body()!!.data!!
        // The audit page reads the saved user, so the fresh server record is saved first for it to
        // show the review state.
        UserManager.getInstance().saveUser(user)
        val again = launch(MachineryAuditActivity::class.java)
        assertEquals(listOf("资料审核中，请耐心等待"), texts(again.findViewById(R.id.rl_in_review_layout)))
    }

    @Test
    fun formAndMachineChecksAndTheMergeOfSameMachines() {
        login("13900001102", "吴机主")
        val apply = launch(MachineryApplyActivity::class.java)
        val submit = apply.findViewById<View>(R.id.btn_confirm)
        submit.performClick()
        assertEquals("请输入姓名", lastToast())
        apply.findViewById<EditText>(R.id.et_name).setText("吴机主")
        submit.performClick()
        // Each click toasts only the first failing check; the last two toasts show the checks
        // running name first, then contact.
        assertEquals(listOf("请输入姓名", "请输入联系方式"), toasts().takeLast(2))
        apply.findViewById<EditText>(R.id.et_number).setText("2390000110")
        submit.performClick()
        assertEquals(listOf("请输入联系方式", "请输入正确的手机号"), toasts().takeLast(2))
        apply.findViewById<EditText>(R.id.et_number).setText("13900001102")
        submit.performClick()
        assertEquals("请添加所需机型", lastToast())

        apply.findViewById<View>(R.id.ll_add).performClick()
        val dialog = ShadowDialog.getLatestDialog() as ChooseSpecDialog
        // Confirming with nothing chosen fails on the category before any typed field is checked.
        dialog.confirm("", "", "")
        assertEquals("请选择农机分类", lastToast())
        pickCategory(dialog, apply)
        assertEquals("拖拉机", dialog.findViewById<TextView>(R.id.tv_cats).text.toString())
        // Each case fails one check and leaves the dialog open: empty name, empty spec, empty
        // count, an eleven-digit count that is refused the same way, then zero.
        for ((typed, toast) in listOf(listOf("", "", "") to "请输入农机名称", listOf("东方红", "", "") to "请输入农机规格",
                listOf("东方红", "90马力", "") to "请输入农机数量", listOf("东方红", "90马力", "99999999999") to "请输入农机数量",
                listOf("东方红", "90马力", "0") to "数量不可为0")) {
            dialog.confirm(typed[0], typed[1], typed[2])
            assertEquals(toast, lastToast())
            assertTrue(dialog.isShowing)
        }
        // This first entry, with count 1, later merges with the same machine added with count 2.
        dialog.confirm("东方红", "90马力", "1")

        addMachine(apply, apply.findViewById(R.id.ll_add), "东方红", "90马力", "2")
        addMachine(apply, apply.findViewById(R.id.ll_add), "东方红", "120马力", "1")
        addMachine(apply, apply.findViewById(R.id.ll_add), "常发", "90马力", "1")
        submit.performClick()
        waitFor { lastToast() == "提交成功" }
        val stored = ServiceFactory.getApiService(UserService::class.java).getDevice(1, 10).execute().body()!!.data!!.records
        // The two 东方红 90马力 entries merge, 1 plus 2 giving 3, while a different name or spec stays
        // separate; the server returns the three in this order.
        assertEquals(listOf("常发 90马力 1", "东方红 120马力 1", "东方红 90马力 3"),
            stored.map { "${it.machineName} ${it.machineSpec} ${it.machineCounts}" })

        // The server refuses a second application while the first is in review: the page stays usable.
        val again = launch(MachineryApplyActivity::class.java)
        again.findViewById<EditText>(R.id.et_name).setText("吴机主")
        again.findViewById<EditText>(R.id.et_number).setText("13900001102")
        addMachine(again, again.findViewById(R.id.ll_add), "常发", "90马力", "1")
        again.findViewById<View>(R.id.btn_confirm).performClick()
        waitFor { lastToast() == "入驻申请审核中，请耐心等待" }
        // The loading dialog opened by the submit must be dismissed once the refusal arrives.
        assertFalse((ShadowDialog.getLatestDialog() as LoadingDialog).isShowing)
    }
}
