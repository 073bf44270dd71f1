/*
 * Exercises the merchant application form and the audit page that leads to it. The first test
 * fills the form, adds pictures through the camera helpers, and submits. submitUntil taps submit
 * until the expected toast appears, and each toast names the next missing field. The second test
 * walks the validation messages in order. The third test sets the cached user's state by hand to
 * check the rejected and disabled layouts.
 */
package com.peltelor.app.user.capitalaudit.apply

import android.graphics.BitmapFactory
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.peltelor.AppTest
import com.peltelor.app.user.capitalaudit.CapitalAuditActivity
import com.peltelor.app.user.*
import com.peltelor.core.UserManager
import com.peltelor.core.widget.TopView
import com.peltelor.customer.api.factory.ServiceFactory
import com.peltelor.thirdplatform.ocr.OcrScanActivity
import org.junit.Assert.*
import org.junit.Test
import java.net.URL

class CapitalApplyActivityTest : AppTest() {

    private fun CapitalApplyActivity.type(id: Int, text: String) = findViewById<EditText>(id).setText(text)

    /**
     * Waits for isLoaded before opening the region picker, then confirms its default choice. The
     * confirm button is found by its text anywhere in the window.
     */
    private fun CapitalApplyActivity.pickRegion() {
        waitFor { isLoaded }
        findViewById<View>(R.id.tv_city).performClick()
        window.decorView.withText("确定")!!.performClick()
    }

    /** Taps submit until it toasts this (the location fix and the uploads come in their own time). */
    private fun CapitalApplyActivity.submitUntil(toast: String) {
        val submit = findViewById<TopView>(R.id.top_view).rightTextView
        // The click sits inside the wait, so it repeats every time the condition is checked until
        // the toast matches.
        waitFor { submit.performClick(); lastToast() == toast }
    }

    @Test
    fun appliesWithPicturesAndSeesInReview() {
        grantAll()
        login("13900000701")
        val audit = launch(CapitalAuditActivity::class.java)
        audit.findViewById<View>(R.id.nsl_layout).findViewById<View>(R.id.btn_confirm).performClick()
        val apply = follow(CapitalApplyActivity::class.java)
        mapOf(R.id.et_capital_name to "青山农资", R.id.et_name to "陈青山", R.id.et_number to "13900000701", R.id.et_address to "青山村8号")
            .forEach { (id, text) -> apply.type(id, text) }
        apply.pickRegion()
        val region = apply.findViewById<TextView>(R.id.tv_city).text.toString()
        // The region must be three non-empty parts joined by hyphens. The region text itself is
        // the failure message.
        assertTrue(region, region.matches(Regex("[^-]+-[^-]+-[^-]+")))

        apply.findViewById<View>(R.id.rl_avatar).performClick()
        // The avatar is taken at 2000 by 1500, larger than the bound checked below.
        takePicture(2000, 1500)
        apply.submitUntil("请上传营业执照")
        apply.findViewById<View>(R.id.rl_business_license).performClick()
        takePicture()
        apply.submitUntil("请上传身份证正面")
        apply.findViewById<View>(R.id.iv_card_pos).performClick()
        // Each ID card side first opens the OCR scan screen, which then starts the image getter
        // that takePicture follows.
        follow(OcrScanActivity::class.java)
        takePicture()
        apply.submitUntil("请上传身份证反面")
        apply.findViewById<View>(R.id.iv_card_neg).performClick()
        follow(OcrScanActivity::class.java)
        takePicture()
        apply.submitUntil("请输入入驻理由")
        apply.type(R.id.et_reason, "服务本村农户")
        // one tap: the application itself is sent once
        apply.findViewById<TopView>(R.id.top_view).rightTextView.performClick()
        waitFor { lastToast() == "提交成功" }
        assertTrue(apply.isFinishing)
        // After success, both the form and the audit page that opened it must be finishing.
        assertTrue(audit.isFinishing)

        // the my page reloads the user on the refresh event; the audit page then shows the review
        val user = ServiceFactory.getApiService(UserService::class.java).getUserInfo().execute().body()!!.data!!
        for (url in listOf(user.farmBusinessAvatar, user.farmBusinessUrl, user.farmBusinessFront, user.farmBusinessBelow)) {
            // Each of the four picture URLs must point under the test server's stub files path.
            assertTrue(url, url.startsWith(server.baseUrl() + "stub/files/"))
        }
        // the avatar is scaled down to the getter's default bound of 1600 pixels a side
        val avatar = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        URL(user.farmBusinessAvatar).readBytes().let { BitmapFactory.decodeByteArray(it, 0, it.size, avatar) }
        // 2000 by 1500 scaled by 0.8 gives 1600 by 1200, so the 4:3 ratio is kept.
        assertEquals(listOf(1600, 1200), listOf(avatar.outWidth, avatar.outHeight))
        // The three stored region parts must rebuild the same hyphen-joined text the form showed.
        assertEquals(region, "${user.farmBusinessProvince}-${user.farmBusinessCity}-${user.farmBusinessArea}")
        // The fetched user is saved into the cache here, so the audit page launched next reads the
        // in-review state.
        UserManager.getInstance().saveUser(user)
        val again = launch(CapitalAuditActivity::class.java)
        assertEquals(listOf("资料审核中，请耐心等待"), texts(again.findViewById(R.id.rl_in_review_layout)))
    }

