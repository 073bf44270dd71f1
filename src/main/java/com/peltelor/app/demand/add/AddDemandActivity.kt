/*
 * Collects a demand form (contact name and phone, start and end dates, province-city-area,
 * address, work content and a list of machine specs), checks it, and publishes it after a phone
 * code check. On creation a handler message starts a background thread that parses the region JSON
 * into three parallel lists. The location picker opens only after that load sets isLoaded. Machine
 * rows come from ChooseSpecDialog and are merged by category, name and spec. Publishing runs
 * checkInput, then CodeDialog, then publishCaptcha; on success publishCaptchaSuccess fills
 * deviceListBean for publishNeed, and getNeed closes the screen.
 */
package com.peltelor.app.demand.add

import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import android.widget.Toast

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.arouter.facade.annotation.Route
import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.listener.OnOptionsSelectListener
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.bigkoo.pickerview.view.OptionsPickerView
import com.bigkoo.pickerview.view.TimePickerView
import com.google.gson.Gson
import com.peltelor.app.demand.R
import com.peltelor.app.demand.bean.DeviceListBean
import com.peltelor.architecture.mvp.BaseMVPActivity
import com.peltelor.common.bean.JsonBean
import com.peltelor.common.fragment.SingleWheelFragment
import com.peltelor.common.utils.DataBiggerUtils
import com.peltelor.common.utils.GetJsonDataUtil
import com.peltelor.common.widget.round_view.RoundRelativeLayout
import com.peltelor.common.widget.round_view.RoundTextView
import com.peltelor.core.bean.ChooseSpecListBean
import com.peltelor.core.bean.MachineDeviceBaseBean
import com.peltelor.core.dialog.ChooseSpecDialog
import com.peltelor.core.dialog.CodeDialog
import com.peltelor.core.dialog.DialogHelper
import com.peltelor.core.toast.ToastUtils
import com.peltelor.core.widget.EditTextWithScrollView
import com.peltelor.core.widget.TopView

import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar

import org.json.JSONArray

@Route(path = "/demand/publish")
class AddDemandActivity : BaseMVPActivity<AddDemandPresenter>(), IAddDemandUI, View.OnClickListener {

    /**
     * Written by both captcha callbacks with the value the presenter reports.
     */
    private var captchaCode: Int = 0

    /**
     * Machine categories kept after the first load; while null, choosing a category asks the
     * presenter for the list instead of showing the wheel.
     */
    var catsItem: ArrayList<ChooseSpecListBean>? = null
    private var codeDialog: CodeDialog? = null
    private var format: SimpleDateFormat? = null

    /**
     * Becomes true only on MSG_LOAD_SUCCESS; until then onClick ignores taps on the location
     * field.
     */
    var isLoaded: Boolean = false
    var mAdapter: ChooseSpecListAdapter? = null

    private var publishCaptchaCode: Int = 0

    /**
     * One date picker serves both date fields; timeType decides which field a selection fills.
     */
    private var pvCustomYMD: TimePickerView? = null
    var specDialog: ChooseSpecDialog? = null
    /**
     * The handler starts the parser only while this is null, so a repeated MSG_LOAD_DATA does not
     * start a second thread.
     */
    var thread: Thread? = null

    /**
     * Index i is a province; options2Items[i] holds its city names and options3Items[i][c] holds
     * the area names of city c, so the picker's three positions index all three lists alike.
     */
    private var options1Items: MutableList<JsonBean> = arrayListOf()

    private val options2Items = ArrayList<ArrayList<String>>()

    private val options3Items = ArrayList<ArrayList<ArrayList<String>>>()
    /**
     * Message codes handled by mHandlerl.
     */
    val MSG_LOAD_DATA = 0x0001
    val MSG_LOAD_SUCCESS = 0x0002
    val MSG_LOAD_FAILED = 0x0003
    /**
     * An empty string means nothing has been picked; checkInput tests only province.
     */
    private var province = ""
    private var city = ""
    private var area = ""
    /**
     * yyyy-MM-dd text set by the picker callback; an empty string means no date chosen yet.
     */
    private var startDate = ""
    private var endDate = ""
    /**
     * The picker callback treats any value other than "0" as the end date.
     */
    private var timeType = "" // 开始时间0 结束时间1
    /**
     * Filled from the form in publishCaptchaSuccess and passed to publishNeed.
     */
    private val deviceListBean = DeviceListBean()
    /**
     * Only the delete listener touches this list, removing the same index when it is in range.
     */
    private val deviceListDTO = arrayListOf<MachineDeviceBaseBean>()

