/*
 * Runs one image request. startImageGetter opens ImageGetterActivity with crop and compress
 * options and a generated tag and file name. The result comes back as an ImageGetterEvent on the
 * main thread through EventBus. The instance registers with EventBus when it is built and keeps
 * only the latest tag and file name, so it handles only events for the most recent request. A
 * picked image is recorded in mFilePathList, a loading dialog is shown and processImage uploads
 * the file, with upload outcomes reported through Callback. onFinish must be called to unregister
 * from EventBus and pass the collected paths to ImageDeleteService.
 */
package com.peltelor.thirdplatform.image

import android.content.Intent
import android.os.Handler
import android.os.Looper
import com.peltelor.architecture.base.BaseActivity
import com.peltelor.core.log.Logger
import com.peltelor.core.toast.ToastUtils
import com.peltelor.customer.api.callback.HttpCallback
import com.peltelor.customer.api.factory.ServiceFactory
import com.peltelor.thirdplatform.UploadService
import com.peltelor.thirdplatform.image.staff.ImageDeleteService
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.io.File

/**
 * 获取图片统一入口
 */
class AbsImageGetter(val activity: BaseActivity, val callback: Callback?) {
    /**
     * onGetImageFailure gets isCancelled true only for event type 2; onGetImageSuccess gets the
     * uploaded file and the url the server returned.
     */
    interface Callback {
        fun onGetImageFailure(isCancelled: Boolean)

        fun onGetImageSuccess(imageFile: File, url: String)
    }

    companion object {
        private const val TAG = "ImageGetter"
    }

    /**
     * Both fields stay null until startImageGetter runs, and each call overwrites both.
     */
    private var mFileName: String? = null
    private var mTag: String? = null

    /**
     * The isRegistered check keeps the instance from registering with EventBus twice.
     */
    init {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    /**
     * Main-thread handler; onFinish removes all of its pending callbacks and messages.
     */
    val mHandler: Handler = Handler(Looper.getMainLooper())
    /**
     * Grows with every type-1 event that has a non-null path, and is never cleared in this class.
     */
    val mFilePathList: ArrayList<String> = ArrayList()

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: ImageGetterEvent) {
        val tag = event.tag
        val fileName = event.fileName
        // Both values must match. For example, startImageGetter("idFront") at time 1000 expects
        // tag "idFront" and file name "idFront-1000", so a late event from an earlier
        // "idFront-500" request is ignored.
        if (tag == mTag && fileName == mFileName) {
            val eventType = event.eventType
            Logger.i(TAG, "onEventMainThread event type:$eventType,${event.imagePath}")
            // 1: image obtained, 2: cancelled, 3: failed
            when (eventType) {
                1 -> {
                    val imagePath = event.imagePath
                    if (imagePath == null) {
                        callback?.onGetImageFailure(false)
                        return
                    }
                    // The path is recorded before the existence check, so a missing file is still
                    // handed to ImageDeleteService by onFinish.
                    mFilePathList.add(imagePath)
                    val imageFile = File(imagePath)
                    if (!imageFile.exists()) {
                        callback?.onGetImageFailure(false)
                        return
                    }
                    // The upload callbacks dismiss this dialog; they skip that when the activity
                    // UI is gone.
                    activity.showLoadingDialog(true)
                    processImage(imageFile, event.tag)
                }
                2 -> callback?.onGetImageFailure(true)
                3 -> callback?.onGetImageFailure(false)
            }
        }
    }

