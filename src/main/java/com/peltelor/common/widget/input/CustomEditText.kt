/*
 * Configures a text field from XML attributes: a title used in the empty-input message, and an
 * edit type that selects length limits, value filters, allowed characters and keyboard type. Both
 * constructors read the attributes and then apply the rule for that type. getAndCheckText later
 * reads the content and shows a toast built from the title when the field is empty.
 */
package com.peltelor.common.widget.input

import android.content.Context
import android.text.InputFilter
import android.text.InputType
import android.text.method.DigitsKeyListener
import android.util.AttributeSet
import com.peltelor.common.R
import com.peltelor.core.App
import com.peltelor.core.toast.ToastUtils
import com.peltelor.core.widget.EmojiEditText

/**
 *
 * 功能描述: 自定义文本框，用于控制输入类型，过滤文字等
 */
class CustomEditText : EmojiEditText{


    /**
     * These values must match the integers given for the commonEditType attribute; initView reads
     * one and initInputRule switches on it.
     */
    companion object {
        private const val TYPE_COMMON = 0 // 普通文字控制
        private const val TYPE_CAR_MILEAGE = 1 // 车辆路码（只能输入正整数）
        private const val TYPE_CONTACTS = 2 // 联系人
        private const val TYPE_MOBILE_PHONE = 3 // 手机号码
        private const val TYPE_REPORT_NUMBER = 4 // 报案号
        private const val TYPE_AMOUNT_OF_MONEY = 5 // 金额
        private const val TYPE_ADDRESS = 6 // 地址
        private const val TYPE_ITEM_NAME = 7 // 物品名称
        private const val TYPE_PERSON_NAME = 8 // 人员名称
        private const val TYPE_ADDRESS_NAME = 9 // 经办人姓名（目前用于经办人）
        private const val TYPE_AMOUNT_OF_LOSS_OR_ADVANCE = 10 // 损失/垫付费用
        private const val TYPE_DEPARTMENT_NAME = 11 // 二级部门名称
        private const val TYPE_ACCOUNT_ID_CARD = 12 // 账户身份证
        private const val TYPE_COMMON_PHONE = 13 // 固定电话
        private const val TYPE_AMOUNT_INSPECTION_FEE = 14 // 定损费

        /**
         * Character sets handed to DigitsKeyListener; only the listed characters can be typed.
         */
        private const val DIGITS_INT = "0123456789" // 整数内容输入
        private const val DIGITS_DOUBLE = "0123456789."
        private const val DIGITS_ID_CARD = "0123456789X"


        /**
         * 正则表达式
         */
        var reg1 = "^[a-zA-Z0-9]{1,17}\$"
            set //1-17位英文或数字限制
        var reg2 = "^[a-zA-Z0-9]{1,10}\$"
            set //1-10位英文或数字限制
        var reg3 = "^[\u4E00-\u9FA5]{1,100}\$"
            set //1-100位汉字限制
        var reg4 = "^[a-zA-Z0-9]{1,20}\$"
            set //1-20位英文或数字限制
        var reg5 = "^[\u4E00-\u9FA5]{1,50}\$"
            set  //1-50位汉字限制
        var reg6 = "^[\\d]{1,12}|[\\d]{1,10}\\.[\\d]|[\\d]{1,9}\\.[\\d]{2}\$"
            set //1-12位数字或（1-10位数字保留一位小数）或（1-9位数字保留2位数）
        /**
         * Matches whole numbers 0 to 200 with no leading zero.
         */
        var reg7 = "^200${'$'}|^(\\d|[1-9]\\d|[1]\\d\\d)${'$'}"
            set
        var reg8 = "^[\u4E00-\u9FA5]{1,10}\$"
            set
        /**
         * A positive integer whose first digit is not 0.
         */
        var reg10 = "^[1-9]\\d*${'$'}"
            set //正整数
    }


    /**
     * 输入为空时的提示格式
     */
    private val mEmptyFormat: String = App.getString(R.string.common_input_empty_format)
    /**
     * Stays TYPE_COMMON, which adds no rule, when no attributes are given or the attribute is
     * missing.
     */
    private var mType: Int = TYPE_COMMON
    private var mTitle: String? = null


