/*
 * Collects a name and an ID number and requires camera permission before opening the face route.
 * When an EventFaceResult arrives on EventBus, it signs the request parameters and asks the
 * presenter to verify them. Registering in onCreateExecute and unregistering in onDestroy bound
 * the window in which that result can be received. On success the presenter calls submitSuccess,
 * which broadcasts EventAuthenticationSuccess and closes the screen.
 */
package com.peltelor.app.user.identification

import android.Manifest
import android.os.Bundle
import android.text.TextUtils
import android.view.ViewGroup
import android.widget.EditText

import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.peltelor.app.user.R
import org.apache.commons.codec.digest.DigestUtils
import com.peltelor.architecture.mvp.BaseMVPActivity
import com.peltelor.core.toast.ToastUtils
import com.peltelor.core.utils.ImmerseUtils
import com.peltelor.core.widget.FunctionTextView
import com.peltelor.core.widget.TopView
import com.peltelor.thirdplatform.event.EventAuthenticationSuccess
import com.peltelor.thirdplatform.event.EventFaceResult
import com.peltelor.thirdplatform.utils.PermissionHelper

import java.nio.charset.Charset
import java.security.SecureRandom
import java.util.ArrayList
import java.util.Arrays
import java.util.HashMap

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@Route(path = "/user/identification")
class IdentificationActivity : BaseMVPActivity<IdentificationPresenter>(), IIdentificationUI {

    /**
     * Sorts the keys ascending, appends each key followed by its value, then appends the secret
     * and hashes the UTF-8 bytes to lowercase MD5 hex. For example, {b=2, a=1} with secret s
     * hashes "a1b2s". A null secretKey is appended by StringBuffer as the text "null".
     */
    fun genSignature(secretKey: String?, params: Map<String, String>): String {
        // 先对参数名进行字典序从小到大进行排序
        val array = params.keys.toTypedArray()
        Arrays.sort(array)
        val sb = StringBuffer()
        // 完成字典排序后，拼接参数名与参数值
        for (k in array) {
            if (params[k] != null) {
                sb.append(k).append(params[k])
            } else {
                sb.append(k)
            }
        }
        // 把密钥对拼接到末尾
        sb.append(secretKey)
        return DigestUtils.md5Hex(sb.toString().toByteArray(Charset.forName("UTF-8")))
    }

    override fun onCreateExecute(savedInstanceState: Bundle?) {
        setContentView(R.layout.user_activity_identification)
        // The top bar's top margin grows by the status bar height so the bar sits below it;
        // assigning layoutParams back makes the view apply the changed margin.
        findViewById<TopView>(R.id.top_view)?.layoutParams?.apply {
            if (this is ViewGroup.MarginLayoutParams) {
                this.topMargin += ImmerseUtils.getStatusBarHeight()
                findViewById<TopView>(R.id.top_view)?.layoutParams = this
            }
        }
        registerEventBus()
        findViewById<TopView>(R.id.top_view)?.setLeftImageClickListener {
            finishActivity()
        }
        findViewById<FunctionTextView>(R.id.btn_confirm)?.setOnClickListener {
            val name = findViewById<EditText>(R.id.et_name)?.text?.toString()?.trim()
            if (TextUtils.isEmpty(name)) {
                ToastUtils.toastShort("请完善信息")
                return@setOnClickListener
            }
            val number = findViewById<EditText>(R.id.et_number)?.text?.toString()?.trim()
            if (TextUtils.isEmpty(number)) {
                ToastUtils.toastShort("请完善信息")
                return@setOnClickListener
            }

            // Camera permission is requested only after both fields are filled. Granting it opens
            // the face route with this activity as context; denying it shows a dialog pointing to
            // settings.
            val permissions: MutableList<String> = ArrayList()
            permissions.add(Manifest.permission.CAMERA)
            PermissionHelper.checkLocationPermission(this, permissions, object :
                PermissionHelper.Callback {
                override fun onRequiredPermissionGranted() {
                    ARouter.getInstance().build("/thirdplatform/face").navigation(this@IdentificationActivity)
                }

                override fun onRequiredPermissionDenied() {
                    PermissionHelper.showGoToSettingsDialog(
                        this@IdentificationActivity,
                        false,
                        "未获取到相关权限，请到“设置”中打开相机权限"
                    )
                }
            })
        }

    }

    override fun onDestroy() {
        unregisterEventBus()
        super.onDestroy()
    }

    /**
     * Runs on the main thread because it reads EditTexts and shows a dialog. The fields are read
     * again here, so the values signed are the ones on screen when the face result arrives.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventFaceThread(event: EventFaceResult) {
        val name = findViewById<EditText>(R.id.et_name)?.text?.toString()?.trim()
        if (TextUtils.isEmpty(name)) {
            ToastUtils.toastShort("请完善信息")
            return
        }
        val number = findViewById<EditText>(R.id.et_number)?.text?.toString()?.trim()
        if (TextUtils.isEmpty(number)) {
            ToastUtils.toastShort("请完善信息")
            return
        }

        val signature: String?

        val appId = "YOUR_SECRET_ID"
        val businessId = "YOUR_BUSINESS_ID"
        val version = "v1"
        // The millisecond timestamp and the random nonce make each signature differ between calls.
        // These same values are passed to the presenter next to the signature, so they must stay
        // identical to what was signed.
        val newTimestamp = System.currentTimeMillis()
        val newNonce = SecureRandom().nextInt()
        val secret = "YOUR_SECRET_KEY"
        val params: MutableMap<String, String> = HashMap()
        params["secretId"] = appId
        params["businessId"] = businessId
        params["version"] = version
        params["timestamp"] = newTimestamp.toString()
        params["nonce"] = newNonce.toString()
        params["token"] = event.token
        // Both values are non-empty after the checks above; the elvis defaults only satisfy the
        // non-null map type.
        params["cardNo"] = number ?: ""
        params["name"] = name ?: ""

        signature = genSignature(secret, params)

        showLoadingDialog(false)
        mPresenter?.ocrVerifyDun(
            appId, businessId, version, newTimestamp, newNonce, signature,
            number ?: "", name ?: "", event.token
        )
    }


    /**
     * Posts the success event before finishing, so subscribers are notified as this screen closes.
     */
    override fun submitSuccess() {
        EventBus.getDefault().post(EventAuthenticationSuccess.create())
        finishActivity()
    }
}
