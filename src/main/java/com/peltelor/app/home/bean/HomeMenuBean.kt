/*
 * Describes one home menu entry, with title, icon, link flag, words and link URL set at
 * construction, and id, status and sort number starting at zero.
 */
package com.peltelor.app.home.bean

import androidx.annotation.Keep

@Keep
class HomeMenuBean(title: String?, icon: String?, isLink: Int, words: String?, linkUrl: String?) {

    var id: Int = 0

    var title: String? = title
    var icon: String? = icon
    var isLink: Int = isLink
    var words: String? = words
    var linkUrl: String? = linkUrl
    var status = 0
    var sortNum = 0
}
