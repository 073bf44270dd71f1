/*
 * Sets no layout of its own: it launches the image getter once, waits for the matching result
 * event, then closes. A result matches by tag and by a file name made for each launch. The file
 * name is saved across recreation, so an event that arrives after a rebuild still matches, and the
 * rebuilt activity does not launch the getter again. It finishes on the matching event or when the
 * getter returns, whichever comes first.
 */
package com.peltelor.thirdplatform.ocr

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.alibaba.android.arouter.facade.annotation.Route
import com.peltelor.thirdplatform.event.EventOcrResult
import com.peltelor.thirdplatform.image.ImageGetterActivity
import com.peltelor.thirdplatform.image.ImageGetterEvent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 身份证拍照：只用相机拍摄（经 [ImageGetterActivity]），拍到后以 [EventOcrResult] 发出照片路径。
 * scan_type 为 "back" 时为国徽面
 */
@Route(path = "/thirdplatform/orc")
class OcrScanActivity : AppCompatActivity() {

    private var mIsBack = false
    private var mFileName = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Any other value, or no extra at all, means the front side.
        mIsBack = "back" == intent.getStringExtra(KEY_SCAN_TYPE)
        // The name, such as "id_card_front_" plus the current milliseconds, is the request's
        // identity in onEventImage.
        mFileName = savedInstanceState?.getString(KEY_FILE_NAME)
            ?: ((if (mIsBack) "id_card_back_" else "id_card_front_") + System.currentTimeMillis())
        // Registered before the early return, so a recreated activity still receives the getter's
        // event.
        EventBus.getDefault().register(this)
        if (savedInstanceState != null) {
            return
        }
        val intent = Intent(this, ImageGetterActivity::class.java)
            .putExtra(ImageGetterActivity.KEY_IMAGE_FILE_NAME, mFileName)
            .putExtra(ImageGetterActivity.KEY_TAG, TAG)
            .putExtra(ImageGetterActivity.KEY_ONLY_CAPTURE, true)
            .putExtra(ImageGetterActivity.KEY_NEED_CROP, false)
        startActivityForResult(intent, REQUEST_CAPTURE)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventImage(event: ImageGetterEvent) {
        // Ignores events from other requesters, and from a launch that used another file name.
        if (event.tag != TAG || event.fileName != mFileName) {
            return
        }
        // Only type 1 (success) posts a result; a cancel or a failure just closes.
        if (event.eventType == 1) {
            EventBus.getDefault().post(EventOcrResult.create(mIsBack, event.imagePath))
        }
        finish()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 拍照页关闭后（拍到、取消或失败）这里也关闭
        if (requestCode == REQUEST_CAPTURE) {
            finish()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString(KEY_FILE_NAME, mFileName)
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    companion object {
        private const val TAG = "OcrScan"
        private const val KEY_SCAN_TYPE = "scan_type"
        private const val KEY_FILE_NAME = "ocr_file_name"
        /**
         * This code is only used to recognize the getter's return in onActivityResult.
         */
        private const val REQUEST_CAPTURE = 2001
    }
}
