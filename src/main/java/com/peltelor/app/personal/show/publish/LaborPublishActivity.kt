/*
 * Runs the screen for publishing a labor demand: it loads job categories through the presenter and
 * province, city and area data from a bundled JSON file on a worker thread, then lets the user
 * pick both through option pickers. The picker lists are filled by getCatList and initJsonData,
 * and the isLoadedCatData and isLoadedCityData flags keep each picker closed until its list is
 * ready. City loading runs in order: MSG_LOAD_DATA starts the parsing thread, which posts
 * MSG_LOAD_SUCCESS back to the handler. Confirming checks every field, then opens a
 * verification-code dialog that drives getCaptcha and publishCaptcha, and the presenter's
 * callbacks later update or close that same dialog.
 */
package com.peltelor.app.personal.show.publish

import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.Editable
import android.text.Selection
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.TextView

import com.alibaba.android.arouter.facade.annotation.Route
import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.bigkoo.pickerview.listener.OnOptionsSelectListener
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.peltelor.app.personal.R
import com.peltelor.app.personal.show.LaborCatListBean
import com.peltelor.architecture.mvp.BaseMVPActivity
import com.peltelor.common.bean.JsonBean
import com.peltelor.common.utils.GetJsonDataUtil
import com.peltelor.common.widget.round_view.RoundTextView
import com.peltelor.core.UserManager
import com.peltelor.core.dialog.CodeDialog
import com.peltelor.core.dialog.DialogHelper
import com.peltelor.core.dialog.TipsDialog
import com.peltelor.core.toast.ToastUtils
import com.peltelor.core.widget.EditTextWithScrollView
import com.peltelor.core.widget.TopView

/**
 * ARouter opens this activity through this path.
 */
@Route(path = "/personal_service/labor_publish")
class LaborPublishActivity : BaseMVPActivity<LaborPublishPresenter>(), ILaborPublishUI {


    companion object {
        /**
         * mHandler1 uses these codes: LOAD_DATA starts parsing, LOAD_SUCCESS marks city data
         * ready, and LOAD_FAILED shows a toast.
         */
        private const val MSG_LOAD_DATA = 0x0001
        private const val MSG_LOAD_SUCCESS = 0x0002
        private const val MSG_LOAD_FAILED = 0x0003

        /**
         * These are character caps, enforced by the TextWatchers on the price and content fields.
         */
        private const val maxWordCountMoney = 10
        private const val maxWordCountWord = 300
    }

    /**
     * The dialog is kept in a field so that captchaError and dismissCaptchaDialog reach the dialog
     * that is open; it stays null until the first valid confirm and is replaced on each one.
     */
    private var codeDialog: CodeDialog? = null
    /**
     * This is set only when getCatList receives non-null data, and it gates the category picker.
     */
    private var isLoadedCatData = false
    /**
     * This is set on the main thread when MSG_LOAD_SUCCESS is handled; until then, tapping the
     * location field does nothing.
     */
    internal var isLoadedCityData = false
    /**
     * A non-null value means parsing has already started, so a repeated MSG_LOAD_DATA does not
     * start a second thread.
     */
    internal var thread: Thread? = null
    //所有省
    private var options1Items: ArrayList<JsonBean> = ArrayList()
    //所有城市
    private val options2Items: ArrayList<ArrayList<String>> = ArrayList()
    //所有区县
    private val options3Items: ArrayList<ArrayList<ArrayList<String>>> = ArrayList()

    //地址
    private var province: String = ""     //省级
    /**
     * Filled from the city picker; it holds an empty string when the chosen province had no
     * cities.
     */
    private var city: String = ""     //市级
    /**
     * Filled from the city picker; it holds an empty string when the chosen city had no areas.
     */
    private var area: String = ""     //区级

    //分类id集合
    private var typeList: ArrayList<LaborCatListBean> = ArrayList()

    //所有工种
    private var options4Items: ArrayList<String> = ArrayList()

