/*
 * Serializable contact model whose name supplies the text for the CN interface.
 */
package com.peltelor.common.bean

import androidx.annotation.Keep
import com.peltelor.core.utils.pinyin.CN
import java.io.Serializable

@Keep
class BeanLocalContacts : Serializable, CN {
    var contactId: String? = null

    /** 姓名 */
    var contactName: String? = null

    /** 电话 */
    var contactNum: String? = null

    /** 公司 */
    var contactCompany: String? = null

    /**
     * A null name yields an empty string, so callers never receive null.
     */
    override fun chinese(): String {
        return contactName ?: ""
    }
}