    /**
     * 校验输入
     * @return
     */
    private fun checkInput(): Boolean {
        // Checks run in form order and stop at the first failure, so each attempt shows a single
        // toast.
        val etName: EditText = findViewById(R.id.et_name)
        if (TextUtils.isEmpty(etName.text.toString())) {
            ToastUtils.toastShort("请输入需求人姓名")
            return false
        }
        val etPhone: EditText = findViewById(R.id.et_phone)
        if (TextUtils.isEmpty(etPhone.text.toString())) {
            ToastUtils.toastShort("请输入联系方式")
            return false
        }
        // Only the length is compared: a 10- or 12-character entry fails, and any 11-character
        // entry passes.
        if (findViewById<EditText>(R.id.et_phone).text.length != 11) {
            ToastUtils.toastShort("请输入正确手机号")
            return false
        }
        if (startDate == "") {
            ToastUtils.toastShort("请选择开始时间")
            return false
        }
        if (endDate == "") {
            ToastUtils.toastShort("请选择结束时间")
            return false
        }
        // Rejects any pair for which isDate2Bigger(startDate, endDate) returns false, which can
        // happen when the start was moved after an end date had already been picked.
        if (!DataBiggerUtils.isDate2Bigger(startDate, endDate)) {
            ToastUtils.toastShort("结束时间不能早于开始时间")
            return false
        }
        // City and area are not checked because the picker leaves them empty when the region data
        // has none.
        if (province == "") {
            ToastUtils.toastShort("请选择需求城市")
            return false
        }
        val etAddress: EditText = findViewById(R.id.et_address)
        if (TextUtils.isEmpty(etAddress.text.toString())) {
            ToastUtils.toastShort("请输入详细地址")
            return false
        }
        val etContent: EditTextWithScrollView = findViewById(R.id.et_content)
        if (TextUtils.isEmpty(etContent.text.toString())) {
            ToastUtils.toastShort("请输入作业内容")
            return false
        }
        // A null adapter counts as an empty list here.
        val list = mAdapter?.getData()
        if (list.isNullOrEmpty()) {
            ToastUtils.toastShort("请添加所需机型")
            return false
        }
        return true
    }

    /**
     * 确认需求
     */
    private fun confirmDemand() {
        // A new CodeDialog is built on each valid attempt, taking the phone text as it stands at
        // that moment.
        if (checkInput()) {
            //通过验证码确认需求
            codeDialog = CodeDialog(this).apply {
                setmPhone(this@AddDemandActivity.findViewById<EditText>(R.id.et_phone).getText().toString())
            }
            codeDialog?.setCodeType(CodeDialog.TYPE_PHONE)
                ?.setTitle("确认发布需求")
                ?.setButtonText("发布")
            codeDialog!!.setOnMButtonClickListener(object : CodeDialog.OnButtonClickListener {
                override fun onCodeClick(dialog: CodeDialog?, v: View?) {
                    dialog?.startVerifyCodeCountdown()
                    // The code request uses the phone field's current text; the reply arrives in
                    // getCaptchaSuccess or getCaptchaError.
                    mPresenter.getCaptcha(4, findViewById<EditText>(R.id.et_phone)?.getText().toString())
                    specDialog!!.isClickButtonDismiss = false
                }

                override fun onConfirmClick(dialog: CodeDialog?, v: View?, phone: String?, code: String?) {
                    // The result comes back through publishCaptchaSuccess or publishCaptchaError.
                    mPresenter.publishCaptcha(findViewById<EditText>(R.id.et_phone).getText().toString(), code.toString())
                }
            })
            DialogHelper.showDialog(this, codeDialog)

        }
    }

