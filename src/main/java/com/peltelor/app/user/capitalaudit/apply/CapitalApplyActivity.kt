/*
 * Collects a merchant application (text fields, a province/city/area choice, avatar and
 * business-license images, front and back ID-card images, and the device location) and passes a
 * validated CapitalSubmitBean to the presenter. Region data is parsed from a bundled province.json
 * on a worker thread started through a Handler message, and the region picker opens only after the
 * handler marks loading done. Images come back through two AbsImageGetter callbacks, and ID cards
 * through an EventBus OCR result, a presenter upload and uploadCardSuccess. Each resulting URL
 * goes into a field that toSubmit requires before it submits.
 */
package com.peltelor.app.user.capitalaudit.apply

import android.Manifest
import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.bigkoo.pickerview.listener.OnOptionsSelectListener
import com.google.gson.Gson
import com.peltelor.app.user.R
import com.peltelor.app.user.bean.CapitalSubmitBean
import com.peltelor.architecture.mvp.BaseMVPActivity
import com.peltelor.common.bean.JsonBean
import com.peltelor.common.event.EventRefreshUser
import com.peltelor.common.utils.GetJsonDataUtil
import com.peltelor.core.glide.GlideUtils
import com.peltelor.core.log.Logger
import com.peltelor.core.toast.ToastUtils
import com.peltelor.core.utils.ImmerseUtils
import com.peltelor.thirdplatform.baidu.LocationManager
import com.peltelor.thirdplatform.event.EventOcrResult
import com.peltelor.thirdplatform.image.AbsImageGetter
import com.peltelor.thirdplatform.image.FileUploadSuccess
import com.peltelor.thirdplatform.utils.PermissionHelper

import java.io.File

import kotlinx.android.synthetic.main.user_activity_capital_apply.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONArray

@Route(path = "/user/capital/apply")
class CapitalApplyActivity : BaseMVPActivity<CapitalApplyPresenter>(), ICapitalApplyUI {
    /**
     * Accepts a number only if it is non-empty, has at least 11 characters and starts with "1",
     * and shows a toast for the first rule broken; for example "1380" fails the length rule and
     * "23800000000" fails the prefix rule.
     */
    private fun checkPhone(phone: String): Boolean {
        if (phone.isEmpty()) {
            ToastUtils.toastShort("请输入联系方式")
            return false
        } else if (phone.length < 11) {
            ToastUtils.toastShort("请输入正确手机号")
            return false
        } else if (!phone.startsWith("1")) {
            ToastUtils.toastShort("请输入正确手机号")
            return false
        }
        return true
    }

    /**
     * The layout must be set first so the synthetic view references resolve; after that the order
     * is: offset the top bar, start region loading, register for the OCR event and request the
     * location.
     */
    override fun onCreateExecute(savedInstanceState: Bundle?) {
        setContentView(R.layout.user_activity_capital_apply)
        val layoutParams = top_view?.layoutParams
        if (layoutParams != null && layoutParams is ViewGroup.MarginLayoutParams) {
            // Pushes the top bar down by the status-bar height so it sits below the status bar in
            // the immersive layout.
            layoutParams.topMargin = layoutParams.topMargin + ImmerseUtils.getStatusBarHeight()
            top_view?.layoutParams = layoutParams
        }
        top_view?.setLeftImageClickListener { finishActivity() }
        top_view?.setRightTextClickListener { toSubmit() }
        // Loading goes through the handler so that the worker thread is created at most once.
        mHandlerl.sendEmptyMessage(MSG_LOAD_DATA)
        registerEventBus()
        initListener()
        // A null location leaves lat and lon empty, which makes toSubmit ask for the location
        // again instead of submitting.
        locationManager.startLocation { bdLocation ->
            if (null != bdLocation) {
                Logger.i("LocationManager.TAG", "#" + Thread.currentThread().name
                        + "##Location info - adCode:" + bdLocation.adCode + ",address:" + bdLocation.getAddress().city + " ,longitude:" + bdLocation.longitude + ",latitude:" + bdLocation.latitude + ",city:" + bdLocation.city + ",distinct:" + bdLocation.district + ",cityCode:" + bdLocation.cityCode)
                lat = bdLocation.latitude.toString()
                lon = bdLocation.longitude.toString()
            }
        }
    }