    /**
     * After this call, later ImageGetterEvents are no longer received. Because the path list is
     * not cleared, a second call passes the same paths again.
     */
    open fun onFinish() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }

        mHandler.removeCallbacksAndMessages(null)
        if (!mFilePathList.isEmpty()) {
            ImageDeleteService.startService(activity, mFilePathList)
        }
    }

    /**
     * Open so that subclasses can process the file first; the default only uploads it.
     */
    open fun processImage(file: File, imageTypeName: String) {
        Logger.i(TAG, "AbsImageGetter # processImage:${file.absolutePath},$imageTypeName")
        uploadImage(file, imageTypeName)
    }

    /**
     * 启动图片选择器
     * @param imageName 图片名称
     * @param needCrop 是否需要裁剪图片
     * @param cropWidthRatio 裁剪宽度的比例
     * @param cropHeightRatio 裁剪高度的比例
     * @param needCompress 是否需要压缩图片
     * @param compressMaxWidth 压缩到的最大宽度
     * @param compressMaxHeight 压缩到的最大高度
     * @param onlyCapture 是否只需要拍照一种方式
     */
    fun startImageGetter(imageName: String,
                         needCrop: Boolean = false,
                         cropWidthRatio: Int = 1,
                         cropHeightRatio: Int = 1,
                         needCompress: Boolean = true,
                         compressMaxWidth: Int = 1600,
                         compressMaxHeight: Int = 1600,
                         onlyCapture: Boolean = false) {
        this.mTag = imageName
        // A millisecond timestamp is appended so that repeated requests with the same imageName
        // get different file names.
        this.mFileName = "$imageName-${System.currentTimeMillis()}"
        val intent = Intent(activity, ImageGetterActivity::class.java)
        intent.putExtra("keyImageFileName", mFileName)
        intent.putExtra("keyTag", mTag)
        intent.putExtra("keyNeedCompress", needCompress)
        intent.putExtra("keyCompressMaxWidth", compressMaxWidth)
        intent.putExtra("keyCompressMaxHeight", compressMaxHeight)
        intent.putExtra("keyNeedCrop", needCrop)
        intent.putExtra("keyCropWidthRatio", cropWidthRatio)
        intent.putExtra("keyCropHeightRatio", cropHeightRatio)
        intent.putExtra("keyOnlyCapture", onlyCapture)
        activity.startActivity(intent)
        // Passing 0 and 0 turns off the activity transition animation.
        activity.overridePendingTransition(0, 0)
    }

    /**
     * 上传文件
     */
    fun uploadImage(file: File, imageTypeName: String) {
        Logger.i(TAG, "AbsImageGetter # uploadImage:${file.absolutePath},$imageTypeName")
        val requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file)
        // The file is sent as a multipart form part named "images", using the file's own name.
        val multipartBody = MultipartBody.Part.createFormData("images", file.name, requestBody)
        val service = ServiceFactory.getUploadService(UploadService::class.java)
        service.upload(multipartBody).enqueue(object : HttpCallback<FileUploadSuccess>(false, true) {

            override fun onBodyEmpty() {
                super.onBodyEmpty()
                // When the UI is gone, this returns before any cleanup, so the file is neither
                // deleted nor reported.
                if (!activity.isUIExists()) {
                    return
                }
                file.delete()
                callback?.onGetImageFailure(false)
                activity.dismissLoadingDialog()
            }

            override fun onCodeFailure(code: Int) {
                super.onCodeFailure(code)
                if (!activity.isUIExists()) {
                    return
                }
                activity.dismissLoadingDialog()

                // mMsg comes from HttpCallback, and a toast is shown only when it is non-empty.
                val msg = mMsg
                if (!msg.isNullOrEmpty()) {
                    ToastUtils.toastShort(mMsg)
                }
                file.delete()
                callback?.onGetImageFailure(false)
            }

            override fun onFailure(t: Throwable) {
                super.onFailure(t)
                if (!activity.isUIExists()) {
                    return
                }
                activity.dismissLoadingDialog()
                file.delete()
                callback?.onGetImageFailure(false)
            }

            // Reports failure and dismisses the dialog without checking whether the UI exists, and
            // leaves the file in place.
            override fun onNetworkError() {
                super.onNetworkError()
                callback?.onGetImageFailure(false)
                activity.dismissLoadingDialog()
            }

            override fun onSuccess(data: FileUploadSuccess?) {
                super.onSuccess(data)
                if (!activity.isUIExists()) {
                    return
                }
                val url: String? = data?.url
                activity.dismissLoadingDialog()
                // The file is deleted in both branches, so the File passed to onGetImageSuccess no
                // longer exists on disk; only its path and name remain useful.
                if (url == null) {
                    file.delete()
                    callback?.onGetImageFailure(false)
                } else {
                    file.delete()
                    callback?.onGetImageSuccess(file, url)
                }
            }
        })
    }
}