    /**
     *自定义选择时间
     */
    private fun initCustomYMDPicker() {
        // The picker opens on today, spans 2010-01-01 to 2050-01-01 (Calendar months are
        // zero-based, so 0 is January), and shows only the year, month and day wheels.
        val selectedDate: Calendar = Calendar.getInstance()//系统当前时间
        val startCalendar: Calendar = Calendar.getInstance()
        startCalendar.set(2010, 0, 1)
        val endCalendar: Calendar = Calendar.getInstance()
        endCalendar.set(2050, 0, 1)
        // 时间选择器
        pvCustomYMD = TimePickerBuilder(this, OnTimeSelectListener { date, v ->//选中事件回调
            val selectDate = format!!.format(date)
            // A start date is taken without comparing it to the current end date; checkInput
            // catches a start later than the end.
            if (timeType == "0") {
                findViewById<RoundTextView>(R.id.tv_start_time).setText(selectDate)
                findViewById<RoundTextView>(R.id.tv_start_time).setTextColor(Color.parseColor("#333333"))
                startDate = selectDate
            } else {
                // An end date is kept only when isDate2Bigger(startDate, selectDate) is true;
                // otherwise the previous endDate and its label stay unchanged.
                if (DataBiggerUtils.isDate2Bigger(startDate, selectDate)) {
                    findViewById<RoundTextView>(R.id.tv_end_time).setText(selectDate)
                    findViewById<RoundTextView>(R.id.tv_end_time).setTextColor(Color.parseColor("#333333"))
                    endDate = selectDate
                } else {
                    ToastUtils.toastShort("结束时间不能早于开始时间")
                }
            }
        })
            .setDividerColor(Color.parseColor("#EEEEEE"))//设置分割线的颜色
            .setTextColorCenter(Color.parseColor("#333333"))//设置选中项的颜色
            .setTextColorOut(Color.parseColor("#999999"))//设置没有被选中项的颜色
            .setLineSpacingMultiplier(1.5f)
            .setBgColor(Color.WHITE)
            .setDate(selectedDate)// 如果不设置的话，默认是系统时间
            .setTitleText("选择时间")
            .setRangDate(startCalendar, endCalendar)//起始终止年月日设定
            .isDialog(false)
            .setOutSideCancelable(false)
            .setType(booleanArrayOf(true, true, true, false, false, false))
            .setLabel("年", "月", "日", "时", "分", "秒")
            .isCenterLabel(false)
            .build()
    }

    /**
     * 方法需要异步执行
     * 把数据从省市区json文件中转换成对应的字段
     */
    fun initJsonData() {

        // Runs on the background thread started by the handler, so reading and parsing stay off
        // the main thread.
        val result = GetJsonDataUtil().getJson(this, "province.json")

        options1Items =
            parseData(result)

        // Cities and areas are appended in province order, so entry i lines up across all lists; a
        // province with 2 cities of 3 areas each yields a city list of size 2 and two area lists
        // of size 3.
        for (i in 0 until options1Items.size) {
            val cityList = ArrayList<String>()
            val provinceAreaList = java.util.ArrayList<java.util.ArrayList<String>>()
            for (c in 0 until options1Items[i].cityList!!.size) {
                val cityName = options1Items[i].cityList?.get(c)?.name!!
                cityList.add(cityName)
                val cityAreaList = ArrayList<String>()
                cityAreaList.addAll(options1Items[i].cityList!!.get(c).area!!)
                provinceAreaList.add(cityAreaList)
            }
            options2Items.add(cityList)
            options3Items.add(provinceAreaList)
        }

        // Posted even after parseData has posted MSG_LOAD_FAILED, so isLoaded can become true with
        // empty lists; showPickerView's size checks cover that case.
        mHandlerl.sendEmptyMessage(MSG_LOAD_SUCCESS)
    }

