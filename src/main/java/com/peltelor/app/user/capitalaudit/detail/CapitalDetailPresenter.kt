/*
 * Drives the capital detail screen. requestList loads paged CapitalDetailItemBean records into the
 * UI's adapter, and deleteGoods and editPrice send single-item changes through UserService. Each
 * call is registered with addCallToCache before it is enqueued, and results arrive through
 * HttpCallback overrides. List results reset the adapter on the first page and are appended on
 * later pages, then reported through onRefreshCompleted. The change calls show a toast with the
 * outcome, notify the UI on success and dismiss the loading dialog on every callback path.
 */
package com.peltelor.app.user.capitalaudit.detail

import com.peltelor.app.user.UserService
import com.peltelor.app.user.bean.BeanBaseCapitalDetail
import com.peltelor.app.user.bean.CapitalDetailItemBean
import com.peltelor.architecture.recycler.BaseRecyclerPresenter
import com.peltelor.core.toast.ToastUtils
import com.peltelor.customer.api.callback.HttpCallback
import com.peltelor.customer.api.factory.ServiceFactory
import com.peltelor.customer.api.response.PagingData

import java.util.ArrayList

/**
 * 资产详情Presenter
 **/
class CapitalDetailPresenter : BaseRecyclerPresenter<BeanBaseCapitalDetail, ICapitalDetailUI>() {

    /**
     * 删除商品
     */
    fun deleteGoods(bean: CapitalDetailItemBean) {
        // Deletes by the bean's id. The same bean object is handed back to deleteSuccess so the UI
        // can remove it.
        val call =
            ServiceFactory.getApiService(UserService::class.java).deleteGoods(bean.id)
        addCallToCache(call)
        // All four failure callbacks show the same failure toast and close the dialog. getUI() is
        // null-checked, so a detached UI only misses the dialog call.
        call.enqueue(object : HttpCallback<String>(false, true) {

            override fun onBodyEmpty() {
                super.onBodyEmpty()
                ToastUtils.toastShort("删除失败")
                getUI()?.dismissLoadingDialog()
            }

            override fun onCodeFailure(code: Int) {
                super.onCodeFailure(code)
                ToastUtils.toastShort("删除失败")
                getUI()?.dismissLoadingDialog()
            }

            override fun onFailure(t: Throwable) {
                super.onFailure(t)
                ToastUtils.toastShort("删除失败")
                getUI()?.dismissLoadingDialog()
            }

            override fun onNetworkError() {
                super.onNetworkError()
                ToastUtils.toastShort("删除失败")
                getUI()?.dismissLoadingDialog()
            }

            // deleteSuccess runs before the dialog is dismissed, and the response body is not
            // read.
            override fun onSuccess(data: String?) {
                super.onSuccess(data)
                ToastUtils.toastShort("删除成功")
                getUI()?.deleteSuccess(bean)
                getUI()?.dismissLoadingDialog()
            }
        })
    }

    /**
     * 编辑价格
     */
    fun editPrice(index: Int, price: String, bean: CapitalDetailItemBean) {
        // Sends the price string unparsed. index and price are passed back unchanged to
        // editSuccess so the UI can update that row.
        val call =
            ServiceFactory.getApiService(UserService::class.java).editPrice(price, bean.id)
        addCallToCache(call)
        call.enqueue(object : HttpCallback<String>(false, true) {

            override fun onBodyEmpty() {
                super.onBodyEmpty()
                ToastUtils.toastShort("修改失败")
                getUI()?.dismissLoadingDialog()
            }

            override fun onCodeFailure(code: Int) {
                super.onCodeFailure(code)
                ToastUtils.toastShort("修改失败")
                getUI()?.dismissLoadingDialog()
            }

            override fun onFailure(t: Throwable) {
                super.onFailure(t)
                ToastUtils.toastShort("修改失败")
                getUI()?.dismissLoadingDialog()
            }

            override fun onNetworkError() {
                super.onNetworkError()
                ToastUtils.toastShort("修改失败")
                getUI()?.dismissLoadingDialog()
            }

            override fun onSuccess(data: String?) {
                super.onSuccess(data)
                ToastUtils.toastShort("修改成功")
                getUI()?.editSuccess(bean, index, price)
                getUI()?.dismissLoadingDialog()
            }
        })
    }

    override fun requestList(page: Int, pageSize: Int) {
        // The loading dialog is shown only when the base class's needShowLoadingDialog allows it
        // for this page.
        if (needShowLoadingDialog(page)) {
            getUI()?.showLoadingDialog(true)
        }
        val call =
            ServiceFactory.getApiService(UserService::class.java).getCapitalDetailList(page, pageSize)
        addCallToCache(call)
        call.enqueue(object : HttpCallback<PagingData<CapitalDetailItemBean>?>(true, true) {

            override fun onSuccess(data: PagingData<CapitalDetailItemBean>?) {
                // Every list callback returns early once the UI is destroyed, so no view or
                // adapter is touched afterwards.
                if (isUIDestroyed) {
                    return
                }
                getUI()?.dismissLoadingDialog()
                // A null body or null records becomes an empty list, so a first-page result can
                // still clear the adapter.
                val records = (data?.records ?: ArrayList<CapitalDetailItemBean>()) as ArrayList<BeanBaseCapitalDetail>
                // PAGE_FIRST replaces the whole list, and any other page appends to it.
                if (page == PAGE_FIRST) {
                    getUI().adapter?.resetList(records)
                } else {
                    getUI().adapter?.addList(records)
                }
                // Passes success and data?.total to isNoMoreData so the base presenter can decide
                // whether further pages are requested.
                onRefreshCompleted(page, true, isNoMoreData(true, data?.total), false)
            }

            override fun onCodeFailure(code: Int) {
                if (isUIDestroyed) {
                    return
                }
                getUI().dismissLoadingDialog()
                // Failure paths report an unsuccessful refresh with total 0. Only onFailure, which
                // handles a thrown error, passes true as the last argument.
                onRefreshCompleted(page, false, isNoMoreData(false, 0), false)
            }

            override fun onFailure(t: Throwable) {
                if (isUIDestroyed) {
                    return
                }
                getUI().dismissLoadingDialog()
                onRefreshCompleted(page, false, isNoMoreData(false, 0), true)
            }

            override fun onNetworkError() {
                if (isUIDestroyed) {
                    return
                }
                getUI().dismissLoadingDialog()
                onRefreshCompleted(page, false, isNoMoreData(false, 0), false)
            }

            override fun onBodyEmpty() {
                if (isUIDestroyed) {
                    return
                }
                getUI().dismissLoadingDialog()
                onRefreshCompleted(page, false, isNoMoreData(false, 0), false)
            }
        })
    }

}