    /**
     * Runs on the worker thread and fills three lists that share one index per province:
     * options1Items[i] holds the province name, options2Items[i] its city names, and
     * options3Items[i][j] the areas of city j; for example, a province with two cities gives
     * options2Items[i] and options3Items[i] two entries each.
     */
    fun initJsonData() {//解析数据
        //  获取json数据
        val JsonData = GetJsonDataUtil().getJson(this, "province.json")
        //用Gson 转成实体
        val jsonBean = parseData(JsonData)
        for (i in jsonBean.indices) {
            //遍历省份
            val cityName = ArrayList<String>()
            val items = jsonBean[i]
            //添加省份数据
            options1Items.add(items.name)
            val item1 = ArrayList<ArrayList<String>>()
            // A province whose cityList is null still gets empty city and area lists, so the three
            // lists stay aligned by index.
            items.cityList?.forEach { it ->
                cityName.add(it.name)
                val cityList = ArrayList<String>()
                cityList.addAll(it.area)
                item1.add(cityList)
            }
            options2Items.add(cityName)
            options3Items.add(item1)
        }
        // Sent whether or not parsing worked; if parseData hit an exception it has already queued
        // MSG_LOAD_FAILED and the lists may be empty or partial.
        mHandlerl.sendEmptyMessage(MSG_LOAD_SUCCESS)
    }

    private fun initListener() {
        // Taps are ignored until the handler has set isLoaded, so the picker never opens on
        // half-built lists.
        tv_city?.setOnClickListener {
            if (isLoaded) {
                showPickerView()
            }
        }
        rl_avatar?.setOnClickListener {
            toGetAvatar()
        }
        rl_business_license?.setOnClickListener {
            toGetBusiness()
        }
        // Asks only for the camera, then opens the OCR screen for the front of the card; the
        // result comes back as an EventOcrResult to onEventCard.
        iv_card_pos?.setOnClickListener {
            val items: MutableList<String> = ArrayList()
            items.add(Manifest.permission.CAMERA)
            PermissionHelper.checkLocationPermission(this,items, object : PermissionHelper.Callback{

                override fun onRequiredPermissionDenied() {
                    PermissionHelper.showGoToSettingsDialog(this@CapitalApplyActivity,false,"未获取到相关权限，请到“设置”中打开存储空间及相机权限")
                }

                override fun onRequiredPermissionGranted() {
                    ARouter.getInstance().build("/thirdplatform/orc").navigation()
                }

            })
        }

        iv_card_neg?.setOnClickListener {
            val items: MutableList<String> = ArrayList()
            items.add(Manifest.permission.CAMERA)
            PermissionHelper.checkLocationPermission(this,items, object : PermissionHelper.Callback{

                override fun onRequiredPermissionDenied() {
                    PermissionHelper.showGoToSettingsDialog(this@CapitalApplyActivity,false,"未获取到相关权限，请到“设置”中打开存储空间及相机权限")
                }

                override fun onRequiredPermissionGranted() {
                    // The "back" scan_type marks this OCR run as the reverse side, which later
                    // reaches uploadCardSuccess as isBack.
                    ARouter.getInstance().build("/thirdplatform/orc")
                            .withString("scan_type","back")
                            .navigation()
                }

            })
        }
    }

    @SuppressLint("SetTextI18n")
    private fun showPickerView() {// 弹出选择器
        // The picker returns three positions that index the parallel lists; for example 2, 0, 1
        // gives options1Items[2], options2Items[2][0] and options3Items[2][0][1], and an empty
        // level gives "".
        val pvOptions = OptionsPickerBuilder(this, OnOptionsSelectListener { options1, options2, options3, v ->
            //返回的分别是三个级别的选中位置
            province = if (this.options1Items.isEmpty()) "" else this.options1Items[options1]
            city = if (this.options2Items.isNotEmpty() && this.options2Items[options1].isNotEmpty()) this.options2Items[options1][options2] else ""
            area = if (this.options2Items.isNotEmpty()
                && this.options3Items[options1].isNotEmpty()
                && this.options3Items[options1][options2].isNotEmpty()) this.options3Items[options1][options2][options3] else ""


            // The chosen values are stored apart from the label because toSubmit checks the
            // fields, not the TextView.
            val tx = "$province-$city-$area"
            tv_city.text = tx
        })
                .setTitleText("地区")
                .setTextColorCenter(Color.BLACK) //设置选中项文字颜色
                .setContentTextSize(20)
                .build<String>()
        pvOptions.setPicker(options1Items, options2Items, options3Items)//三级选择器
        pvOptions.show()
    }