    @Test
    fun theFormChecksItsFieldsInOrder() {
        grantAll()
        login("13900000702")
        val apply = launch(CapitalApplyActivity::class.java)
        apply.submitUntil("请输入商户名称")
        apply.type(R.id.et_capital_name, "青山农资")
        apply.submitUntil("请输入负责人姓名")
        apply.type(R.id.et_name, "陈青山")
        // Counting toasts before a submit and comparing only the new ones shows that this step
        // produced its own message and no other.
        var before = toasts().size
        apply.submitUntil("请输入联系方式")
        assertEquals(listOf("请输入联系方式"), toasts().drop(before))
        // Both a ten-digit number and an eleven-digit number starting with 2 must be refused.
        for (phone in listOf("1390000070", "23900000702")) {
            apply.type(R.id.et_number, phone)
            before = toasts().size
            apply.submitUntil("请输入正确手机号")
            assertEquals(listOf("请输入正确手机号"), toasts().drop(before))
        }
        apply.type(R.id.et_number, "13900000702")
        apply.submitUntil("请选择商户地址")
        apply.pickRegion()
        apply.submitUntil("请输入详细地址")
        apply.type(R.id.et_address, "青山村8号")
        apply.submitUntil("请上传商户头像")
        apply.findViewById<View>(R.id.rl_avatar).performClick()
        // A gallery photo is accepted for the avatar, so the next message asks for the business
        // license.
        pickFromGallery()
        apply.submitUntil("请上传营业执照")
    }

    @Test
    fun auditPageShowsTheStateOfTheCachedUser() {
        // login returns the user. Changing and saving that object decides what the audit page
        // shows, with no server call.
        val user = login("13900000703")
        user.isFarmBusiness = 2
        user.farmBusinessVerify = 2
        user.farmBusinessMsg = "营业执照不清晰"
        UserManager.getInstance().saveUser(user)
        val rejected = launch(CapitalAuditActivity::class.java)
        assertTrue(texts(rejected.findViewById(R.id.rel_layout)).any { it.contains("营业执照不清晰") })
        rejected.findViewById<View>(R.id.rel_layout).findViewById<View>(R.id.btn_confirm).performClick()
        follow(CapitalApplyActivity::class.java)

        // Setting isFarmBusiness to 4 switches the page to its disabled layout.
        user.isFarmBusiness = 4
        UserManager.getInstance().saveUser(user)
        val disabled = launch(CapitalAuditActivity::class.java)
        assertEquals(listOf("账号已被禁用，请联系客服"), texts(disabled.findViewById(R.id.rl_disabled_layout)))
    }
}
