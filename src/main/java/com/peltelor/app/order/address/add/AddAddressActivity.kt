/*
 * Form screen for creating an address: it validates name, phone, region and detail text, asks
 * AddAddressPresenter to save, and on addressSuccess posts an EventAddAddress and closes. The
 * region comes from a three-level picker fed by province.json, which a background thread parses
 * into parallel lists of provinces, per-province cities and per-city areas. A main-thread Handler
 * coordinates the load: onCreateExecute sends the load message, the handler starts the parse
 * thread, and the parse reports back through the same handler. The handler then sets isLoaded, and
 * the city field opens the picker only after that.
 */
package com.peltelor.app.order.address.add

import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import com.alibaba.android.arouter.facade.annotation.Route
import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.bigkoo.pickerview.listener.OnOptionsSelectListener
import com.google.gson.Gson
import com.peltelor.app.order.R
import com.peltelor.app.order.event.EventAddAddress
import com.peltelor.architecture.mvp.BaseMVPActivity
import com.peltelor.common.bean.JsonBean
import com.peltelor.common.utils.GetJsonDataUtil
import com.peltelor.core.toast.ToastUtils
import com.peltelor.core.utils.ImmerseUtils
import com.peltelor.core.widget.FunctionTextView
import com.peltelor.core.widget.TopView
import org.greenrobot.eventbus.EventBus
import org.json.JSONArray

@Route(path = "/order/address/add")
class AddAddressActivity : BaseMVPActivity<AddAddressPresenter>(), IAddAddressUI {
    /**
     * Three parallel tiers: options1Items[p] is a province name, options2Items[p][c] is a city in
     * that province, and options3Items[p][c][a] is an area in that city, so all three share the
     * province index and the last two share the city index.
     */
    private var options1Items = ArrayList<String>()
    private val options2Items = ArrayList<MutableList<String>>()
    private val options3Items = ArrayList<MutableList<MutableList<String>>>()
    /**
     * Set only on the main thread after initJsonData finishes, so taps on the city field never
     * open the picker over half-built lists.
     */
    var isLoaded = false


    /**
     * Message codes understood by mHandlerl; the handler needs them only to tell the three cases
     * apart.
     */
    val MSG_LOAD_DATA = 0x0001
    val MSG_LOAD_SUCCESS = 0x0002
    val MSG_LOAD_FAILED = 0x0003

    var thread: Thread? = null
    /**
     * Selected region parts, empty until the picker confirms a choice; the confirm button refuses
     * to submit while any of them is empty.
     */
    private var province = ""
    private var city = ""
    private var area = ""

