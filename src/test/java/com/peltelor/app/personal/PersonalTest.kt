/*
 * Tests the labour hall, search, sign-up and publish screens against the personal and user
 * services. A fresh API service is fetched from ServiceFactory on every access, so each call runs
 * under whichever account was logged in last. checkedUser logs in, sends the identity details, and
 * then marks the user checked locally. pick and publishTap drive the publish form one field at a
 * time. Tests that need a verification code wait until smsCode returns one, because sending it
 * runs in the background.
 */
package com.peltelor.app.personal

import android.content.Intent
import android.view.View
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.peltelor.AppTest
import com.peltelor.app.*
import com.peltelor.app.personal.show.LaborHallActivity
import com.peltelor.app.personal.show.detail.LaborDetailActivity
import com.peltelor.app.personal.show.list.LaborHallBean
import com.peltelor.app.personal.show.list.LaborHallListFragment
import com.peltelor.app.personal.show.publish.LaborPublishActivity
import com.peltelor.app.personal.show.search.LaborSearchActivity
import com.peltelor.app.user.UserService
import com.peltelor.app.user.identification.IdentificationActivity
import com.peltelor.architecture.recycler.BaseRecyclerAdapter
import com.peltelor.core.R as C
import com.peltelor.core.UserManager
import com.peltelor.core.dialog.TipsDialog
import com.peltelor.customer.api.factory.ServiceFactory
import org.junit.Assert.*
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog

class PersonalTest : AppTest() {
    /**
     * A getter rather than a stored value, so every use fetches the service again after a login
     * changes the account.
     */
    private val service get() = ServiceFactory.getApiService(PersonalService::class.java)
    private val users get() = ServiceFactory.getApiService(UserService::class.java)

    /** Logs in [phone] and has the stand-in mark the real-name check passed, as the identification flow's last step does. */
    private fun checkedUser(phone: String) {
        login(phone)
        // Sends identity details for the logged-in phone before the local isRealCheck is set, so
        // the server record and the saved user agree.
        users.ocrInfo("330100199001011234", 1, "张三").execute()
        UserManager.getInstance().saveUser(UserManager.getInstance().user.apply { isRealCheck = 1 })
    }

    @Suppress("UNCHECKED_CAST")
    private fun posts(rv: RecyclerView) = (rv.adapter as BaseRecyclerAdapter<LaborHallBean>).getData()!!

    @Test
    fun hallShowsAllThenEachCategoryAndSendsTheUncheckedToTheCheck() {
        login("13900001201")
        val hall = launch(LaborHallActivity::class.java)
        val v = hall.root()
        val pager = v.findViewById<ViewPager>(R.id.vp_personal_main)
        waitFor { pager.adapter != null }
        // Page titles are 全部 followed by the three categories, so tab index 3 is 搬运.
        assertEquals(listOf("全部", "采摘", "种植", "搬运"), (0 until pager.adapter!!.count).map { pager.adapter!!.getPageTitle(it) })
        settle()
        // Reads a page's posts through its fragment adapter; the result is null until the page has
        // loaded.
        fun tab(i: Int) = ((pager.adapter as FragmentStatePagerAdapter).getItem(i) as LaborHallListFragment).getAdapter()?.getData()
        waitFor { tab(0)?.map { it.goodsName }?.containsAll(listOf("茶叶采摘工", "稻谷搬运工")) == true }
        (v.findViewById<View>(R.id.tl_labor).withText("搬运").parent as View).performClick()
        waitFor { tab(3)?.isNotEmpty() == true }
        assertTrue(tab(3)!!.all { it.catName == "搬运" })
        assertEquals(3, pager.currentItem)

        // This user has not passed the real-name check, so the banner linking to it is shown and
        // publishing only toasts.
        assertTrue(v.shown(R.id.ll_goto_real_name))
        v.tap(R.id.ll_publish)
        assertEquals("请完成实名认证", lastToast())
        v.tap(R.id.ll_goto_real_name)
        assertEquals(IdentificationActivity::class.java.name, nextStarted())
        v.tap(R.id.et_search)
        assertEquals(LaborSearchActivity::class.java.name, nextStarted())

        // rebuilt from its saved state, as after a rotation, each restored page still lists its own category
        waitFor { (0..3).all { tab(it)?.isNotEmpty() == true } }
        // Recreating the activity rebuilds the pager fragments from saved state, and each restored
        // page must reload its own category.
        val pages = recreate(hall).supportFragmentManager.fragments.filterIsInstance<LaborHallListFragment>()
        waitFor { pages.size == 4 && pages.all { it.getAdapter()?.getData()?.isNotEmpty() == true } }
        // 全部 holds three posts and each category one; page 3 keeps only 搬运 posts.
        assertEquals(listOf(3, 1, 1, 1), pages.map { it.getAdapter()!!.getData()!!.size })
        assertTrue(pages[3].getAdapter()!!.getData()!!.all { it.catName == "搬运" })
    }

