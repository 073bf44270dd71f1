/*
 * Builds a form row for fuel level, battery charge and mileage from order_check_oil_and_miles_new.
 * Two boolean XML attributes decide whether the return-side fuel value can be tapped and whether
 * mileage is typed or only shown. Callers then pass a numeric type to setOilType, which picks
 * which of the fuel and power rows are visible. The same stored type later decides which fields
 * inputCheck demands. A tap on the return fuel value goes to an OnOilClickListener, and a text
 * watcher keeps typed charge within 1..100.
 */
package com.peltelor.common.widget

import android.content.Context
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import com.peltelor.common.R

class OilAndMilesNew : LinearLayout, View.OnClickListener {

    /**
     * Callback for a tap on the return fuel value; it can only fire when the fuel attribute made
     * that view clickable.
     */
    interface OnOilClickListener {
        fun onClick()
    }

    private var mOnReturnOilClickListener: OnOilClickListener? = null
    /**
     * Numeric OilType code from the last two-argument setOilType call; inputCheck branches on it,
     * so until then it stays NONE and only mileage is required.
     */
    private var mOilType: Int? = OilType.NONE.code

    /**
     * The code values are the integers callers pass to setOilType and that inputCheck compares
     * against.
     */
    enum class OilType(internal var code: Int) {
        NONE(0),//空
        GASOLINE(1),//汽油
        DIESEL(2),//柴油
        ELECTRIC(3),//纯电
        HYBRID(4),//混动
        VAPOR_LIQUID(5)//气液混
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        LayoutInflater.from(context)
            .inflate(R.layout.order_check_oil_and_miles_new, this, true)
        // Both flags default to false, which gives a read-only fuel value and a mileage display
        // instead of an input.
        val ta = resources.obtainAttributes(attrs, R.styleable.OilAndMiles)
        val oilContentEditable = ta.getBoolean(R.styleable.OilAndMiles_oil_content_enterable, false)//油量是否可直接输入编辑
        val milesContentEditable = ta.getBoolean(R.styleable.OilAndMiles_miles_content_editable, false)//里程是否可直接输入编辑
        ta.getString(R.styleable.OilAndMiles_oil_content_fetch)
        ta.getString(R.styleable.OilAndMiles_oil_content_return)
        ta.getString(R.styleable.OilAndMiles_miles_content_fetch)
        ta.getString(R.styleable.OilAndMiles_miles_content_return)
        // Editable fuel: the pick-up value is hidden, and the return value shows a choose hint and
        // routes taps to onClick.
        if (oilContentEditable) {//油量可输入
            var oilFetchContentView = findViewById<TextView>(R.id.oil_content_fetch)
            oilFetchContentView.visibility = View.GONE//取车时油量不可点了
            var oilReturnContentView = findViewById<TextView>(R.id.oil_content_return)
            oilReturnContentView.visibility = View.VISIBLE
            findViewById<TextView>(R.id.oil_content_return).hint =
                context?.resources?.getString(R.string.common_check_choose_please)//还车必须可选
            findViewById<TextView>(R.id.oil_content_return).setOnClickListener(this)
        } else {//油量不可输入
            // Non-editable fuel: the return value loses its hint and compound drawables, and no
            // click listener is attached, so taps do nothing.
            findViewById<TextView>(R.id.oil_content_return).hint = ""
            findViewById<TextView>(R.id.oil_content_return).setCompoundDrawables(null, null, null
                , null)
        }
        // Exactly one of the mileage input area and the mileage display area is visible.
        if (milesContentEditable) {//里程可输入
            findViewById<LinearLayout>(R.id.miles_input_area).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.miles_show_area).visibility = View.GONE
        } else {//里程不可输入
            findViewById<LinearLayout>(R.id.miles_input_area).visibility = View.GONE
            findViewById<LinearLayout>(R.id.miles_show_area).visibility = View.VISIBLE
        }
        ta.recycle()
        //电量输入校验
        findViewById<EditText>(R.id.power_input)?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

            }

            // Each edit is checked after it lands; text that is not an integer, including empty
            // text, is left alone.
            override fun afterTextChanged(s: Editable) {
                try {
                    val content = s.toString()
                    val percent = content.toIntOrNull() ?: return
                    // Zero or negative clears the field; the clear re-enters this watcher, which
                    // then stops at the toIntOrNull return.
                    if (percent <= 0) {
                        findViewById<EditText>(R.id.power_input)?.setText("")
                        findViewById<EditText>(R.id.power_input)?.setSelection(0)
                    }
                    // Above 100 the last character is dropped, so typing 5 after 100 gives 1005,
                    // which is cut back to 100. Because setText re-enters the watcher, a pasted
                    // 9999 is trimmed to 999 and then to 99.
                    if (percent > 100) {
                        val newPercent = content.substring(0, content.length - 1)
                        findViewById<EditText>(R.id.power_input)?.setText(newPercent)
                        findViewById<EditText>(R.id.power_input)?.setSelection(newPercent.length)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        })
    }

    fun setOilClickListener(listener: OnOilClickListener) {
        mOnReturnOilClickListener = listener
    }

    /**
     * Changes only the type label; unlike the two-argument overload, it leaves the stored type and
     * row visibility as they were.
     */
    fun setOilType(oilTypeName: String?) {
        val oilTypeView = findViewById<TextView>(R.id.value_oil_type)
        if (oilTypeView != null) {
            oilTypeView.text = oilTypeName
        }
    }

    fun setOilType(oilTypeName: String?, oilType: Int?) {
        val oilTypeView = findViewById<TextView>(R.id.value_oil_type)
        if (oilTypeView != null) {
            oilTypeView.text = oilTypeName
        }
        // Stored before the visibility switch, so inputCheck validates against the same type the
        // rows show.
        this.mOilType = oilType
        // Hybrid shows fuel and power, electric shows only power, and gasoline or diesel show only
        // fuel. Any other code, including NONE, VAPOR_LIQUID, null or an unknown number, hides
        // both.
        when (oilType) {
            OilType.HYBRID.code -> {//混动-油量&电量
                showOilValueArea()
                showPowerValueArea()
            }

            OilType.ELECTRIC.code -> {//电动-电量
                hideOilValueArea()
                showPowerValueArea()
            }

            OilType.GASOLINE.code,
            OilType.DIESEL.code,
            -> {//燃油-油量
                showOilValueArea()
                hidePowerValueArea()
            }

            else -> {//其他
                hideOilValueArea()
                hidePowerValueArea()
            }
        }
    }

    /**
     * 隐藏燃料信息区域
     */
    private fun hideOilValueArea() {
        findViewById<LinearLayout>(R.id.value_oil_count)?.visibility = View.GONE
        findViewById<TextView>(R.id.label_oil_count)?.visibility = View.GONE
    }

    /**
     * 隐藏电量信息区域
     */
    private fun hidePowerValueArea() {
        findViewById<FrameLayout>(R.id.value_power_count)?.visibility = View.GONE
        findViewById<TextView>(R.id.label_power_count)?.visibility = View.GONE
    }

    /**
     * 显示燃料信息区域
     */
    private fun showOilValueArea() {
        findViewById<LinearLayout>(R.id.value_oil_count)?.visibility = View.VISIBLE
        findViewById<TextView>(R.id.label_oil_count)?.visibility = View.VISIBLE
    }

    /**
     * 显示电量信息区域
     */
    private fun showPowerValueArea() {
        findViewById<FrameLayout>(R.id.value_power_count)?.visibility = View.VISIBLE
        findViewById<TextView>(R.id.label_power_count)?.visibility = View.VISIBLE
    }

    fun setOilReturn(content: String?) {
        findViewById<TextView>(R.id.oil_content_return).text = content
    }

    fun setMilesReturn(content: String?) {
        findViewById<TextView>(R.id.miles_content_return).text = content
    }

    /**
     * Writes the same return fuel view as setOilReturn, so either call overwrites the other.
     */
    fun setOilContent(content: String?) {
        findViewById<TextView>(R.id.oil_content_return).text = content
    }

    /**
     * Writes the same read-only mileage view as setMilesReturn, not the editable field that
     * inputCheck reads.
     */
    fun setMilesContent(content: String?) {
        findViewById<TextView>(R.id.miles_content_return).text = content
    }

    /**
     * Fills the editable mileage field, which is the one getMilesContent and inputCheck read.
     */
    fun setMilesInputContent(content: String?) {
        findViewById<EditText>(R.id.miles_input).setText(content)
    }

    fun setOilFetch(content: String?) {
        findViewById<TextView>(R.id.oil_content_fetch).text = content
    }

    fun setMilesFetch(content: String?) {
        findViewById<TextView>(R.id.miles_content_fetch).text = content
    }

    /**
     * Accepts only an integer string in 0..100; null, non-numeric or out-of-range input leaves the
     * field unchanged.
     */
    fun  setPowerContent(powder: String?){
        try {
            val powerValue = powder?.toIntOrNull() ?: return
            if(powerValue in 0..100){
                findViewById<EditText>(R.id.power_input)?.setText("$powerValue")
            }
        }catch (e: Exception){
            e.printStackTrace()
        }
    }

    /**
     * The return fuel view is the only view that registers this class as its click listener;
     * nothing happens if no listener was set.
     */
    override fun onClick(v: View?) {
        if (v == findViewById<TextView>(R.id.oil_content_return)) {
            mOnReturnOilClickListener?.onClick()
        }
    }


    fun getOilContent(): String? {
        return findViewById<TextView>(R.id.oil_content_return).text.toString()
    }

    fun getPowerCount(): String? {
        return findViewById<EditText>(R.id.power_input)?.text?.toString()
    }

    fun getMilesContent(): String? {
        return findViewById<EditText>(R.id.miles_input).text.toString()
    }

    /**
     * 输入是否合法
     */
    fun inputCheck(): String {
        // Returns the message for the first missing required value, or an empty string when all
        // are present; fuel is checked before power, and mileage last.
        val oilContent = getOilContent()
        val milesContent = getMilesContent()
        val powerCount = getPowerCount()
        when (mOilType) {
            // Vapor-liquid has no fuel or power requirement here, so only mileage is checked, as
            // for NONE or an unset type.
            OilType.VAPOR_LIQUID.code -> {
            }

            OilType.HYBRID.code -> {//混动-油量&电量
                if (TextUtils.isEmpty(oilContent)) {
                    return resources.getString(R.string.common_check_please_check_oil)
                }
                if (TextUtils.isEmpty(powerCount)) {
                    return resources.getString(R.string.common_check_please_input_power)
                }
            }

            OilType.ELECTRIC.code -> {//电动-电量
                if (TextUtils.isEmpty(powerCount)) {
                    return resources.getString(R.string.common_check_please_input_power)
                }
            }

            OilType.GASOLINE.code,
            OilType.DIESEL.code,
            -> {//燃油-油量
                if (TextUtils.isEmpty(oilContent)) {
                    return resources.getString(R.string.common_check_please_check_oil)
                }
            }
        }
        // Mileage is required for every type and is read from the editable miles field.
        if (TextUtils.isEmpty(milesContent)) {
            return resources.getString(R.string.common_check_please_input_miles)
        }
        return ""
    }
}
