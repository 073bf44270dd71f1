/*
 * Sets no layout of its own. A pass posts an event with the token and an empty message; an error
 * posts one with an empty token and the message. Either way the activity finishes right after
 * posting, so only one result is sent per check.
 */
package com.peltelor.thirdplatform.face

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.alibaba.android.arouter.facade.annotation.Route
import com.peltelor.common.MainCons
import com.peltelor.thirdplatform.event.EventFaceResult
import org.greenrobot.eventbus.EventBus

/**
 * 活体检测：交给活体 SDK 检测，结果以 [EventFaceResult] 发出后关闭
 */
@Route(path = "/thirdplatform/face")
class FaceActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        LivenessDetector.startCheck(this, MainCons.YD_LIVING_BODY_BUSINESS_ID, object : LivenessDetector.Callback {
            override fun onPassed(token: String) {
                EventBus.getDefault().post(EventFaceResult.create(true, token, ""))
                finish()
            }

            override fun onError(message: String) {
                EventBus.getDefault().post(EventFaceResult.create(false, "", message))
                finish()
            }
        })
    }
}
