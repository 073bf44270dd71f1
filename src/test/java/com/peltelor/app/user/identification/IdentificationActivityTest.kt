package com.peltelor.app.user.identification

import android.Manifest
import android.view.View
import com.peltelor.AppTest
import com.peltelor.app.root
import com.peltelor.app.tap
import com.peltelor.app.type
import com.peltelor.app.personal.show.LaborHallActivity
import com.peltelor.app.user.R
import com.peltelor.app.user.UserService
import com.peltelor.core.UserManager
import com.peltelor.customer.api.factory.ServiceFactory
import com.peltelor.thirdplatform.face.FaceActivity
import org.junit.Assert.*
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.IOException
import java.math.BigInteger
import java.net.InetSocketAddress
import java.net.Proxy
import java.net.ProxySelector
import java.net.ServerSocket
import java.net.SocketAddress
import java.net.URI
import java.security.MessageDigest

class IdentificationActivityTest : AppTest() {

    private fun server() = ServiceFactory.getApiService(UserService::class.java).getUserInfo().execute().body()!!.data!!

    @Test
    fun bothFieldsThenTheFaceCheckThenTheAuditOutsideFailsWithItsToast() {
        login("13900001301")
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)
        val v = launch(IdentificationActivity::class.java).root()
        v.tap(R.id.btn_confirm)
        assertEquals("请完善信息", lastToast())
        v.type(R.id.et_name, "张三")
        v.tap(R.id.btn_confirm)
        assertEquals("请完善信息", lastToast())
        v.type(R.id.et_number, "330100199001011234")
        v.tap(R.id.btn_confirm)
        assertEquals(FaceActivity::class.java.name, nextStarted())

        // The liveness stand-in passes; the audit request then goes to the identity service's own address, outside this
        // machine: here it is sent to a local port nobody answers (the app builds its client anew at the next login), and
        // ends in the code's failure toast.
        val nobody = ServerSocket(0).use { it.localPort }
        val system = ProxySelector.getDefault()
        ProxySelector.setDefault(object : ProxySelector() {
            override fun select(uri: URI) = listOf(if (uri.host == "127.0.0.1") Proxy.NO_PROXY
                else Proxy(Proxy.Type.HTTP, InetSocketAddress("127.0.0.1", nobody)))
            override fun connectFailed(uri: URI, address: SocketAddress, e: IOException) {}
        })
        try {
            login("13900001304")
            launch(FaceActivity::class.java)
            waitFor { lastToast() == "认证失败，请重新认证" }
        } finally {
            ProxySelector.setDefault(system)
        }
        assertEquals(0, server().isRealCheck)
    }

    @Test
    fun aPassedAuditRecordsTheCheckReloadsTheUserAndHidesTheHallBanner() {
        login("13900001302")
        val hall = launch(LaborHallActivity::class.java)
        val banner = hall.findViewById<View>(com.peltelor.app.personal.R.id.ll_goto_real_name)
        assertEquals(View.VISIBLE, banner.visibility)
        val a = launch(IdentificationActivity::class.java)
        a.showLoadingDialog(false)
        // what the presenter calls when the audit answers that the person passed
        a.mPresenter.ocrInfo("330100199001011234", 1, "张三")
        waitFor { a.isFinishing }
        assertEquals("认证成功", lastToast())
        assertEquals(View.GONE, banner.visibility)
        assertEquals(1, UserManager.getInstance().user.isRealCheck)
        assertTrue(UserManager.getInstance().user.token!!.isNotEmpty())
        assertEquals("张三", server().realCheckName)
    }

    @Test
    fun theSignatureJoinsTheParametersSortedByNameThenTheSecret() {
        login("13900001303")
        val a = launch(IdentificationActivity::class.java)
        val params = linkedMapOf("secretId" to "S", "businessId" to "B", "version" to "v1", "timestamp" to "100",
            "nonce" to "7", "token" to "T", "cardNo" to "C", "name" to "N")
        val joined = "businessIdBcardNoCnameNnonce7secretIdStimestamp100tokenTversionv1KEY"
        val md5 = BigInteger(1, MessageDigest.getInstance("MD5").digest(joined.toByteArray())).toString(16).padStart(32, '0')
        assertEquals(md5, a.genSignature("KEY", params))
    }
}
