/*
 * Screen where the user enters a real name: the confirm button is enabled only while the trimmed
 * input is non-empty, and a tap hands the trimmed name to FillInPresenter. The presenter sends the
 * request and, on success, closes this screen through finishActivity on the UI interface.
 */
package com.peltelor.app.user.name

import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import com.alibaba.android.arouter.facade.annotation.Route
import com.peltelor.app.user.R
import com.peltelor.architecture.mvp.BaseMVPActivity
import com.peltelor.core.toast.ToastUtils
import kotlinx.android.synthetic.main.user_activity_fill_in_name.*

/**
 * 填写真实姓名
 */
@Route(path = "/user/fillin")
class FillInNameActivity : BaseMVPActivity<FillInPresenter>(), IFillInNameUI {

    // Sets up the text watcher and the click handler. It must run after setContentView so the
    // synthetic lookups can find et_name and btn_confirm.
    private fun initListener() {
        et_name?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                // The text is trimmed, so input made only of spaces counts as empty and keeps the
                // button disabled.
                val name = et_name?.text.toString().trim()
                btn_confirm.isEnabled = !TextUtils.isEmpty(name)
            }
        })

        btn_confirm?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val name = et_name?.text.toString().trim()
                // Checked again on tap, so a blank name is never passed to the presenter.
                if (TextUtils.isEmpty(name)) {
                    ToastUtils.toastShort("真实姓名为空")
                    return
                }
                mPresenter?.fillInName(name)
            }

        })
    }


    override fun onCreateExecute(savedInstanceState: Bundle?) {
        setContentView(R.layout.user_activity_fill_in_name)
        initListener()
        // The watcher fires only on later edits, so the button is switched off here to start the
        // empty field in the disabled state.
        btn_confirm?.isEnabled = false
    }
}
