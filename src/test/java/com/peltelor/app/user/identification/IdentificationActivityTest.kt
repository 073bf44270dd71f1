/*
 * Checks real-name verification. From the labor hall, the form toasts while the name or number is
 * empty, and otherwise starts the face step, after which the server accepts or refuses the number.
 * A refusal leaves the hall's banner and the user's record as they were. A pass hides the banner,
 * stores the name and lets publishing open. A second test pins the request signature to an MD5 of
 * the parameters sorted by name, followed by the secret.
 */
package com.peltelor.app.user.identification

import android.Manifest
import com.peltelor.AppTest
import com.peltelor.app.root
import com.peltelor.app.shown
import com.peltelor.app.tap
import com.peltelor.app.type
import com.peltelor.app.personal.R as P
import com.peltelor.app.personal.show.LaborHallActivity
import com.peltelor.app.personal.show.publish.LaborPublishActivity
import com.peltelor.app.user.R
import com.peltelor.app.user.UserService
import com.peltelor.customer.api.factory.ServiceFactory
import com.peltelor.thirdplatform.face.FaceActivity
import org.junit.Assert.*
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.math.BigInteger
import java.security.MessageDigest

class IdentificationActivityTest : AppTest() {

    /**
     * Reads user info fresh from the server, so the assertions see stored state rather than the
     * locally saved user.
     */
    private fun server() = ServiceFactory.getApiService(UserService::class.java).getUserInfo().execute().body()!!.data!!

    @Test
    fun fromTheHallAMalformedNumberIsNotRightThenAGoodOnePassesAndTheBannerGoes() {
        login("13900001301")
        // Camera permission is granted up front, so the face step can start without a prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)
        val hall = launch(LaborHallActivity::class.java).root()
        hall.tap(P.id.ll_goto_real_name)
        // The form is launched from the intent the hall's tap started, keeping whatever extras the
        // hall passes.
        val v = launch(IdentificationActivity::class.java, nextStartedIntent()).root()
        v.tap(R.id.btn_confirm)
        assertEquals("请完善信息", lastToast())
        v.type(R.id.et_name, "张三")
        v.tap(R.id.btn_confirm)
        assertEquals("请完善信息", lastToast())
        v.type(R.id.et_number, "330100199001011234")
        v.tap(R.id.btn_confirm)
        // The confirm starts the face activity; launching it from that intent runs the check whose
        // result the toast reports.
        launch(FaceActivity::class.java, nextStartedIntent())
        waitFor { lastToast() == "认证失败，请查看信息是否正确" }
        assertEquals(0, server().isRealCheck)
        assertTrue(hall.shown(P.id.ll_goto_real_name))

        v.type(R.id.et_number, "330100199001011231")
        v.tap(R.id.btn_confirm)
        launch(FaceActivity::class.java, nextStartedIntent())
        waitFor { lastToast() == "认证成功" }
        assertFalse(hall.shown(P.id.ll_goto_real_name))
        assertEquals(1 to "张三", server().run { isRealCheck to realCheckName })
        hall.tap(P.id.ll_publish)
        assertEquals(LaborPublishActivity::class.java.name, nextStarted())
    }

    @Test
    fun theSignatureJoinsTheParametersSortedByNameThenTheSecret() {
        login("13900001303")
        val a = launch(IdentificationActivity::class.java)
        val params = linkedMapOf("secretId" to "S", "businessId" to "B", "version" to "v1", "timestamp" to "100",
            "nonce" to "7", "token" to "T", "cardNo" to "C", "name" to "N")
        // Each key in name order is followed by its value (businessId B, cardNo C, name N, nonce
        // 7, secretId S, timestamp 100, token T, version v1), then the secret KEY.
        val joined = "businessIdBcardNoCnameNnonce7secretIdStimestamp100tokenTversionv1KEY"
        // BigInteger drops leading zeros, so the hex is padded back to the 32 characters of an
        // MD5.
        val md5 = BigInteger(1, MessageDigest.getInstance("MD5").digest(joined.toByteArray())).toString(16).padStart(32, '0')
        assertEquals(md5, a.genSignature("KEY", params))
    }
}
