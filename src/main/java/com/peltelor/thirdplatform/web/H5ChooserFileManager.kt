/*
 * Handles a WebView file-chooser request from start to finish. onShowFileChooser posts a choice
 * dialog to the main thread. The user's pick triggers a storage permission check, after which an
 * image picker or a generic content picker is started with startActivityForResult. The host
 * activity must forward onActivityResult, which maps request codes 1 and 2 to handleChoiceResult.
 * That method turns the returned Uri into a local path through UriManager, tries a URL-decoded
 * form if the raw path is missing, and passes a file Uri or null to filePathCallback. Cancel,
 * failure and missing-file branches pass null, and the last successful File is kept for
 * getSelectedFile.
 */
package com.peltelor.thirdplatform.web

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.provider.MediaStore
import android.view.View
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView
import com.peltelor.architecture.base.BaseActivity
import com.peltelor.core.App
import com.peltelor.core.dialog.ConfirmDialog
import com.peltelor.core.dialog.DialogHelper
import com.peltelor.core.log.Logger
import com.peltelor.core.permission.PermissionManager
import com.peltelor.core.toast.ToastUtils
import com.peltelor.core.utils.app.SystemAppInvoker
import com.peltelor.thirdplatform.R
import com.peltelor.thirdplatform.image.UriManager
import java.io.File
import java.net.URLDecoder

/**
 *
 * H5 WebView h5请求打开文件的调起本地文件的 文件选择器。
 *
 */
