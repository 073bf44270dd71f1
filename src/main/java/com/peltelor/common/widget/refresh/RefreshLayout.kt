/*
 * Subclass of SmartRefreshLayout; both constructors hand their arguments to the parent first and
 * then call the private initView with the same context and attributes.
 */
package com.peltelor.common.widget.refresh

import android.content.Context
import android.util.AttributeSet

import com.scwang.smart.refresh.layout.SmartRefreshLayout

/**
 * SmartRefreshLayout的二次封装
 */
class RefreshLayout : SmartRefreshLayout {

    constructor(context: Context?):super(context){
        initView(context,null)
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        initView(context,attrs)
    }

    private fun initView(context: Context?, attrs: AttributeSet?) {

    }
}
