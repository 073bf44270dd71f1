/*
 * Handler that calls autoScroll on its viewPager when it receives a message whose what equals
 * HANDLE_AUTO_SCROLL; it ignores other messages and a null viewPager.
 */
package com.peltelor.core.banner

import android.os.Handler
import android.os.Message

class AutoScrollHandler : Handler {
    companion object {
        const val HANDLE_AUTO_SCROLL = 0X1001
    }

    var viewPager: AutoScrollViewPager?

    constructor(viewPager: AutoScrollViewPager?){
        this.viewPager = viewPager
    }

    override fun handleMessage(msg: Message?) {
        when(msg?.what){
            HANDLE_AUTO_SCROLL->{
                viewPager?.autoScroll()
            }
        }
    }

}