    @SuppressLint("HandlerLeak")
    private val mHandlerl: Handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                MSG_LOAD_DATA -> {
                    // Only the first MSG_LOAD_DATA starts the parser thread.
                    if (thread == null) {
                        thread = Thread(Runnable { initJsonData() })
                        thread!!.start()
                    }
                }
                MSG_LOAD_SUCCESS -> {
                    isLoaded = true
                }
                MSG_LOAD_FAILED -> Toast.makeText(this@AddDemandActivity, "Parse Failed", Toast.LENGTH_SHORT)
                    .show()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops pending messages so none are handled after destroy; a running parser thread is not
        // stopped.
        mHandlerl?.removeCallbacksAndMessages(null)
    }

    /**
     * When an entry with the same catId, machineName and machineSpec exists, the new count is
     * added to it and the list refreshed; adding a model with count 2 and then 3 gives one row
     * with 5.
     */
    fun isHaveDevice(bean: MachineDeviceBaseBean): Boolean {
        var isHave = false
        val list = mAdapter?.getData()
        if (list != null) {
            for (bea in list) {
                if (bea.catId == bean.catId && bea.machineName == bean.machineName && bea.machineSpec == bean.machineSpec) {
                    isHave = true
                    bea.machineCounts = bea.machineCounts + bean.machineCounts
                    mAdapter?.notifyDataSetChanged()
                    break
                }
            }
        }
        return isHave
    }

    /**
     * 解析json 省市区json
     * 把数据拼接成需要的样子
     */
    fun parseData(result: String?): ArrayList<JsonBean> { //Gson 解析
        // Each array element is turned back into a string and parsed by Gson into JsonBean; on any
        // exception the entries parsed so far are returned after MSG_LOAD_FAILED is posted.
        val detail = ArrayList<JsonBean>()
        try {
            val data = JSONArray(result)
            val gson = Gson()
            for (i in 0 until data.length()) {
                val entity =
                    gson.fromJson(
                        data.optJSONObject(i).toString(),
                        JsonBean::class.java
                    )
                detail.add(entity)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            mHandlerl.sendEmptyMessage(MSG_LOAD_FAILED)
        }
        return detail
    }

    /**
     *显示省市区三级联动的dialog
     */
    @SuppressLint("SetTextI18n")
    private fun showPickerView() {// 弹出选择器

        // The callback gets the three selected positions and looks them up in the parallel lists.
        val pvOptions: OptionsPickerView<Any> =
            OptionsPickerBuilder(this, OnOptionsSelectListener { options1, options2, options3, v ->
                //返回的分别是三个级别的选中位置
                province = if (options1Items.size > 0) {
                    options1Items[options1].pickerViewText
                } else {
                    ""
                }

                //返回的分别是三个级别的选中位置
                city = if (options2Items.size > 0 && options2Items[options1].size > 0) {
                    options2Items[options1][options2]
                } else {
                    ""
                }

                //返回的分别是三个级别的选中位置
                area =
                    if (options2Items.size > 0 && options3Items[options1].size > 0 && options3Items[options1][options2].size > 0) {
                        options3Items[options1][options2][options3]
                    } else {
                        ""
                    }

                // Shown as province-city-area; an empty area still leaves the trailing dash.
                findViewById<RoundTextView>(R.id.tv_location).setText("$province-$city-$area")
                findViewById<RoundTextView>(R.id.tv_location).setTextColor(Color.parseColor("#333333"))
            })
                .setTitleText("地区")
                .setTextColorCenter(Color.BLACK)
                .setContentTextSize(20)
                .build<Any>()
        // The casts only fit the lists to the picker's generic types; all three must share the
        // same outer indexing.
        pvOptions.setPicker(options1Items as List<Any>?, options2Items as List<MutableList<Any?>>?, options3Items as List<MutableList<MutableList<Any?>>?>?)
        pvOptions.show()
    }

    override fun getCaptchaError(captchaCode: Int) {
        this.captchaCode = captchaCode
    }

    override fun getCaptchaSuccess(captchaCode: Int) {
        this.captchaCode = captchaCode

    }

    /**
     * Called after onChooseClick found no cached categories; it stores the list and opens the same
     * category wheel, and null data shows nothing.
     */
    override fun getCatList(data: ArrayList<ChooseSpecListBean>?) {
        data?.let {
            catsItem = data
            val dialog = SingleWheelFragment.create()
            dialog.setTitle("农机分类")
            val deviceTypeList = arrayListOf<String>()
            catsItem?.forEach {
                deviceTypeList.add(it.catName)
            }

            dialog.setData(deviceTypeList)
            dialog.setCallback(object : SingleWheelFragment.Callback {
                override fun onItemSelected(index: Int) {
                    catsItem?.let {
                        val currentType = it[index]
                        // The chosen category goes to the spec dialog that is open at that moment.
                        specDialog?.setDeviceType(currentType)
                    }
                }
            })
            dialog.show(supportFragmentManager, "ss")
        }
    }

    /**
     * Called by the presenter when publishing succeeds; it toasts and closes the screen.
     */
    override fun getNeed() {
        ToastUtils.toastShort("发布成功")
        finishActivity()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tv_location -> {
                // Taps before the region data has loaded are ignored without feedback.
                if (isLoaded) {
                    showPickerView()
                }
            }
        }
    }

    override fun onCreateExecute(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_add_demand)
        findViewById<TopView>(R.id.top_view).setLeftImageClickListener {
            finishActivity()
        }
        findViewById<TopView>(R.id.top_view).setRightTextClickListener {
            confirmDemand()
        }
        // Starts loading the region data through the handler.
        mHandlerl.sendEmptyMessage(MSG_LOAD_DATA)
        mAdapter = ChooseSpecListAdapter(this)
        findViewById<RecyclerView>(R.id.rv_machine).apply {
            adapter = mAdapter
            layoutManager = LinearLayoutManager(this@AddDemandActivity, RecyclerView.VERTICAL, false)
        }
        // Removes the row from the adapter and trims deviceListDTO at the same index only when
        // that index exists there.
        mAdapter!!.setOnDeleteClickListener(object : ChooseSpecListAdapter.OnDeleteListener {
            override fun onDeleteClick(index: Int, item: MachineDeviceBaseBean) {
                this@AddDemandActivity.mAdapter?.removeItemAtIndex(index)
                mAdapter?.notifyDataSetChanged()
                if (index < deviceListDTO.size) {
                    deviceListDTO.removeAt(index)
                }
            }
        })
        // format has to be set before any picker selection, because the callback formats with
        // format!!.
        format = SimpleDateFormat("yyyy-MM-dd")
        initCustomYMDPicker()
        findViewById<RoundTextView>(R.id.tv_location).setOnClickListener(this)
        findViewById<RoundTextView>(R.id.tv_start_time).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                pvCustomYMD!!.show()
                // Set right after show and before any selection can happen, so the callback sees
                // "0".
                timeType = "0"
            }
        })
        findViewById<RoundTextView>(R.id.tv_end_time).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Set before the startDate check, so a rejected tap still leaves the picker in
                // end-date mode.
                timeType = "1"
                if (startDate == "") {
                    ToastUtils.toastShort("请先选择开始时间")
                } else {
                    pvCustomYMD!!.show()

                }

            }
        })
        findViewById<RoundRelativeLayout>(R.id.rel_add_spec).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Each tap builds a new ChooseSpecDialog and replaces specDialog, which the
                // category callbacks then update.
                specDialog = ChooseSpecDialog(this@AddDemandActivity)
                specDialog?.setTitle("添加机型")
                specDialog?.setOnMButtonClickListener(object : ChooseSpecDialog.OnButtonClickListener {
                    override fun onChooseClick(v: View?) {
                        // The first category pick loads the list through the presenter, and
                        // getCatList opens the wheel; later picks use the cached list.
                        if (catsItem == null) {
                            showLoadingDialog(true)
                            mPresenter.getCatList(2)
                        } else {
                            val dialog = SingleWheelFragment.create()
                            dialog.setTitle("农机分类")
                            val deviceTypeList = arrayListOf<String>()
                            catsItem?.forEach {
                                deviceTypeList.add(it.catName)
                            }

                            dialog.setData(deviceTypeList)
                            dialog.setCallback(object : SingleWheelFragment.Callback {
                                override fun onItemSelected(index: Int) {
                                    catsItem?.let {
                                        val currentType = catsItem!![index]
                                        specDialog?.setDeviceType(currentType)
                                    }
                                }
                            }
                            )
                            dialog.show(supportFragmentManager, "ss")
                        }
                    }

                    override fun onConfirmClick(bean: MachineDeviceBaseBean?) {
                        bean?.let {
                            var list = mAdapter?.getData()
                            // isHaveDevice merges counts into a matching row; only when no row
                            // matches is the bean added as a new row.
                            if (list != null && !isHaveDevice(bean)) {
                                mAdapter?.addItem(bean)
                            }
                        }
                    }
                })
                specDialog?.show()
            }
        })
    }

    override fun publishCaptchaError(i: Int) {

        // A rejected code is reported through codeError on the open CodeDialog.
        specDialog!!.isClickButtonDismiss = false
        codeDialog?.codeError()

    }

    override fun publishCaptchaSuccess(i: Int) {
        // The payload is assembled from the form as it stands at this moment, including the
        // adapter's current list, and handed to publishNeed; getNeed then closes the screen.
        specDialog!!.isClickButtonDismiss = true
        showLoadingDialog(true)
        deviceListBean?.let {
            it.endDate = endDate
            it.goodsAddress = findViewById<EditText>(R.id.et_address).getText().toString()
            it.goodsArea = area
            it.goodsCity = city
            it.goodsDetail = findViewById<EditTextWithScrollView>(R.id.et_content).getText().toString()
            it.goodsProvince = province
            it.principalName = findViewById<EditText>(R.id.et_name).getText().toString()
            it.principalPhone = findViewById<EditText>(R.id.et_phone).getText().toString()
            it.startDate = startDate
            it.deviceList = mAdapter?.getData()
        }
        mPresenter.publishNeed(deviceListBean)
    }


}
