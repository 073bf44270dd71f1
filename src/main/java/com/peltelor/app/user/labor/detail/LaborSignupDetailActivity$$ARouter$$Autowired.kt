/*
 * Fills LaborSignupDetailActivity's detailId from the launching intent when ARouter injects the
 * activity. It requires the target to be a non-null LaborSignupDetailActivity, so the cast and the
 * `!!` throw on anything else.
 */
package com.peltelor.app.user.labor.detail

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `LaborSignupDetailActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null
    override fun inject(target: Any?) {
        serializationService = ARouter.getInstance().navigation(
            SerializationService::class.java
        )
        // When the intent has no "detailId" extra, the field keeps its current value, which is 0
        // unless already set.
        val substitute = target as LaborSignupDetailActivity?
        substitute!!.detailId =
            substitute.intent.getIntExtra("detailId", substitute.detailId)
    }
}
