/*
 * Lets a caller get one image file from the camera or the gallery, then optionally crop and
 * compress it, and reports the outcome as an EventBus ImageGetterEvent carrying the caller's tag
 * and file name. onCreate reads its settings from intent extras. It then either shows a sliding
 * panel with capture and gallery choices or, in capture-only mode, asks for camera permission at
 * once. Permission checks lead to startCaptureImage or choiceImageFromGallery, and their results
 * return through onActivityResult by request code. Each image-producing path works on the same
 * file from getSaveFile, passing through handleSelectedImage, the crop activity and
 * compressImageIfNeed to onGetFileSuccess, while cancel paths post an event with code 2.
 */
package com.peltelor.thirdplatform.image

import android.Manifest
import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity

import com.peltelor.core.App
import com.peltelor.core.dialog.ConfirmDialog
import com.peltelor.core.dialog.DialogHelper
import com.peltelor.core.log.Logger
import com.peltelor.core.permission.PermissionManager
import com.peltelor.core.storage.file.FileManager
import com.peltelor.core.storage.file.FileProviderUtils
import com.peltelor.core.toast.ToastUtils
import com.peltelor.core.utils.ThreadManager
import com.peltelor.core.utils.app.SystemAppInvoker
import com.peltelor.core.utils.common.CloseableUtils
import com.peltelor.thirdplatform.R

import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream

import kotlin.math.min

import org.greenrobot.eventbus.EventBus

class ImageGetterActivity : AppCompatActivity() {
    /**
     * Set from KEY_ONLY_CAPTURE. When true, the chooser panel is hidden, capture starts on first
     * creation, and a cancelled capture finishes the activity.
     */
    private var mOnlyCapture: Boolean = false

    /** 配置参数  */
    private var mNeedCrop = true
    /**
     * Sent as aspectX and aspectY to the crop intent; the default 1 and 1 asks for a square crop.
     */
    private var mCropWidthRatio = 1
    private var mCropHeightRatio = 1
    /**
     * When false, compressImageIfNeed reports the file as it is, without running ImageCompress.
     */
    private var mNeedCompress = true

    /**
     * Only the smaller of the two limits reaches ImageCompress as its single size; with a width of
     * 1000 and a height of 800, the size is 800.
     */
    internal var mCompressMaxWidth = 1000
    internal var mCompressMaxHeight = 1000

    /**
     * Base name of the output file; getSaveFile appends ".jpg". onCreate finishes if the extra is
     * null or empty, so the name is non-empty once the UI is set up.
     */
    internal var mImageFileName: String = ""
    /**
     * Echoed back unchanged in every ImageGetterEvent this activity posts.
     */
    internal var mTag: String = ""

    /**
     * The save file is resolved here only to check that the upload directory exists; the picked
     * image is copied into it later in onActivityResult. If nothing handles ACTION_PICK, a toast
     * is shown and the activity stays open.
     */
    internal fun choiceImageFromGallery() {
        // 选择图片
        val gallery = Intent(Intent.ACTION_PICK)
        gallery.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*")
        if (SystemAppInvoker.canResolveActivity(this, gallery)) {
            val selectedImage = getSaveFile()
            if (selectedImage == null) {
                onGalleryOpenDirFailure()
                return
            }
            startActivityForResult(gallery, REQUEST_GALLERY)
        } else {
            onOpenGalleryFailure()
        }
    }

    /**
     * Compression runs on the thread pool because ImageCompress is given the same path as input
     * and output, so the file is rewritten in place. The result is then reported on the UI thread,
     * and the second existence check catches a file that is gone after compression.
     */
    private fun compressImageIfNeed(file: File) {
        if (!file.exists()) {
            onFileNotExists()
            return
        }
        if (mNeedCompress) {
            ThreadManager.getThreadPool().execute {
                val compressSize = min(mCompressMaxWidth, mCompressMaxHeight)
                val compress = ImageCompress(file.absolutePath, file.absolutePath, compressSize)
                compress.compressImage()
                if (file.exists()) {
                    runOnUiThread { onGetFileSuccess(file) }
                } else {
                    runOnUiThread { onFileNotExists() }
                }
            }
        } else {
            onGetFileSuccess(file)
        }
    }

