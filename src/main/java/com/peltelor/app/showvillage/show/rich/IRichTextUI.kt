/*
 * Callback contract the rich-text presenter uses to deliver fetched content to its screen.
 */
package com.peltelor.app.showvillage.show.rich

import com.peltelor.app.showvillage.show.village.DynamicBean
import com.peltelor.architecture.mvp.IUI

interface IRichTextUI : IUI {

    fun getRichDetail(data: DynamicBean?)
}
