/*
 * Sends the employment requests for the detail screen and routes each successful reply back to the
 * view. Every call is registered with addCallToCache before it is enqueued, then handled by an
 * HttpCallback whose onSuccess runs the base handling first. Cancel and finish close the screen,
 * while kick removes one row, and all three post an EventChangeStatus so EventBus subscribers can
 * refresh. The view is read with getUI() when the reply arrives, so a reply with no view attached
 * updates nothing on screen, though the event is still posted.
 */
package com.peltelor.app.user.employment.detail

import com.peltelor.app.user.UserService
import com.peltelor.app.user.employment.detail.list.EmploymentListBean
import com.peltelor.architecture.mvp.BasePresenter
import com.peltelor.customer.api.callback.HttpCallback
import com.peltelor.customer.api.factory.ServiceFactory
import org.greenrobot.eventbus.EventBus

class EmploymentDetailPresenter : BasePresenter<IEmploymentDetailUI>() {
    fun cancelEmployment(id: Int) {
        val call = ServiceFactory.getApiService(UserService::class.java).cancelEmployment(id)
        addCallToCache(call)

        call.enqueue(object : HttpCallback<Any>(false, true) {
            override fun onSuccess(data: Any?) {
                super.onSuccess(data)
                getUI()?.finishActivity()

                EventBus.getDefault().post(EventChangeStatus())
            }
        })
    }

    fun finishEmployment(id: Int) {
        val call = ServiceFactory.getApiService(UserService::class.java).finishEmployment(id)
        addCallToCache(call)

        call.enqueue(object : HttpCallback<Any>(false, true) {
            override fun onSuccess(data: Any?) {
                super.onSuccess(data)
                // Same flow as cancelEmployment; only the endpoint differs.
                getUI()?.finishActivity()

                EventBus.getDefault().post(EventChangeStatus())
            }
        })
    }

    fun getEmploymentDetail(detailId: Int) {
        val call = ServiceFactory.getApiService(UserService::class.java).getEmploymentDetail(detailId)
        addCallToCache(call)

        call.enqueue(object : HttpCallback<EmploymentDetailBean>(false, true) {
            override fun onSuccess(data: EmploymentDetailBean?) {
                super.onSuccess(data)
                // data may be null, in which case the view clears its text fields.
                getUI()?.getLaborDetail(data)
            }
        })
    }

    fun getEmploymentList(detailId: Int) {
        val call = ServiceFactory.getApiService(UserService::class.java).getEmploymentList(detailId)
        addCallToCache(call)

        call.enqueue(object : HttpCallback<ArrayList<EmploymentListBean>>(false, true) {
            override fun onSuccess(data: ArrayList<EmploymentListBean>?) {
                super.onSuccess(data)
                getUI()?.getEmploymentList(data)
            }
        })
    }

    /**
     * id is the server id. The row is removed by that id once the response arrives, wherever it
     * stands by then.
     */
    fun kickEmployment(id: Int) {
        val call = ServiceFactory.getApiService(UserService::class.java).kickEmployment(id)
        addCallToCache(call)

        call.enqueue(object : HttpCallback<Any>(false, true) {
            override fun onSuccess(data: Any?) {
                super.onSuccess(data)
                // The id captured from the request is passed back, so the view removes that same
                // worker's row.
                getUI()?.kickEmployment(id)

                EventBus.getDefault().post(EventChangeStatus())
            }
        })
    }
}