    /**
     * Overwrites outFile. A read of 0 or -1 ends the loop. On any error the exception is
     * printed and outFile is deleted, so the caller finds no file.
     */
    internal fun copyFile(inputFilePath: String, outFile: File) {
        // Declared outside the try so the finally block can close whichever streams were opened,
        // including when only the input stream was created.
        var fileInputStream: FileInputStream? = null
        var fileOutputStream: FileOutputStream? = null
        try {
            val inputFile = File(inputFilePath)
            fileInputStream = FileInputStream(inputFile)
            fileOutputStream = FileOutputStream(outFile)

            val buffer = ByteArray(1024)
            var len = fileInputStream.read(buffer)
            while (len > 0) {
                fileOutputStream.write(buffer, 0, len)
                len = fileInputStream.read(buffer)
            }
            fileOutputStream.flush()
        } catch (e: Exception) {
            e.printStackTrace()
            outFile.delete()
        } finally {
            CloseableUtils.close(fileInputStream)
            CloseableUtils.close(fileOutputStream)
        }
    }

    /**
     * 图片裁剪
     */
    private fun cropImageUri(file: File, uriId: Int): Boolean {
        // The content URI is the crop input, while EXTRA_OUTPUT points at the same file, so the
        // cropped result overwrites the source. Returns false when no crop activity resolves,
        // which lets handleSelectedImage fall back to compression.
        val uri = FileProviderUtils.getUriForFile(this, file)
        val intent = Intent("com.android.camera.action.CROP")
        intent.setDataAndType(uri, "image/*")
        intent.putExtra("crop", "true")
        intent.putExtra("aspectX", mCropWidthRatio)
        intent.putExtra("aspectY", mCropHeightRatio)
        intent.putExtra("scale", true)
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file))
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString())
        intent.putExtra("noFaceDetection", true)
        FileProviderUtils.setIntentPermission(intent, true, true)
        return if (SystemAppInvoker.canResolveActivity(this, intent)) {
            startActivityForResult(intent, uriId)
            true
        } else {
            false
        }
    }

    /**
     * Slides the panel down by its own height over 300 ms. The activity finishes on both end and
     * cancel, so it still closes if the animation is interrupted.
     */
    private fun exeAnimAndFinish() {
        findViewById<LinearLayout>(R.id.ll_image_getter).animate()
            .translationY(findViewById<LinearLayout>(R.id.ll_image_getter).height.toFloat())
            .setDuration(300)
            .setListener(object : AnimatorListenerAdapter() {
                override fun onAnimationCancel(animation: Animator) {
                    finish()
                }

                override fun onAnimationEnd(animation: Animator) {
                    finish()
                }
            }).start()
    }

    /**
     * Returns null when FileManager has no upload directory or the directory does not exist, and
     * callers treat null as a failure. For a given mImageFileName, each call gives the same path;
     * the name "avatar" yields "avatar.jpg" inside that directory.
     */
    private fun getSaveFile(): File? {
        val mFileManager = FileManager.getInstance()
        val imageUploadSaveDir = mFileManager.imageUploadSaveDir
        return if (imageUploadSaveDir == null || !imageUploadSaveDir.exists()) null else File(
                imageUploadSaveDir,
                "$mImageFileName.jpg"
            )
    }


    /**
     * Shared step after capture or the gallery copy. With cropping on, it launches the crop
     * activity, and the flow resumes in onActivityResult under REQUEST_CROP. If cropping is off or
     * no crop app resolves, it goes straight to compressImageIfNeed.
     */
    internal fun handleSelectedImage(file: File) {
        if (!file.exists()) {
            onFileNotExists()
            return
        }
        if (mNeedCrop) {
            val startCropSuccess = cropImageUri(file, REQUEST_CROP)
            if (!startCropSuccess) {
                compressImageIfNeed(file)
            }
        } else {
            compressImageIfNeed(file)
        }
    }

    /**
     * Like the other open failures, this only shows a toast and leaves the activity open so the
     * user can choose again.
     */
    private fun onCaptureOpenDirFailure() {
        ToastUtils.toastShort(R.string.thirdplatform_image_dir_empty)
    }

    /**
     * Shows a toast and finishes without posting any ImageGetterEvent.
     */
    internal fun onFileNotExists() {
        ToastUtils.toastShort(R.string.thirdplatform_image_file_not_exists)
        finish()
    }

    private fun onGalleryDataNull() {
        ToastUtils.toastShort(R.string.thirdplatform_image_file_not_exists)
        finish()
    }

    private fun onGalleryOpenDirFailure() {
        ToastUtils.toastShort(R.string.thirdplatform_image_dir_empty)
    }

    /**
     * Final step of every successful path: posts code 1 with the absolute path of the processed
     * file, the tag and the name, then closes.
     */
    internal fun onGetFileSuccess(file: File) {
        EventBus.getDefault().post(
            ImageGetterEvent.createEvent(
                1, file.absolutePath, mTag, mImageFileName
            )
        )
        finish()
    }

    private fun onOpenCameraFailure() {
        ToastUtils.toastShort(R.string.thirdplatform_image_no_camera)
    }

    private fun onOpenGalleryFailure() {
        ToastUtils.toastShort(R.string.thirdplatform_image_no_gallery)
    }

    /**
     * Checks storage and camera permissions and requests only the denied ones. Each callback first
     * checks isDestroyed and isFinishing, because the answer can arrive after the activity has
     * gone, and in that case it posts a code 2 event instead of opening the camera. A refused
     * request shows the settings dialog, and dismissing that dialog finishes the activity.
     */
    private fun requestCapturePermission() {
        val neededList = arrayListOf<String>().apply {
            add(Manifest.permission.WRITE_EXTERNAL_STORAGE)
            add(Manifest.permission.READ_EXTERNAL_STORAGE)
            add(Manifest.permission.CAMERA)
        }
        PermissionManager.checkAllPermission(this, neededList) { deniedList: ArrayList<String>, isAllGranted: Boolean ->
            if (isDestroyed || isFinishing) {
                EventBus.getDefault().post(
                    ImageGetterEvent.createEvent(
                        2, null, mTag, mImageFileName
                    )
                )
                return@checkAllPermission
            }

            if (isAllGranted) {
                startCaptureImage()
            } else {
                PermissionManager.requestPermission(this, deniedList) { _: Boolean, isGranted: Boolean ->
                    if (isDestroyed || isFinishing) {
                        EventBus.getDefault().post(
                            ImageGetterEvent.createEvent(
                                2, null, mTag, mImageFileName
                            )
                        )
                        return@requestPermission
                    }

                    if (isGranted) {
                        startCaptureImage()
                    } else {
                        showGoToSettingsDialog(R.string.thirdplatform_toast_photograph_permission)
                    }
                }
            }
        }
    }

    /**
     * Same flow as requestCapturePermission but without CAMERA, and it opens the gallery once
     * access is granted.
     */
    private fun requestGalleryPermission() {
        val neededList = arrayListOf<String>().apply {
            add(Manifest.permission.WRITE_EXTERNAL_STORAGE)
            add(Manifest.permission.READ_EXTERNAL_STORAGE)
        }
        PermissionManager.checkAllPermission(this, neededList) { deniedList: ArrayList<String>, isAllGranted: Boolean ->
            if (isDestroyed || isFinishing) {
                EventBus.getDefault().post(
                    ImageGetterEvent.createEvent(
                        2, null, mTag, mImageFileName
                    )
                )
                return@checkAllPermission
            }

            if (isAllGranted) {
                choiceImageFromGallery()
            } else {
                PermissionManager.requestPermission(this, deniedList) { _: Boolean, isGranted: Boolean ->
                    if (isDestroyed || isFinishing) {
                        EventBus.getDefault().post(
                            ImageGetterEvent.createEvent(
                                2, null, mTag, mImageFileName
                            )
                        )
                        return@requestPermission
                    }

                    if (isGranted) {
                        choiceImageFromGallery()
                    } else {
                        showGoToSettingsDialog(R.string.thirdplatform_toast_phone_permission)
                    }
                }
            }
        }
    }

    /**
     * Any dismissal finishes the activity, whether through the cancel button, a touch outside or
     * back, since the dialog is cancelable. The right button opens the app's permission screen
     * without dismissing the dialog.
     */
    internal fun showGoToSettingsDialog(@StringRes msg: Int) {
        val confirmDialog = ConfirmDialog(this)
        confirmDialog.setLeftButtonText(resources.getString(R.string.text_cancel))
        confirmDialog.setRightButtonText(resources.getString(R.string.text_go_set))
        confirmDialog.setMessage(resources.getString(msg))
        confirmDialog.setCancelable(true)
        confirmDialog.setOnDismissListener { finish() }
        confirmDialog.setOnButtonClickListener(object : ConfirmDialog.OnButtonClickListener {
            override fun onLeftButtonClick(dialog: ConfirmDialog?, view: View?) {
                dialog?.dismiss()
            }

            override fun onRightButtonClick(dialog: ConfirmDialog?, view: View?) {
                SystemAppInvoker.jumpToAppPermissionActivity(this@ImageGetterActivity)
            }
        })
        DialogHelper.showDialog(this, confirmDialog)
    }

    /**
     * The camera writes straight into the save file through the content URI given as EXTRA_OUTPUT,
     * so onActivityResult reads the image back from getSaveFile rather than from the result
     * intent.
     */
    internal fun startCaptureImage() {
        Logger.i(TAG, "startTakePhoto - 开始")
        val selectedImage = getSaveFile()
        if (selectedImage == null) {
            onCaptureOpenDirFailure()
            return
        }
        val uri = FileProviderUtils.getUriForFile(App.context, selectedImage)
        Logger.i(
            TAG, "startTakePhoto - filePath:" + selectedImage.absolutePath + ",uri:" + uri
        )
        val takeIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        takeIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri)
        FileProviderUtils.setIntentPermission(takeIntent, true, true)
        if (SystemAppInvoker.canResolveActivity(this, takeIntent)) {
            startActivityForResult(takeIntent, REQUEST_CAPTURE)
        } else {
            onOpenCameraFailure()
        }
    }

    /**
     * Zero enter and exit animations suppress the system transition, so only the panel's own slide
     * is seen.
     */
    override fun finish() {
        super.finish()
        overridePendingTransition(0, 0)
    }

    /**
     * On RESULT_OK, capture checks the saved file, gallery resolves the picked path and copies it,
     * and crop goes on to compression. Without RESULT_OK, a cancelled capture finishes only in
     * capture-only mode, while a crop result still continues with the existing file, so the
     * uncropped image is used if the crop app wrote nothing.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (Activity.RESULT_OK == resultCode) {
            if (REQUEST_CAPTURE == requestCode) {
                // Hides the chooser panel so it stays out of view while the image is processed.
                findViewById<LinearLayout>(R.id.ll_image_getter)?.visibility = View.GONE

                val handleFile = getSaveFile()
                if (handleFile == null || !handleFile.exists()) {
                    onFileNotExists()
                    return
                }
                handleSelectedImage(handleFile)
            } else if (REQUEST_GALLERY == requestCode) {
                findViewById<LinearLayout>(R.id.ll_image_getter)?.visibility = View.GONE

                if (null == data || null == data.data) {
                    onFileNotExists()
                    return
                }
                // A null path, or a missing save directory, ends through onGalleryDataNull.
                val selectedImagePath = UriManager.getPath(this, data.data)
                val imageFile = getSaveFile()
                if (null == imageFile || null == selectedImagePath) {
                    onGalleryDataNull()
                    return
                }
                // The copy runs off the UI thread. handleSelectedImage checks existence again
                // because copyFile deletes the target on any error.
                ThreadManager.getThreadPool().execute {
                    copyFile(selectedImagePath, imageFile)
                    runOnUiThread { handleSelectedImage(imageFile) }
                }
            } else if (REQUEST_CROP == requestCode) {
                val imageFile = getSaveFile()
                if (imageFile == null || !imageFile.exists()) {
                    onFileNotExists()
                    return
                }
                compressImageIfNeed(imageFile)
            }
        } else if (REQUEST_CAPTURE == requestCode) {
            // Outside capture-only mode, the panel stays open after a cancelled camera so the user
            // can choose again.
            if (mOnlyCapture) finish()
        } else if (REQUEST_CROP == requestCode) {
            val imageFile = getSaveFile()
            if (imageFile == null || !imageFile.exists()) {
                onFileNotExists()
                return
            }
            compressImageIfNeed(imageFile)
        }
    }

    /**
     * Posts a code 2 event before closing so the caller learns the picker was left without a
     * result.
     */
    override fun onBackPressed() {
        EventBus.getDefault().post(
            ImageGetterEvent.createEvent(
                2, null, mTag, mImageFileName
            )
        )

        exeAnimAndFinish()

        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Portrait is locked only below Android O.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
        // Each setting falls back to its field default when the extra is absent.
        mNeedCrop = intent.getBooleanExtra(KEY_NEED_CROP, mNeedCrop)
        if (mNeedCompress) {
            mCropWidthRatio = intent.getIntExtra(KEY_CROP_WIDTH_RATIO, mCropWidthRatio)
            mCropHeightRatio = intent.getIntExtra(KEY_CROP_HEIGHT_RATIO, mCropHeightRatio)
        }
        mNeedCompress = intent.getBooleanExtra(KEY_NEED_COMPRESS, mNeedCompress)
        if (mNeedCompress) {
            mCompressMaxWidth = intent.getIntExtra(KEY_COMPRESS_MAX_WIDTH, mCompressMaxWidth)
            mCompressMaxHeight = intent.getIntExtra(KEY_COMPRESS_MAX_HEIGHT, mCompressMaxHeight)
        }

        val name = intent.getStringExtra(KEY_IMAGE_FILE_NAME)
        val tag = intent.getStringExtra(KEY_TAG)
        mTag = tag ?: mTag
        mOnlyCapture = intent.getBooleanExtra(KEY_ONLY_CAPTURE, false)
        // A missing or empty name ends the activity before the layout is set, and no event is
        // posted.
        if (name.isNullOrEmpty()) {
            finish()
            return
        }
        mImageFileName = name


        setContentView(R.layout.thirdplatform_activity_image_getter)
        findViewById<TextView>(R.id.tv_image_getter_capture).setOnClickListener {
            requestCapturePermission()
        }
        findViewById<TextView>(R.id.tv_image_getter_gallery).setOnClickListener {
            requestGalleryPermission()
        }
        // A tap on the space outside the panel counts as a cancel: it posts code 2 and slides the
        // panel away.
        findViewById<View>(R.id.view_image_getter_space).setOnClickListener {
            EventBus.getDefault().post(
                ImageGetterEvent.createEvent(
                    2, null, mTag, mImageFileName
                )
            )

            exeAnimAndFinish()
        }

        // Capture-only mode uses a nearly transparent background with the panel hidden. The
        // savedInstanceState check keeps a recreated activity from starting a second permission
        // request and capture.
        if (mOnlyCapture) {
            findViewById<LinearLayout>(R.id.ll_image_getter_root).setBackgroundColor(
                Color.parseColor("#0F000000")
            )
            findViewById<LinearLayout>(R.id.ll_image_getter).visibility = View.GONE
            if (savedInstanceState == null) {
                requestCapturePermission()
            }
        } else {
            findViewById<LinearLayout>(R.id.ll_image_getter_root).setBackgroundColor(
                Color.parseColor("#B2000000")
            )
            findViewById<LinearLayout>(R.id.ll_image_getter).visibility = View.VISIBLE

            // Posting delays this until after layout, when the panel's height is known. The panel
            // starts one full height below its place and slides up to 0 over ANIMATION_DURATION.
            findViewById<LinearLayout>(R.id.ll_image_getter_root).post {
                findViewById<LinearLayout>(R.id.ll_image_getter).translationY =
                    findViewById<LinearLayout>(R.id.ll_image_getter).height.toFloat()

                findViewById<LinearLayout>(R.id.ll_image_getter).animate()
                    .translationY(0F)
                    .setDuration(ANIMATION_DURATION)
                    .start()
            }
        }

    }

    /**
     * Extra keys that callers put into the launching intent, plus the request codes that
     * onActivityResult tells apart.
     */
    companion object {
        private const val TAG = "ImageGetter"

        /** 首次跳转过来必须用到的参数  */
        const val KEY_IMAGE_FILE_NAME = "keyImageFileName"
        const val KEY_TAG = "keyTag"

        /** 仅需要使用相机  */
        const val KEY_ONLY_CAPTURE = "keyOnlyCapture"

        /** 裁剪参数配置  */
        const val KEY_NEED_CROP = "keyNeedCrop"
        const val KEY_CROP_WIDTH_RATIO = "keyCropWidthRatio"
        const val KEY_CROP_HEIGHT_RATIO = "keyCropHeightRatio"

        /** 压缩参数配置  */
        const val KEY_NEED_COMPRESS = "keyNeedCompress"
        const val KEY_COMPRESS_MAX_WIDTH = "keyCompressMaxWidth"
        const val KEY_COMPRESS_MAX_HEIGHT = "keyCompressMaxHeight"


        /**
         * These three values must stay distinct, because onActivityResult branches on them alone.
         */
        private const val REQUEST_CAPTURE = 1001
        private const val REQUEST_GALLERY = 1002
        private const val REQUEST_CROP = 1003

        private const val ANIMATION_DURATION = 300L
    }
}
