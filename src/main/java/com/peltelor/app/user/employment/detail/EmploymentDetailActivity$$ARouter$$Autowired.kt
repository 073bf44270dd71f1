/*
 * Fills detailId on an EmploymentDetailActivity from the "detailId" extra of its launching intent,
 * and keeps the field's current value when that extra is absent.
 */
package com.peltelor.app.user.employment.detail

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `EmploymentDetailActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(target: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        // The cast throws ClassCastException if target is not an EmploymentDetailActivity.
        val substitute = target as EmploymentDetailActivity
        //noinspection AndroidLintResourceType
        substitute.detailId = substitute.intent.getIntExtra("detailId", substitute.detailId)
    }
}