    /**
     * Empty until a category is picked, then set from typeList at the picked index; it is read
     * when publishing is confirmed.
     */
    private var catId: String = ""     //分类id

    /**
     * A Handler created without a Looper binds to the creating thread, which is the main thread
     * here because fields are initialized with the activity, so messages posted by the worker
     * thread are handled on the main thread.
     */
    @SuppressLint("HandlerLeak")
    private val mHandler1 = object : Handler() {
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                MSG_LOAD_DATA -> {
                    if (thread == null) {//如果已创建就不再重新创建子线程了
                        thread =
                            Thread(Runnable { initJsonData() })
                        thread!!.start()
                    }
                }
                MSG_LOAD_SUCCESS -> isLoadedCityData = true
                MSG_LOAD_FAILED -> ToastUtils.toastShort("Parse Failed")
            }
        }
    }

    /**
     * Sets up the screen and starts both data loads at once, category data through the presenter
     * and city data through the handler.
     */
    override fun onCreateExecute(savedInstanceState: Bundle?) {
        setContentView(R.layout.personal_activity_labor_publish)

        val userInfo = UserManager.getInstance().getUser()
        findViewById<TextView>(R.id.tv_boss_name).text = "需求人姓名 ${userInfo.realname}"

        // The right text runs validation and the publish dialog; the left image closes the screen.
        findViewById<TopView>(R.id.top_view).setRightTextClickListener {
            confirmDemand()
        }
        findViewById<TopView>(R.id.top_view).setLeftImageClickListener {
            finishActivity()
        }
        //请求数据
        mPresenter.getCatList()

        //初始化城市数据
        mHandler1.sendEmptyMessage(MSG_LOAD_DATA)

        //选择需求城市
        findViewById<RoundTextView>(R.id.tv_location).setOnClickListener {
            if (isLoadedCityData) {
                showPickerViewCity()
            }
        }
        //选择分类
        findViewById<TextView>(R.id.tv_type).setOnClickListener {
            if (isLoadedCatData) {
                showPickerViewType()
            }
        }
        //限制最大字数
        findViewById<EditText>(R.id.et_price).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(p0: Editable?) {
                // Example: pasting 12 characters keeps the first 10 and moves the cursor to the
                // end. The setText call fires this watcher again, but the length is now 10, so the
                // check ends the loop.
                if (p0!!.length > maxWordCountMoney) {
                    findViewById<EditText>(R.id.et_price).setText(p0.subSequence(0, maxWordCountMoney))
                    Selection.setSelection(findViewById<EditText>(R.id.et_price).text, maxWordCountMoney)
                }
            }

            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }
        })
        findViewById<EditTextWithScrollView>(R.id.et_content).addTextChangedListener(object :
            TextWatcher {
            override fun afterTextChanged(p0: Editable?) {
                // This uses the same truncation as the price field, with a cap of 300, so the call
                // to setText re-enters once and then stops.
                if (p0!!.length > maxWordCountWord) {
                    findViewById<EditTextWithScrollView>(R.id.et_content)
                        .setText(p0.subSequence(0, maxWordCountWord))
                    Selection.setSelection(
                        findViewById<EditTextWithScrollView>(R.id.et_content).text,
                        maxWordCountWord
                    )
                }
            }

            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }
        })
    }

    /**
     * 确认需求
     */
    private fun confirmDemand() {

        // Values are trimmed, so a field holding only whitespace counts as empty.
        val contactPhone = findViewById<EditText>(R.id.et_phone).text.toString().trim()
        val type = findViewById<TextView>(R.id.tv_type).text.toString().trim()
        val name = findViewById<EditText>(R.id.et_name).text.toString().trim()
        val price = findViewById<EditText>(R.id.et_price).text.toString().trim()
        val location = findViewById<RoundTextView>(R.id.tv_location).text.toString().trim()
        val address = findViewById<EditText>(R.id.et_address).text.toString().trim()
        val content = findViewById<EditTextWithScrollView>(R.id.et_content).text.toString().trim()

        // Fields are checked in this order, and only the first empty one is reported. The location
        // check reads the picker's displayed text, not the province, city and area fields.
        when {
            TextUtils.isEmpty(contactPhone) -> ToastUtils.toastShort("请输入联系方式")
            TextUtils.isEmpty(type) -> ToastUtils.toastShort("请选择岗位分类")
            TextUtils.isEmpty(name) -> ToastUtils.toastShort("请输入岗位名称")
            TextUtils.isEmpty(price) -> ToastUtils.toastShort("请输入薪酬")
            TextUtils.isEmpty(location) -> ToastUtils.toastShort("请选择需求城市")
            TextUtils.isEmpty(address) -> ToastUtils.toastShort("请输入详细地址")
            TextUtils.isEmpty(content) -> ToastUtils.toastShort("请输入岗位说明")
            else -> {
                // A new dialog is built on each valid confirm.
                codeDialog = CodeDialog(this)
                codeDialog?.setmPhone(contactPhone)
                codeDialog?.setCodeType(CodeDialog.TYPE_PHONE)
                    ?.setTitle("确认发布需求")
                    ?.setButtonText("发布")

                codeDialog?.setOnMButtonClickListener(object : CodeDialog.OnButtonClickListener {
                    // The phone and code come from the dialog. The form strings were captured when
                    // confirmDemand ran, while catId, province, city and area are read from the
                    // fields at click time.
                    override fun onConfirmClick(dialog: CodeDialog?, view: View?, phone: String, code: String) {
                        mPresenter.publishCaptcha(
                            phone,
                            code,
                            contactPhone,
                            catId,
                            name,
                            price,
                            province,
                            city,
                            area,
                            address,
                            content
                        )
                    }

                    // The code is requested for the form's contact phone, and the countdown starts
                    // right away without waiting for the presenter's result.
                    override fun onCodeClick(dialog: CodeDialog?, view: View?) {
                        mPresenter.getCaptcha(contactPhone)
                        dialog?.startVerifyCodeCountdown()
                    }
                })
                DialogHelper.showDialog(this, codeDialog)
            }

        }
    }


    /**
     * Runs on the worker thread and builds three index-aligned lists: options1Items[i] is a
     * province, options2Items[i] holds its city names, and options3Items[i][c] holds the area
     * names of city c. For example, a province with 2 cities gets a 2-entry city list and 2 area
     * lists. The picker depends on this alignment.
     */
    internal fun initJsonData() {//解析数据
        val JsonData = GetJsonDataUtil().getJson(this, "province.json")
        //用Gson 转成实体
        val jsonBean = Gson().fromJson<ArrayList<JsonBean>>(JsonData, object : TypeToken<ArrayList<JsonBean>>() {
            }.type)
        options1Items = jsonBean//给省数组赋值

        val size = jsonBean.size
        for (i in 0 until size) {//遍历省份
            val CityList = ArrayList<String>()//该省的城市列表（第二级）
            val Province_CityList = ArrayList<ArrayList<String>>()//该省的所有地区列表（第三极）

            val cityList = jsonBean[i].cityList

            val citySize = cityList!!.size

            for (c in 0 until citySize) {//遍历该省份的所有城市
                CityList.add(jsonBean[i].cityList?.get(c)?.name!!)//添加城市
                val City_AreaList = ArrayList<String>()//该城市的所有地区列表
                City_AreaList.addAll(jsonBean[i].cityList?.get(c)?.area!!)
                Province_CityList.add(City_AreaList)//添加该省所有地区数据
            }
            options2Items.add(CityList)//添加城市数据
            options3Items.add(Province_CityList)//添加地区数据
        }
        // Success is posted through the handler, so the ready flag is set on the main thread.
        mHandler1.sendEmptyMessage(MSG_LOAD_SUCCESS)
    }


    /**
     * Opens a three-level linked picker. The three indices it returns address the aligned lists
     * built by initJsonData.
     */
    private fun showPickerViewCity() {//弹出选择器

        val pvOptions = OptionsPickerBuilder(this, object : OnOptionsSelectListener {
            override fun onOptionsSelect(options1: Int, option2: Int, options3: Int, v: View) {
                //返回的分别是三个级别的选中位置
                val opt1tx = if (options1Items.size > 0)
                    options1Items[options1].pickerViewText
                else
                    ""

                val opt2tx = if (options2Items.size > 0 && options2Items[options1].size > 0)
                    options2Items[options1][option2]
                else
                    ""

                val opt3tx = if (options2Items.size > 0
                    && options3Items[options1].size > 0
                    && options3Items[options1][option2].size > 0
                )
                    options3Items[options1][option2][options3]
                else
                    ""

                province = opt1tx
                city = opt2tx
                area = opt3tx
                // Example: province "A", city "B" and no areas show "A-B-"; the color change
                // replaces the hint styling.
                findViewById<RoundTextView>(R.id.tv_location).text = "$province-$city-$area"
                findViewById<RoundTextView>(R.id.tv_location).setTextColor(Color.parseColor("#333333"))

            }
        })
            .setTitleText("地区")
            .setTextColorCenter(Color.BLACK)//设置选中项文字颜色
            .setContentTextSize(20)
            .build<Any>()

        pvOptions.setPicker(options1Items, options2Items, options3Items)//三级选择器
        pvOptions.show()
    }


    //选择工种
    private fun showPickerViewType() {//弹出选择器
        // Opens a one-level picker over options4Items. Its index maps straight into typeList
        // because options4Items is built from typeList in the same order.
        val pvOptions = OptionsPickerBuilder(this, object : OnOptionsSelectListener {
            override fun onOptionsSelect(options1: Int, option2: Int, options3: Int, v: View) {
                //返回的分别是三个级别的选中位置
                val opt = if (typeList.size > 0) {
                    // catId changes only when categories exist, so an empty list leaves any
                    // earlier catId in place.
                    catId = typeList[options1].id.toString()
                    typeList[options1].catName
                } else {
                    ""
                }
                findViewById<TextView>(R.id.tv_type).text = "$opt"
                findViewById<TextView>(R.id.tv_type).setTextColor(Color.parseColor("#333333"))

            }
        })
            .setTitleText("选择分类")
            .setTextColorCenter(Color.BLACK)//设置选中项文字颜色
            .setContentTextSize(20)
            .build<Any>()

        pvOptions.setPicker(options4Items)//一级选择器
        pvOptions.show()
    }

    /**
     * Called by the presenter after publishing; the button closes the dialog and then finishes the
     * activity.
     */
    override fun publishSuccess() {
        val successDialog = TipsDialog(this)
            .setMessage("发布成功")
            .setButtonText("我知道了")
            .setIcon(R.drawable.common_dialog_succeed_icon)
        successDialog.setOnButtonClickListener(object : TipsDialog.OnButtonClickListener {
            override fun onButtonClick(dialog: TipsDialog?, view: View?) {
                dialog?.dismiss()
                finish()
            }
        })
        DialogHelper.showDialog(this, successDialog)
    }

    override fun captchaError() {
        // Acts only while the code dialog is showing, so a late callback after it closes does
        // nothing.
        if (codeDialog?.isShowing == true)
            codeDialog?.codeError()
    }


    override fun dismissCaptchaDialog() {//隐藏弹窗
        // Also checks that the dialog is showing, so a call with no open dialog does nothing.
        if (codeDialog?.isShowing == true)
            codeDialog?.dismiss()
    }

    /**
     * Null data leaves isLoadedCatData false, so the category picker never opens. Names are added
     * to options4Items in typeList order to keep the indices aligned.
     */
    override fun getCatList(data: ArrayList<LaborCatListBean>?) {
        data?.let {
            typeList = it
            typeList.map { type ->
                options4Items.add(type.catName)
            }
            isLoadedCatData = true
        }
    }
}
