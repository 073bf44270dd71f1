/*
 * Fills the activity's detailId from the launching intent's "detailId" int extra when ARouter
 * injects the activity.
 */
package com.peltelor.app.personal.show.detail

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `LaborDetailActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(target: Any?) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        var substitute: LaborDetailActivity = target as LaborDetailActivity
        // The field's current value is the fallback, so a missing extra leaves detailId at 0.
        substitute.detailId = substitute.intent.getIntExtra("detailId", substitute.detailId)
    }
}