class H5ChooserFileManager(
        val activity: BaseActivity,
        val webView: WebView?,
        val filePathCallback: ValueCallback<Array<Uri>>?,
        val fileChooserParams: WebChromeClient.FileChooserParams?
) {

    /**
     * Set only when a pick succeeds and never cleared, so it keeps the last successful file even
     * after later failures.
     */
    private var mSelectedFile: File? = null

    /**
     * Bound to the main looper, so the dialog is shown on the UI thread whichever thread calls
     * onShowFileChooser.
     */
    private val mHandler = Handler(Looper.getMainLooper())

    fun getSelectedFile(): File? = mSelectedFile

    /**
     * 弹出文件选择器。
     */
    internal fun choiceFile() {
        val intent = Intent(Intent.ACTION_GET_CONTENT)
        intent.addCategory(Intent.CATEGORY_OPENABLE)
        intent.type = "*/*"
        // Started only if some activity can handle the intent. Otherwise the callback gets null
        // and the file-error toast is shown.
        if (SystemAppInvoker.canResolveActivity(activity, intent)) {
            activity.startActivityForResult(Intent.createChooser(intent, "select"), REQUEST_FILE)
        } else {
            filePathCallback?.onReceiveValue(null)
            openChooserAppFailure(false)
        }
    }

    /**
     * 从系统相册里选择图片。
     */
    internal fun choiceImageFromGallery() {
        val intent = Intent(Intent.ACTION_PICK)
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*")
        if (SystemAppInvoker.canResolveActivity(activity, intent)) {
            activity.startActivityForResult(intent, REQUEST_GALLERY)
        } else {
            filePathCallback?.onReceiveValue(null)
            openChooserAppFailure(true)
        }
    }

    /**
     * 通过解码uri 得到文件路径。
     *
     * @param data       获取数据，从系统相册或文件选择界面获取。
     * @param isGallery  是否是系统相册。
     */
    private fun handleChoiceResult(data: Intent?, isGallery: Boolean) {

        Logger.i(TAG, "handleChoiceResult,is gallery:$isGallery,data:${data?.dataString}")

        // Covers both a null intent and an intent without a Uri. Both report null and show the
        // not-exists toast.
        if (data?.data == null) {
            filePathCallback?.onReceiveValue(null)
            onFileNotExists(isGallery)
            return
        }

        // The returned path may be null or empty, and that case is handled in the final else
        // branch.
        val filePath = UriManager.getPath(activity, data.data)
        Logger.i(TAG, "gallery --> file path :$filePath")

        if (!filePath.isNullOrEmpty()) {
            val selectedFile = File(filePath)
            Logger.i(TAG, "is gallery:$isGallery,file exists:${selectedFile.exists()}")
            // When the raw path does not exist, a URL-decoded form is tried. For example, a path
            // containing %20 is decoded to one with a space. A decoding exception is treated as a
            // missing file.
            if (!selectedFile.exists()) {
                try {
                    val decodeFile = File(URLDecoder.decode(filePath, "UTF-8"))

                    if (decodeFile.exists()) {
                        mSelectedFile = decodeFile
                        filePathCallback?.onReceiveValue(arrayOf(Uri.fromFile(decodeFile)))
                    } else {
                        onFileNotExists(isGallery)
                        filePathCallback?.onReceiveValue(null)
                    }
                } catch (e: Exception) {
                    onFileNotExists(isGallery)
                    filePathCallback?.onReceiveValue(null)
                }
            } else {
                // This is the direct success path. The raw path exists, so its file Uri is
                // delivered without any decoding.
                mSelectedFile = selectedFile
                filePathCallback?.onReceiveValue(arrayOf(Uri.fromFile(selectedFile)))
            }
        } else {
            onFileNotExists(isGallery)
            filePathCallback?.onReceiveValue(null)
        }
    }

    /**
     * Checked inside the asynchronous permission callbacks so that no picker is started from an
     * activity that is finishing or destroyed.
     */
    internal fun isUIDestroy(): Boolean = activity.isFinishing || activity.isDestroyed

    /**
     * 因打开时，文件不存在，toast提示。
     *
     * @param isGallery 是否是系统相册。
     */
    private fun onFileNotExists(isGallery: Boolean) {
        if (isGallery) {
            ToastUtils.toastShort(R.string.thirdplatform_h5_chooser_image_not_exists)
        } else {
            ToastUtils.toastShort(R.string.thirdplatform_h5_chooser_file_not_exists)
        }
    }

    /**
     * 因没有可以打开文件的选择器而失败。
     *
     * @param isGallery 是否是系统相册。
     */
    private fun openChooserAppFailure(isGallery: Boolean) {
        if (isGallery) {
            ToastUtils.toastShort(R.string.thirdplatform_h5_chooser_image_error)
        } else {
            ToastUtils.toastShort(R.string.thirdplatform_h5_chooser_file_error)
        }
    }

    /**
     * 申请权限。
     *
     * @param isChooseImage 是否是选择图片。
     */
    private fun requestPermission(isChooseImage: Boolean) {

        // Both storage permissions are requested whether an image or a file is chosen.
        val permissionList = ArrayList<String>()
        permissionList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        permissionList.add(Manifest.permission.READ_EXTERNAL_STORAGE)
        // If everything is granted, the matching picker starts right away. Otherwise only the
        // unauthorized permissions are requested.
        PermissionManager.checkAllPermission(activity, permissionList) { unauthorizedList, allGranted ->

            if (isUIDestroy()) {
                filePathCallback?.onReceiveValue(null)
                return@checkAllPermission
            }

            if (allGranted) {
                if (isChooseImage) {
                    choiceImageFromGallery()
                } else {
                    choiceFile()
                }
            } else {
                PermissionManager.requestPermission(activity, unauthorizedList) { _, granted ->

                    if (isUIDestroy()) {
                        filePathCallback?.onReceiveValue(null)
                        return@requestPermission
                    }

                    if (granted) {
                        if (isChooseImage) {
                            choiceImageFromGallery()
                        } else {
                            choiceFile()
                        }
                    } else {
                        // On denial, the callback is answered with null first, and then the
                        // settings prompt is shown.
                        filePathCallback?.onReceiveValue(null)
                        showGoToSettingsDialog(R.string.thirdplatform_toast_phone_permission)
                    }

                }
            }

        }
    }

    /**
     * 展示弹框。
     */
    private fun showChooserDialog() {

        val dialog = H5ChooserDialog(activity)
        // Closing the dialog by cancelling triggers the cancel listener, so the pending callback
        // still gets a null answer.
        dialog.setCancelable(true)
        dialog.setOnCancelListener {
            filePathCallback?.onReceiveValue(null)
        }

        dialog.setOnButtonClickListener(object : H5ChooserDialog.OnButtonClickListener {
            override fun onImageButtonClick() {
                // The dialog is dismissed before the permission flow begins. Dismissing is not
                // cancelling, so the cancel listener does not send null here.
                DialogHelper.dismissDialog(activity, dialog)
                requestPermission(true)
            }

            override fun onFileButtonClick() {
                DialogHelper.dismissDialog(activity, dialog)
                requestPermission(false)
            }
        })

        DialogHelper.showDialog(activity, dialog)
    }

    /**
     * 弹窗提示，跳转到应用详情页面设置。
     *
     * @param msg 提示内容。
     */
    internal fun showGoToSettingsDialog(msg: Int) {

        // The user cannot cancel this dialog. The left button dismisses it. The right button opens
        // the app permission page and leaves the dialog showing.
        val dialog = ConfirmDialog(activity)

        dialog.setLeftButtonText(App.getString(R.string.text_cancel))
        dialog.setRightButtonText(App.getString(R.string.text_go_set))
        dialog.setMessage(App.getString(msg))
        dialog.setCancelable(false)

        dialog.setOnButtonClickListener(object : ConfirmDialog.OnButtonClickListener {
            override fun onLeftButtonClick(dialog: ConfirmDialog?, view: View?) {
                dialog?.dismiss()
            }

            override fun onRightButtonClick(dialog: ConfirmDialog?, view: View?) {
                SystemAppInvoker.jumpToAppPermissionActivity(activity)
            }
        })

        DialogHelper.showDialog(activity, dialog)
    }

    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {

        // Only request codes 1 and 2 are handled. Any other code is ignored, so the host can
        // forward every result here. A result other than OK for either code answers the callback
        // with null.
        if (resultCode == Activity.RESULT_OK) {
            if (REQUEST_GALLERY == requestCode) {
                handleChoiceResult(data, true)
            } else if (REQUEST_FILE == requestCode) {
                handleChoiceResult(data, false)
            }
        } else {
            if (REQUEST_GALLERY == requestCode || REQUEST_FILE == requestCode) {
                filePathCallback?.onReceiveValue(null)
            }
        }

    }

    fun onShowFileChooser() {
        // Posting the call defers showing the dialog to the next pass of the main loop.
        mHandler.post {
            showChooserDialog()
        }
    }

    /**
     * The two request codes let onActivityResult tell the gallery picker apart from the file
     * picker.
     */
    companion object {

        private const val TAG = "H5ChooserFileManager"

        /** 图片路径回调。 */
        private const val REQUEST_GALLERY = 1

        /** 文件路径回调。 */
        private const val REQUEST_FILE = 2
    }

}