    /**
     * Needs storage and camera permission before the avatar getter starts; the URL arrives in
     * mAvatarUrlGetter's callback.
     */
    private fun toGetAvatar() {
        val items: MutableList<String> = ArrayList()
        items.add(Manifest.permission.READ_EXTERNAL_STORAGE)
        items.add(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        items.add(Manifest.permission.CAMERA)
        PermissionHelper.checkLocationPermission(this,items, object : PermissionHelper.Callback{

            override fun onRequiredPermissionDenied() {
                PermissionHelper.showGoToSettingsDialog(this@CapitalApplyActivity,false,"未获取到相关权限，请到“设置”中打开存储空间及相机权限")
            }

            override fun onRequiredPermissionGranted() {
                mAvatarUrlGetter.startImageGetter("avatar", true)

            }

        })
    }

    /**
     * Same flow as the avatar, but it goes through mBusinessLicenseUrlGetter and fills
     * businessLicenseUrl.
     */
    private fun toGetBusiness() {
        val items: MutableList<String> = ArrayList()
        items.add(Manifest.permission.READ_EXTERNAL_STORAGE)
        items.add(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        items.add(Manifest.permission.CAMERA)
        PermissionHelper.checkLocationPermission(this,items, object : PermissionHelper.Callback{

            override fun onRequiredPermissionDenied() {
                PermissionHelper.showGoToSettingsDialog(this@CapitalApplyActivity,false,"未获取到相关权限，请到“设置”中打开存储空间及相机权限")
            }

            override fun onRequiredPermissionGranted() {
                mBusinessLicenseUrlGetter.startImageGetter("business_license")

            }

        })
    }

    /**
     * Submits only when a location is known; the fields are then checked in a fixed order and the
     * first missing one stops with its own toast, so this order decides which prompt the user
     * sees.
     */
    private fun toSubmit() {
        val bean = CapitalSubmitBean()
        if (lat.isNotEmpty() && lon.isNotEmpty()) {
            bean.lat = lat
            bean.lon = lon
            val farmBusinessname = et_capital_name?.text.toString().trim()
            if (farmBusinessname.isEmpty()) {
                ToastUtils.toastShort("请输入商户名称")
                return
            }
            bean.farmBusinessName = farmBusinessname
            val farmBusinessPrincipal = et_name?.text.toString().trim()
            if (farmBusinessPrincipal.isEmpty()) {
                ToastUtils.toastShort("请输入负责人姓名")
                return
            }
            bean.farmBusinessPrincipal = farmBusinessPrincipal
            val farmBusinessTel = et_number?.text.toString().trim()
            if (!checkPhone(farmBusinessTel)) {
                return
            }
            bean.farmBusinessTel = farmBusinessTel
            if (province.isEmpty() || city.isEmpty() || area.isEmpty()) {
                ToastUtils.toastShort("请选择商户地址")
                return
            }
            bean.farmBusinessProvince = province
            bean.farmBusinessCity = city
            bean.farmBusinessArea = area
            val farmBusinessAddress = et_address?.text.toString().trim()
            if (farmBusinessAddress.isEmpty()) {
                ToastUtils.toastShort("请输入详细地址")
                return
            }
            bean.farmBusinessAddress = farmBusinessAddress
            if (avatarUrl.isEmpty()) {
                ToastUtils.toastShort("请上传商户头像")
                return
            }
            bean.farmBusinessAvatar = avatarUrl
            if (businessLicenseUrl.isEmpty()) {
                ToastUtils.toastShort("请上传营业执照")
                return
            }
            bean.farmBusinessUrl = businessLicenseUrl
            if (cardUrl.isEmpty()) {
                ToastUtils.toastShort("请上传身份证正面")
                return
            }
            bean.farmBusinessFront = cardUrl
            if (cardBackUrl.isEmpty()) {
                ToastUtils.toastShort("请上传身份证反面")
                return
            }
            bean.farmBusinessBelow = cardBackUrl
            val farmBusinessReason = et_reason?.text.toString().trim()
            if (farmBusinessReason.isEmpty()) {
                ToastUtils.toastShort("请输入入驻理由")
                return
            }
            bean.farmBusinessReason = farmBusinessReason
            showLoadingDialog(false)
            // The result comes back through submitSuccess.
            mPresenter?.submitMachine(bean)
        } else {
            // The new location arrives asynchronously, so this attempt still fails and the user
            // has to tap submit again.
            locationManager.startLocation {
                if (null != it) {
                    lat = it.latitude.toString()
                    lon = it.longitude.toString()
                }
            }
            ToastUtils.toastShort("获取准确位置失败，请重试")
        }
    }

    /**
     * Written only inside the handler, so the flag changes on the main thread even though parsing
     * runs elsewhere.
     */
    var isLoaded = false
    /**
     * A non-null value stops MSG_LOAD_DATA from starting a second parsing thread.
     */
    var thread: Thread? = null
    private var lon = ""
    private var lat = ""
    /**
     * Filled by initJsonData on the worker thread and read by the picker once isLoaded is true.
     */
    private var options1Items = ArrayList<String>()
    private val options2Items = ArrayList<List<String>>()
    private val options3Items = ArrayList<List<List<String>>>()

    /**
     * Message codes the handler switches on.
     */
    val MSG_LOAD_DATA = 1
    val MSG_LOAD_SUCCESS = 2
    val MSG_LOAD_FAILED = 3
    /**
     * Set by the picker and empty until a choice is made; toSubmit needs all three.
     */
    private var province = ""
    private var city = ""
    private var area = ""
    /**
     * Set by the upload callbacks; an empty value means that image has not been uploaded yet.
     */
    private var avatarUrl = ""
    private var businessLicenseUrl = ""
    private var cardUrl = ""
    private var cardBackUrl = ""
    private var locationManager: LocationManager = LocationManager()

    @SuppressLint("HandlerLeak")
    private val mHandlerl: Handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                MSG_LOAD_DATA -> if (thread == null) { //如果已创建就不再重新创建子线程了
                    thread = Thread(Runnable { // 写子线程中的操作,解析省市区数据
                        initJsonData()
                    })
                    thread?.start()
                }
                MSG_LOAD_SUCCESS -> {
                    isLoaded = true
                }
                MSG_LOAD_FAILED -> Toast.makeText(this@CapitalApplyActivity, "Parse Failed", Toast.LENGTH_SHORT).show()
                else -> {
                }
            }
        }
    }

    /**
     * On success it stores the uploaded URL, shows the image with 4-unit rounded corners and hides
     * the add icon; on failure it only shows a toast, so avatarUrl keeps whatever value it had
     * before.
     */
    private var mAvatarUrlGetter: AbsImageGetter = AbsImageGetter(this, object : AbsImageGetter.Callback {
        override fun onGetImageFailure(isCancelled: Boolean) {
            ToastUtils.toastShort("图片上传失败")
        }

        override fun onGetImageSuccess(imageFile: File, url: String) {
            avatarUrl = url
            GlideUtils.loadRoundedCorners(this@CapitalApplyActivity, iv_avatar, url, 4)
            iv_add_avatar_icon?.visibility = View.INVISIBLE
        }
    })

    /**
     * Works like the avatar getter but fills businessLicenseUrl and the license preview.
     */
    private var mBusinessLicenseUrlGetter: AbsImageGetter = AbsImageGetter(this, object : AbsImageGetter.Callback {
        override fun onGetImageFailure(isCancelled: Boolean) {
            ToastUtils.toastShort("图片上传失败")
        }

        override fun onGetImageSuccess(imageFile: File, url: String) {
            businessLicenseUrl = url
            GlideUtils.loadRoundedCorners(this@CapitalApplyActivity, iv_business_license, url, 4)
            iv_add_business_license_icon?.visibility = View.INVISIBLE
        }
    })


    /**
     * Removing all pending handler messages stops load results from reaching the activity after it
     * is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        unregisterEventBus()
        mAvatarUrlGetter?.onFinish()
        mBusinessLicenseUrlGetter?.onFinish()
        mHandlerl?.removeCallbacksAndMessages(null)
    }

    /**
     * Delivered on the main thread from the OCR screen; a missing picture file shows a toast, and
     * otherwise the card is uploaded with the side flag from the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventCard(event: EventOcrResult) {
        val file = File(event.picturePath)
        if (!file.exists()) {
            ToastUtils.toastShort("身份证上传失败")
            return
        }
        showLoadingDialog(true)
        mPresenter?.uploadCard(file,event.isBack)
    }

    /**
     * Converts each object of the JSON array to a JsonBean with Gson; any exception ends the loop,
     * queues MSG_LOAD_FAILED and returns the entries parsed up to that point.
     */
    fun parseData(result: String?): ArrayList<JsonBean> { //Gson 解析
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

    /**
     * Posts EventRefreshUser so subscribers can reload user data, then closes the screen.
     */
    override fun submitSuccess() {
        ToastUtils.toastShort("提交成功")
        EventBus.getDefault().post(EventRefreshUser.create())
        finishActivity()
    }

    /**
     * isBack decides which URL field and preview are updated, and the card drawable for that side
     * is passed to the image loader.
     */
    override fun uploadCardSuccess(data: FileUploadSuccess,isBack:Boolean) {
        if (isBack){
            cardBackUrl = data.url
            GlideUtils.loadRoundedCorners(this@CapitalApplyActivity, iv_card_neg, cardBackUrl,R.drawable.icon_card_neg, 4)
        }else{
            cardUrl = data.url
            GlideUtils.loadRoundedCorners(this@CapitalApplyActivity, iv_card_pos, cardUrl,R.drawable.icon_card_pos, 4)
        }
    }
}
