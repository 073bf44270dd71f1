/*
 * Backs a paged list of the user's machine devices, plus category lookup, add and delete, by
 * making UserService calls through ServiceFactory and passing each result to the
 * IMachineDeviceListUI. requestList is the paging hook from BaseRecyclerPresenter: the first page
 * replaces the adapter contents, later pages append, and onRefreshCompleted then reports success
 * and whether more data remains. Every call is registered with addCallToCache before it is
 * enqueued. The other three methods hand success to a matching ui callback and dismiss the loading
 * dialog on each outcome.
 */
package com.peltelor.app.user.machineryaudit.my

import com.peltelor.app.user.UserService
import com.peltelor.architecture.recycler.BaseRecyclerPresenter
import com.peltelor.core.bean.ChooseSpecListBean
import com.peltelor.core.bean.MachineDeviceBaseBean
import com.peltelor.core.bean.MachineDeviceBean
import com.peltelor.core.toast.ToastUtils
import com.peltelor.customer.api.callback.HttpCallback
import com.peltelor.customer.api.factory.ServiceFactory
import com.peltelor.customer.api.response.PagingData
import java.util.ArrayList

class MachineDevicePresenter : BaseRecyclerPresenter<MachineDeviceBean, IMachineDeviceListUI>() {

    /**
     * page and pageSize go straight to getDevice, and the loading dialog is shown only when
     * needShowLoadingDialog(page) allows it.
     */
    override fun requestList(page: Int, pageSize: Int) {
        if (needShowLoadingDialog(page)) {
            ui?.showLoadingDialog(true)
        }
        val call = ServiceFactory.getApiService(UserService::class.java).getDevice(page, pageSize)
        // The call is cached before enqueue, so it is already held by the presenter when any
        // callback can fire.
        addCallToCache(call)
        call.enqueue(object : HttpCallback<PagingData<MachineDeviceBean>>(true, true) {
            override fun onBodyEmpty() {
                // Each list callback returns early once the UI is destroyed, so neither the dialog
                // nor the adapter is touched after that.
                if (isUIDestroyed) return
                ui.dismissLoadingDialog()

                // Every failure path reports not-successful with isNoMoreData(false, 0), and only
                // onFailure passes true as the last flag, which separates a thrown error from an
                // empty body, a bad code or a network error.
                onRefreshCompleted(page, false, isNoMoreData(false, 0), false)
            }

            override fun onCodeFailure(code: Int) {
                if (isUIDestroyed) return
                ui.dismissLoadingDialog()

                onRefreshCompleted(page, false, isNoMoreData(false, 0), false)
            }

            override fun onFailure(t: Throwable) {
                if (isUIDestroyed) return
                ui.dismissLoadingDialog()

                onRefreshCompleted(page, false, isNoMoreData(false, 0), true)
            }

            override fun onNetworkError() {
                if (isUIDestroyed) return
                ui.dismissLoadingDialog()

                onRefreshCompleted(page, false, isNoMoreData(false, 0), false)
            }

            override fun onSuccess(data: PagingData<MachineDeviceBean>?) {
                if (isUIDestroyed) return
                ui?.dismissLoadingDialog()
                // Requesting PAGE_FIRST replaces the rows, so a refresh drops old entries, while
                // any other page is appended after them.
                if (page == PAGE_FIRST) {
                    ui.adapter?.resetList(data?.records)
                } else {
                    ui.adapter?.addList(data?.records)
                }
                // data?.total is passed as-is, so it is null when the response had no paging body.
                onRefreshCompleted(page, true, isNoMoreData(true, data?.total), false)
            }
        })
    }

    /**
     * The type goes to getCatList, and the returned list, which may be null, is handed to
     * catListSuccess before the dialog is dismissed.
     */
    fun getCatList(type: Int) {
        val catList = ServiceFactory.getApiService(UserService::class.java).getCatList(type)
        addCallToCache(catList)
        catList.enqueue(object : HttpCallback<ArrayList<ChooseSpecListBean>>(false, true) {
            override fun onBodyEmpty() {
                super.onBodyEmpty()
                ui?.dismissLoadingDialog()
            }

            override fun onCodeFailure(code: Int) {
                super.onCodeFailure(code)
                ui?.dismissLoadingDialog()
            }

            override fun onFailure(t: Throwable) {
                super.onFailure(t)
                ui?.dismissLoadingDialog()
            }

            override fun onNetworkError() {
                super.onNetworkError()
                ui?.dismissLoadingDialog()
            }

            override fun onSuccess(data: ArrayList<ChooseSpecListBean>?) {
                super.onSuccess(data)
                ui?.catListSuccess(data)
                ui?.dismissLoadingDialog()
            }
        })

    }
    /**
     * Only bean.id is sent, and on success the same bean instance is given to deleteSuccess so the
     * UI can drop that exact row.
     */
    fun deleteMachineDevice(bean: MachineDeviceBean) {
        val deleteMachineDevice = ServiceFactory.getApiService(UserService::class.java).deleteMachineDevice(bean.id)
        addCallToCache(deleteMachineDevice)
        deleteMachineDevice.enqueue(object : HttpCallback<String>(false, true) {
            override fun onBodyEmpty() {
                super.onBodyEmpty()
                // Each failure path shows the same delete-failed toast before the dialog closes.
                ToastUtils.toastShort("删除失败")
                ui?.dismissLoadingDialog()
            }

            override fun onCodeFailure(code: Int) {
                super.onCodeFailure(code)
                ToastUtils.toastShort("删除失败")
                ui?.dismissLoadingDialog()
            }

            override fun onFailure(t: Throwable) {
                super.onFailure(t)
                ToastUtils.toastShort("删除失败")
                ui?.dismissLoadingDialog()
            }

            override fun onNetworkError() {
                super.onNetworkError()
                ToastUtils.toastShort("删除失败")
                ui?.dismissLoadingDialog()
            }

            override fun onSuccess(data: String?) {
                super.onSuccess(data)
                ToastUtils.toastShort("删除成功")
                ui?.deleteSuccess(bean)
                ui?.dismissLoadingDialog()
            }
        })
    }

    /**
     * catId and machineCounts are sent as strings, and on success the input bean, not the String
     * response, is passed to addSuccess.
     */
    fun addMachineDevice(bean: MachineDeviceBaseBean) {
        val addMachineDevice = ServiceFactory.getApiService(UserService::class.java).addMachineDevice(bean.catId.toString(),bean.machineCounts.toString(),bean.machineName,bean.machineSpec)
        addCallToCache(addMachineDevice)
        addMachineDevice.enqueue(object : HttpCallback<String>(false, true) {

            override fun onBodyEmpty() {
                super.onBodyEmpty()
                ui?.dismissLoadingDialog()
            }

            override fun onCodeFailure(code: Int) {
                super.onCodeFailure(code)
                ToastUtils.toastShort("添加失败")
                ui?.dismissLoadingDialog()
            }

            override fun onFailure(t: Throwable) {
                super.onFailure(t)
                ToastUtils.toastShort("添加失败")
                ui?.dismissLoadingDialog()
            }

            override fun onNetworkError() {
                super.onNetworkError()
                ToastUtils.toastShort("添加失败")
                ui?.dismissLoadingDialog()
            }

            override fun onSuccess(data: String?) {
                super.onSuccess(data)
                ToastUtils.toastShort("添加成功")
                ui?.addSuccess(bean)
                ui?.dismissLoadingDialog()
            }
        })
    }

}
