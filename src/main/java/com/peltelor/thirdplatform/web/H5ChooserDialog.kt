/*
 * Shows a dialog with an image option and a file option and passes each tap to a listener set from
 * outside. onCreate inflates the layout and routes both clicks through the nullable listener
 * field. Taps made before setOnButtonClickListener is called are ignored. The width comes from the
 * getWidthRatio override.
 */
package com.peltelor.thirdplatform.web

import android.os.Bundle
import android.view.View
import com.peltelor.architecture.base.BaseActivity
import com.peltelor.core.dialog.AbsDialog
import com.peltelor.thirdplatform.R

/**
 *
 * H5 WebView h5请求打开文件的选择弹框。
 *
 */
class H5ChooserDialog(activity: BaseActivity) : AbsDialog(activity) {

    /**
     * 弹框中按钮的点击监听器。
     */
    interface OnButtonClickListener {

        /**
         * 图片选择按钮点击。
         */
        fun onImageButtonClick()

        /**
         * 文件选择按钮点击。
         */
        fun onFileButtonClick()
    }

    /**
     * Stays null until setOnButtonClickListener is called. Every click path reads it with a safe
     * call.
     */
    private var mOnButtonClickListener: OnButtonClickListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.thirdplatform_dialog_h5_chooser)

        // Either view may be missing from the layout, so both click bindings use safe calls and
        // simply skip binding when the view is absent.
        val tvImage = findViewById<View>(R.id.tvDialogImage)
        val tvFile = findViewById<View>(R.id.tvDialogFile)
        tvImage?.setOnClickListener {
            mOnButtonClickListener?.onImageButtonClick()
        }

        tvFile?.setOnClickListener {
            mOnButtonClickListener?.onFileButtonClick()
        }
    }

    /**
     * 设置监听器。
     */
    fun setOnButtonClickListener(listener: OnButtonClickListener) {
        mOnButtonClickListener = listener
    }

    /**
     * Gives AbsDialog the fixed ratio 0.84 from the companion object.
     */
    override fun getWidthRatio(): Float = WIDTH_SCREEN_RATIO

    companion object {

        private const val WIDTH_SCREEN_RATIO = 0.84F
    }
}
