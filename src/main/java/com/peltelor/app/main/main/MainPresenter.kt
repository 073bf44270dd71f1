/*
 * Presenter for IMainUI views; it holds one private timestamp field and adds no behaviour.
 */
package com.peltelor.app.main.main

import com.peltelor.architecture.mvp.BasePresenter

class MainPresenter :BasePresenter<IMainUI>() {

    /**
     * 最近一次发送数量变更事件的时间
     */
    private var mPreviousSendCountChangeEvent: Long = 0

}