    /**
     * Without attributes, the title stays null and the type stays common.
     */
    constructor(context: Context) : super(context) {
        initView(context, null)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initView(context, attrs)
    }


    private fun initView(context: Context?, attrs: AttributeSet?) {
        if (context != null && attrs != null) {

            val typeArray = context.obtainStyledAttributes(attrs, R.styleable.CustomEditText)

            val title = typeArray.getString(R.styleable.CustomEditText_commonTitle)
            // A missing title becomes empty so the empty-input message still formats.
            mTitle = if (title.isNullOrEmpty()) "" else title!!
            mType = typeArray.getInt(R.styleable.CustomEditText_commonEditType, mType)
            // Recycled once both values are copied into fields.
            typeArray.recycle()
        }
        initInputRule(mType)
    }

    /**
     * 改变键盘显示的字符
     */
    private fun setDigits(digits: String) {
        // Replaces the key listener, which decides which characters the keyboard may enter.
        keyListener = DigitsKeyListener.getInstance(digits)
    }

    fun getAndCheckText(): String? {
        val content = (text?.toString() ?: "")
        // Only a fully empty field fails; spaces count as content.
        if (content.isEmpty()) {
            // The title fills the placeholder of the common_input_empty_format string.
            val string = String.format(mEmptyFormat, mTitle ?: "")
            ToastUtils.toastShort(string)
            return null
        }
        return content
    }



    /**
     * 初始化输入控制
     */
    fun initInputRule(type : Int?) {
        if (type == null) {
            return
        }
        when(type) {
            TYPE_COMMON-> {
            }
            TYPE_CAR_MILEAGE -> { // 车辆路码 1-999999
                // Mileage must be 1 to 999999 with no leading zero.
                addFilter(InputFilters.RangeSignedIntFilter(1, 999999))
                setDigits(DIGITS_INT)
            }
            TYPE_CONTACTS -> { // 联系人
                addFilter(InputFilter.LengthFilter(30))
            }
            TYPE_MOBILE_PHONE -> { // 手机号码
                addFilter(InputFilter.LengthFilter(11))
                inputType = InputType.TYPE_CLASS_NUMBER
            }
            TYPE_COMMON_PHONE -> { // 座机
                setDigits(DIGITS_INT)
            }
            TYPE_ITEM_NAME, TYPE_PERSON_NAME -> {
                addFilter(InputFilter.LengthFilter(20))
            }
            TYPE_REPORT_NUMBER -> { // 报案号
                addFilter(InputFilter.LengthFilter(20))
                inputType = InputType.TYPE_CLASS_NUMBER
                // Letters and digits are both accepted here, up to 20 characters.
                setDigits("0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ")
            }
            TYPE_AMOUNT_OF_MONEY -> { // 金额
                // Money entry uses CashierInputFilter with no maximum set here, unlike the two
                // cases below.
                addFilter(CashierInputFilter())
                inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL
            }
            TYPE_AMOUNT_OF_LOSS_OR_ADVANCE -> { // 损失费/垫付费
                val filter = CashierInputFilter()
                // Loss or advance amounts are capped at 999999.99, and inspection fees below at
                // 99999.99.
                filter.setMaxValue(999999.99)
                addFilter(filter)
                inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL
            }
            TYPE_AMOUNT_INSPECTION_FEE -> { // 定损费
                val filter = CashierInputFilter()
                filter.setMaxValue(99999.99)
                addFilter(filter)
                inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL
            }
            TYPE_ADDRESS -> { // 地址
                addFilter(InputFilter.LengthFilter(40))
            }
            TYPE_ADDRESS_NAME -> { // 经办人姓名、二级部门进行输入控制
                addFilter(InputFilter.LengthFilter(30))
            }
            TYPE_DEPARTMENT_NAME -> {
                addFilter(InputFilter.LengthFilter(10))
            }
            TYPE_ACCOUNT_ID_CARD -> { // 账户身份证
                // Digits plus uppercase X only; no length limit is added.
                setDigits(DIGITS_ID_CARD)
            }
        }
    }
}
