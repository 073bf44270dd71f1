/*
 * Reports only whether parsing succeeded through the isSuccess flag; any error text is not carried
 * by this class.
 */
package com.peltelor.common.event

import androidx.annotation.Keep

/**
 * 营业执照事件
 * isSuccess : true-解析成功；false-解析失败，有错误信息
 */
@Keep
class EventLicense(val isSuccess: Boolean) {

    companion object {

        fun createEvent(isSuccess: Boolean): EventLicense {
            return EventLicense(isSuccess)
        }
    }
}
