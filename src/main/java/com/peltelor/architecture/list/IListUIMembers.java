package com.peltelor.architecture.list;

import com.peltelor.architecture.recycler.BaseRecyclerAdapter;
import com.peltelor.core.emptyview.IEmptyViewManager;

/**
 * The members of IListUI, declared in Java so Kotlin reads them both as getAdapter() and as the
 * property adapter, and implementors override them as functions.
 */
public interface IListUIMembers<T> {

    /**
     * A null adapter counts as zero items when the presenters pick empty views.
     */
    BaseRecyclerAdapter<T> getAdapter();

    IEmptyViewManager getEmptyViewManager();
}
