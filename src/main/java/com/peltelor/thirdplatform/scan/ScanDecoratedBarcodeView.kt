/*
 * Scan-screen viewfinder that adds nothing to DecoratedBarcodeView; each constructor passes its
 * arguments straight to the matching superclass constructor, as code or layout inflation calls it.
 */
package com.peltelor.thirdplatform.scan

import android.content.Context
import android.util.AttributeSet
import com.journeyapps.barcodescanner.DecoratedBarcodeView

/**
 * 扫码界面的取景视图
 */
class ScanDecoratedBarcodeView : DecoratedBarcodeView {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)
}
