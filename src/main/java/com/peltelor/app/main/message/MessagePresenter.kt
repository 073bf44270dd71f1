/*
 * Loads one page of messages for an IMessageUI: requestList builds a paged call from
 * ServiceFactory's MainService, registers it with addCallToCache and enqueues it. Every outcome
 * first returns if the UI is destroyed, then dismisses the loading dialog and reports
 * onRefreshCompleted with the page, a success flag, the no-more-data result and a final flag. On
 * success, the first page replaces the adapter's contents and later pages are appended, and the
 * response total feeds isNoMoreData.
 */
package com.peltelor.app.main.message

import com.peltelor.app.main.MainService
import com.peltelor.app.main.bean.MessageListBean
import com.peltelor.architecture.recycler.BaseRecyclerPresenter
import com.peltelor.customer.api.callback.HttpCallback
import com.peltelor.customer.api.factory.ServiceFactory
import com.peltelor.customer.api.response.PagingData

/**
 * 消息P层接口实现，此处传入的泛型第一个是数据实体MessageListBean，第二个IMessageUI是 IRecyclerUI 的实现
 */
class MessagePresenter : BaseRecyclerPresenter<MessageListBean, IMessageUI>() {

    /**
     * 请求某页的消息列表，实现接口requestList
     */
    override fun requestList(page: Int, pageSize: Int) {
        val call = ServiceFactory.getApiService(MainService::class.java).getMsgListData(page, pageSize)

        //缓存接口请求，用于统一处理
        addCallToCache(call)
        // Each callback below captures the same page value, so a late response is still reported
        // against the page it asked for.
        call.enqueue(object : HttpCallback<PagingData<MessageListBean>>(true, true) {

            /**
             * 后台回包为空
             */
            override fun onBodyEmpty() {
                // The destroyed check comes before any getUI() call, so no view is touched once
                // the screen is gone.
                if (isUIDestroyed) {
                    return
                }
                getUI().dismissLoadingDialog()
                onRefreshCompleted(page, false, isNoMoreData(false, 0), false)
            }

            /**
             * 后台返回错误码
             * @param errorCode Int
             */
            override fun onCodeFailure(errorCode: Int) {
                if (isUIDestroyed) {
                    return
                }
                getUI().dismissLoadingDialog()
                onRefreshCompleted(page, false, isNoMoreData(false, 0), false)
            }

            /**
             * 解析失败或接口调用过程出现异常
             * @param t Throwable
             */
            override fun onFailure(t: Throwable) {
                if (isUIDestroyed) {
                    return
                }
                // Only this failure path passes true as the last argument of onRefreshCompleted;
                // the body-empty, error-code and network-error paths pass false.
                getUI().dismissLoadingDialog()
                //此处需指定加载中转圈圈消失，加载失败提示显示
                onRefreshCompleted(page, false, isNoMoreData(false, 0), true)
            }

            /**
             * 网络异常
             */
            override fun onNetworkError() {
                if (isUIDestroyed) {
                    return
                }
                getUI().dismissLoadingDialog()
                onRefreshCompleted(page, false, isNoMoreData(false, 0), false)
            }

            /**
             * 接口调用成功
             * @param data PagingData<MessageListBean>?
             */
            override fun onSuccess(data: PagingData<MessageListBean>?) {
                if (isUIDestroyed) {
                    return
                }
                getUI()?.dismissLoadingDialog()
                // Page PAGE_FIRST replaces the whole list so that loading from the start drops old
                // rows; any other page is appended below the rows already shown.
                if (page == PAGE_FIRST) {
                    getUI().getAdapter()?.resetList(data?.records)
                } else {
                    getUI().getAdapter()?.addList(data?.records)
                }
                // data?.total is null when the body is null, and it is passed to isNoMoreData as
                // it stands.
                onRefreshCompleted(page, true, isNoMoreData(true, data?.total), false)
            }

        })
    }
}
