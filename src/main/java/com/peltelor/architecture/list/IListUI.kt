package com.peltelor.architecture.list

import com.peltelor.architecture.mvp.IUI
import com.peltelor.architecture.recycler.BaseRecyclerAdapter
import com.peltelor.core.emptyview.IEmptyViewManager

interface IListUI<T> : IUI {

    /**
     * A null adapter counts as zero items when the presenters pick empty views.
     */
    val adapter: BaseRecyclerAdapter<T>?

    val emptyViewManager: IEmptyViewManager?
}