    /**
     * The Handler is built with the no-argument constructor while the activity is constructed, so
     * it binds to the main looper. The parse thread can therefore report completion and have
     * isLoaded and the failure toast handled on the UI thread.
     */
    @SuppressLint("HandlerLeak")
    private val mHandlerl: Handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                MSG_LOAD_DATA -> {
                    if (thread == null) {//如果已创建就不再重新创建子线程了
                        thread = Thread {
                            initJsonData()
                        }
                        thread?.let { it.start() }
                    }
                }
                MSG_LOAD_SUCCESS -> {
                    isLoaded = true
                }
                MSG_LOAD_FAILED -> {
                    Toast.makeText(this@AddAddressActivity, "Parse Failed", Toast.LENGTH_SHORT).show()
                }
            }
        }
    }

    /**
     * Only the length and the first character are checked: at least 11 characters starting with
     * "1" pass. For example, "1380013" fails on length and "23800138000" fails on its leading
     * digit; each failure toasts its reason.
     */
    private fun checkPhone(phone: String): Boolean {
        if (phone.isEmpty()) {
            ToastUtils.toastShort("请输入联系方式")
            return false
        }

        if (phone.length < 11) {
            ToastUtils.toastShort("请输入正确手机号")
            return false
        }
        if (phone.startsWith("1").not()) {
            ToastUtils.toastShort("请输入正确手机号")
            return false
        }
        return true
    }


    /**
     * Runs on the parse thread. Each province appends its name to options1Items and, in the same
     * iteration, one city list and one list of area lists, so index p lines up across all three
     * tiers. A province whose cityList is null still gets empty entries in the second and third
     * tiers.
     */
    fun initJsonData() {

        val jsonBean = parseData(GetJsonDataUtil().getJson(this, "province.json"))
        jsonBean.forEach {
            this.options1Items.add(it.name)
            val options2items = arrayListOf<String>()
            val options3items = arrayListOf<MutableList<String>>()
            val cityList = it.cityList
            cityList?.forEach { bean ->
                val cityName = bean.name
                options2items.add(cityName);

                val cityAreaList = ArrayList<String>()//该城市的所有地区列表
                cityAreaList.addAll(bean.area)//添加该城市所有地区数据
                options3items.add(cityAreaList)
            }

            this.options2Items.add(options2items)
            this.options3Items.add(options3items)
        }
        // Reports back to the main-thread handler, which sets isLoaded.
        mHandlerl.sendEmptyMessage(MSG_LOAD_SUCCESS)
    }

    private fun initListener() {
        findViewById<TextView>(R.id.tv_city)?.setOnClickListener {
            if (isLoaded) {
                showPickerView()
            }
        }

        // Checks run in order: name, phone, region, detail address. The first failure toasts and
        // stops, so each tap shows at most one message.
        findViewById<FunctionTextView>(R.id.btn_confirm)?.setOnClickListener {
            val name = findViewById<EditText>(R.id.et_name)?.text.toString().trim()
            if (TextUtils.isEmpty(name)) {
                ToastUtils.toastShort("请输入收货人姓名")
                return@setOnClickListener
            }
            val phone = findViewById<EditText>(R.id.et_number)?.text.toString().trim()
            if (!checkPhone(phone)) {
                return@setOnClickListener
            }

            if (TextUtils.isEmpty(province) || TextUtils.isEmpty(city) || TextUtils.isEmpty(area)) {
                ToastUtils.toastShort("请选择地区")
                return@setOnClickListener
            }
            val address = findViewById<EditText>(R.id.et_address)?.text.toString().trim()
            if (TextUtils.isEmpty(address)) {
                ToastUtils.toastShort("请输入详细地址")
                return@setOnClickListener
            }

            // The dialog is shown before the request is sent; addressSuccess later closes the
            // whole screen.
            showLoadingDialog(true)
            // Arguments follow the presenter's parameter order, not the form order: detail
            // address, area, city, name, phone, province.
            mPresenter?.addAddress("0",address , area, city, name, phone, province)
        }
    }

    /**
     * A new picker is built on every tap from the three tiers. The listener gets the selected
     * index at each level and maps it back through the same lists: indices (2,0,3) give
     * options1Items[2], options2Items[2][0] and options3Items[2][0][3], which are shown in tv_city
     * as province-city-area.
     */
    @SuppressLint("SetTextI18n")
    private fun showPickerView() {
        val populationOptions = OptionsPickerBuilder(this,
                object : OnOptionsSelectListener {
                    override fun onOptionsSelect(options1: Int, option2: Int, options3: Int, v: View?) {
                        //返回的分别是三个级别的选中位置
                        province = if (options1Items.size > 0) {
                            options1Items[options1]
                        } else {
                            ""
                        }
                        // An empty tier yields an empty string, and the confirm button then blocks
                        // submission until another choice is made.
                        city = if (options2Items.size > 0 &&
                                options2Items[options1].size > 0) {
                            options2Items[options1][option2]
                        } else {
                            ""
                        }
                        area = if (options2Items.size > 0 &&
                                options3Items[options1].size > 0 &&
                                options3Items[options1][option2].size > 0) {
                            options3Items[options1][option2][options3]
                        } else {
                            ""
                        }
                        findViewById<TextView>(R.id.tv_city).text = "$province-$city-$area"
                    }
                })
                .setTitleText("地区")
                .setTextColorCenter(Color.BLACK) //设置选中项文字颜色
                .setContentTextSize(20)
                .build<String>()
        // Passing all three tiers links the wheels, so changing the province reloads its cities
        // and changing the city reloads its areas.
        populationOptions.setPicker(options1Items, options2Items, options3Items) //三级选择器
        populationOptions.show()
    }

    /**
     * Posts EventAddAddress on the default EventBus before closing the screen.
     */
    override fun addressSuccess() {
        EventBus.getDefault().post(EventAddAddress.create())
        finishActivity()
    }

    override fun onCreateExecute(savedInstanceState: Bundle?) {
        setContentView(R.layout.order_activity_add_address)
        // Adds the status bar height to the top bar's top margin; this is skipped when its layout
        // params do not support margins.
        val rlTopViewParms = findViewById<RelativeLayout>(R.id.top_view)?.layoutParams
        if (rlTopViewParms is ViewGroup.MarginLayoutParams) {
            rlTopViewParms.topMargin += ImmerseUtils.getStatusBarHeight()
            findViewById<RelativeLayout>(R.id.top_view)?.layoutParams = rlTopViewParms
        }
        findViewById<TopView>(R.id.top_view)?.setLeftImageClickListener { finishActivity() }

        // Loading starts through the handler. initListener runs right after it, but the city field
        // does nothing until isLoaded is set.
        mHandlerl.sendEmptyMessage(MSG_LOAD_DATA)
        initListener()
    }


    override fun onDestroy() {
        super.onDestroy()
        // Discards any messages still queued on the handler when the screen is destroyed.
        mHandlerl.removeCallbacksAndMessages(null)
    }


    /**
     * Each array element is converted to a JsonBean with Gson. On any exception the method logs,
     * posts MSG_LOAD_FAILED and returns the beans parsed before the error, so malformed input
     * gives a partial or empty list instead of throwing.
     */
    fun parseData(result: String?): ArrayList<JsonBean> {//Gson 解析
        val detail = ArrayList<JsonBean>()
        try {
            val data = JSONArray(result)
            val gson = Gson()
            for (i in 0 until data.length()) {
                val entity = gson.fromJson(data.optJSONObject(i).toString(), JsonBean::class.java)
                detail.add(entity)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            mHandlerl.sendEmptyMessage(MSG_LOAD_FAILED)
        }
        return detail
    }
}