    @Test
    fun searchFollowsTheTextAsItIsTyped() {
        login("13900001202")
        val v = launch(LaborSearchActivity::class.java).root()
        val rv = v.findViewById<RecyclerView>(R.id.rv_list)
        // Waits for the unfiltered list before typing, so the later results come from the search
        // text.
        waitFor { posts(rv).size >= 3 }
        v.type(R.id.et_search, "茶叶")
        waitFor { posts(rv).map { it.goodsName } == listOf("茶叶采摘工") }
        v.type(R.id.et_search, "茶叶搬运")
        // No post matches both words, so the list empties instead of keeping the previous result.
        waitFor { posts(rv).isEmpty() }
    }

    @Test
    fun anotherUserFindsAPostSignsUpWithTheCodeAndSeesItInTheirSignUps() {
        val boss = "13900001203"
        checkedUser(boss)
        // The boss gets and submits a publish code before publishing, so the post is created
        // through the same server path the app uses.
        service.getCaptcha(boss, 3).execute()
        service.publishCaptcha(boss, smsCode(boss, 3)).execute()
        service.publish(boss, "21", "杨梅采摘工", "160元/天", "浙江省", "杭州市", "余杭区", "梅园", "采杨梅").execute()

        val worker = "13900001204"
        login(worker)
        val search = launch(LaborSearchActivity::class.java).root()
        val rv = search.findViewById<RecyclerView>(R.id.rv_list)
        waitFor { posts(rv).isNotEmpty() }
        search.type(R.id.et_search, "杨梅")
        waitFor { posts(rv).size == 1 }
        settle()
        rv.getChildAt(0).performClick()
        assertEquals(LaborDetailActivity::class.java.name, nextStarted())
        // The detail screen is launched by hand with the post's id as "detailId", matching what
        // the row click started.
        val postId = posts(rv)[0].id
        val v = launch(LaborDetailActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), LaborDetailActivity::class.java).putExtra("detailId", postId)).root()
        waitFor { v.textOf(R.id.tv_post_name) == "杨梅采摘工" }
        assertTrue(v.shown(R.id.ll_sign))

        v.tap(R.id.btn_confirm)
        val code = dialog()
        code.tap(C.id.tvDialogSingleButton)
        // Confirming with an empty code only toasts.
        assertEquals("请输入验证码", lastToast())
        code.tap(C.id.tv_send_verify_code)
        // Sending runs in the background, so the test polls until smsCode can return the worker's
        // code.
        waitFor { runCatching { smsCode(worker, 2) }.isSuccess }
        code.type(C.id.et_verify_code, smsCode(worker, 2))
        code.tap(C.id.tvDialogSingleButton)
        waitFor { v.shown(R.id.tv_sign_status) }
        // After signing up, the sign-up block is hidden as INVISIBLE, which keeps its space, and
        // the status text is shown.
        assertEquals(View.INVISIBLE, v.findViewById<View>(R.id.ll_sign).visibility)

        // The worker's sign-up list has the post; the boss's employment list for that post holds
        // the worker's phone.
        assertEquals(listOf("杨梅采摘工"), users.getLaborSignupList(1, 10).execute().body()!!.data!!.records.map { it.goodsName })
        login(boss)
        assertEquals(listOf(worker), users.getEmploymentList(postId).execute().body()!!.data!!.map { it.telephone })
    }

    private fun publishTap(v: View): String? {
        // Returns the toast the tap produced, so each check reads as the error expected for the
        // next missing field.
        v.withText("发布").performClick()
        return lastToast()
    }

    /** Taps [field] until its picker opens (its data loads in the background), picks [rows] wheel by wheel, confirms. */
    private fun pick(v: View, field: Int, vararg rows: String) {
        // Each wheel is turned to its row in order before 确定 confirms the whole pick.
        waitFor { v.tap(field); v.wheels().isNotEmpty() }
        rows.forEachIndexed { i, row -> v.wheels()[i].turnTo(row) }
        v.withText("确定").performClick()
    }

    @Test
    fun publishChecksEachFieldThenPublishesWithTheCode() {
        val phone = "13900001205"
        checkedUser(phone)
        val a = launch(LaborPublishActivity::class.java)
        val v = a.root()
        // Fields are checked top to bottom: phone, category, name, pay, city, address,
        // description.
        assertEquals("请输入联系方式", publishTap(v))
        v.type(R.id.et_phone, phone)
        assertEquals("请选择岗位分类", publishTap(v))
        pick(v, R.id.tv_type, "搬运")
        assertEquals("搬运", v.textOf(R.id.tv_type))
        assertEquals("请输入岗位名称", publishTap(v))
        v.type(R.id.et_name, "甘蔗搬运工")
        assertEquals("请输入薪酬", publishTap(v))
        v.type(R.id.et_price, "220元/天，包三餐，另有奖金")
        // The pay field keeps only the leading 220元/天，包三餐, and that is the text published.
        assertEquals("220元/天，包三餐", v.textOf(R.id.et_price))
        assertEquals("请选择需求城市", publishTap(v))
        pick(v, R.id.tv_location, "浙江省", "湖州市", "安吉县")
        assertEquals("浙江省-湖州市-安吉县", v.textOf(R.id.tv_location))
        assertEquals("请输入详细地址", publishTap(v))
        v.type(R.id.et_address, "糖厂")
        assertEquals("请输入岗位说明", publishTap(v))
        v.type(R.id.et_content, "x".repeat(305))
        // The description accepts at most 300 characters; the extra 5 are dropped.
        assertEquals(300, v.textOf(R.id.et_content).length)

        v.withText("发布").performClick()
        val code = dialog()
        code.tap(C.id.tv_send_verify_code)
        waitFor { runCatching { smsCode(phone, 3) }.isSuccess }
        // A wrong code keeps the code dialog open and shows its error line instead of publishing.
        code.type(C.id.et_verify_code, "000000x")
        code.tap(C.id.tvDialogSingleButton)
        waitFor { code.shown(C.id.tv_code_error) }
        code.type(C.id.et_verify_code, smsCode(phone, 3))
        code.tap(C.id.tvDialogSingleButton)
        // Success replaces the code dialog with a TipsDialog, and its button finishes the publish
        // screen.
        waitFor { ShadowDialog.getLatestDialog() is TipsDialog }
        assertEquals("发布成功", dialog().textOf(C.id.tvDialogMessage))
        dialog().tap(C.id.tvDialogSingleButton)
        assertTrue(a.isFinishing)
        // Looks the post up on the server by its name to check the stored category, the cut pay
        // text and the city.
        val post = service.getLaborSearchList(null, 1, "", "", "", "甘蔗搬运工", 10).execute().body()!!.data!!.records.single()
        assertEquals(listOf("搬运", "220元/天，包三餐", "湖州市"), listOf(post.catName, post.workMoney, post.goodsCity))
    }
}
