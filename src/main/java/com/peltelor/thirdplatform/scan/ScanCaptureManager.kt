package com.peltelor.thirdplatform.scan

import android.app.Activity
import com.journeyapps.barcodescanner.CaptureManager

/**
 * 扫码界面的解码管理
 */
class ScanCaptureManager(activity: Activity, barcodeView: ScanDecoratedBarcodeView?) :
    CaptureManager(activity, barcodeView)
