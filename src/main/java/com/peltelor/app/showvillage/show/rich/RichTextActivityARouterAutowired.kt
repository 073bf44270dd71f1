/*
 * Copies route extras into a RichTextActivity's fields when ARouter injects it. Each field keeps
 * its current value when its extra is missing, so a bare launch leaves richTitle empty and richId
 * at 0.
 */
package com.peltelor.app.showvillage.show.rich

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

// ARouter resolves this injector by its class name.
class `RichTextActivity$$ARouter$$Autowired` : ISyringe {

    private var serializationService: SerializationService? = null

    override fun inject(`object`: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        // The cast throws if inject receives anything other than a RichTextActivity.
        val substitute = `object` as RichTextActivity
        substitute.richTitle = substitute.intent.getStringExtra("richTitle") ?: substitute.richTitle
        substitute.richId = substitute.intent.getIntExtra("richId", substitute.richId)
    }
}
