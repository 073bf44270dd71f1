/*
 * Runs a QR code scan screen through ZXing's IntentIntegrator. action starts the scan with this
 * activity as the capture screen, and the result comes back to the caller under request code
 * SCAN_CODE. onCreate sets up the layout, wraps the decorated barcode view in a ScanCaptureManager
 * and starts decoding. The lifecycle, permission and state-saving callbacks are then handed on to
 * that manager, so it has to be created in onCreate before any of them run.
 */
package com.peltelor.thirdplatform.scan

import android.app.Activity
import android.os.Bundle
import android.view.KeyEvent
import com.alibaba.android.arouter.facade.annotation.Route
import com.google.zxing.integration.android.IntentIntegrator
import com.peltelor.architecture.base.BaseActivity
import com.peltelor.core.widget.TopView
import com.peltelor.thirdplatform.R

@Route(path = "/barcode/scan")
class ScanActivity : BaseActivity() {

    companion object {
        const val SCAN_CODE = 1

        /**
         * The caller's activity goes straight to IntentIntegrator, which starts the scan from it
         * and receives the result with SCAN_CODE.
         */
        fun action(activity: Activity?) {
            // Only QR codes are accepted, camera 0 is used, there is no beep, and the scanned
            // barcode image is kept with the result.
            IntentIntegrator(activity)
                .setDesiredBarcodeFormats(IntentIntegrator.QR_CODE)
                .setRequestCode(SCAN_CODE)
                .setPrompt("请对准二维码")
                .setCameraId(0)
                .setBeepEnabled(false)
                .setBarcodeImageEnabled(true)
                .setCaptureActivity(ScanActivity::class.java)
                .initiateScan()
        }
    }

    private var barcodeScannerView: ScanDecoratedBarcodeView? = null

    private var capture: ScanCaptureManager? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.thirdplatform_activity_custom_scan)

        (findViewById<TopView>(R.id.top_view))
            .setLeftImageClickListener {
                finishActivity()
            }

        barcodeScannerView = findViewById<ScanDecoratedBarcodeView>(R.id.dbv_custom)

        capture = ScanCaptureManager(this, barcodeScannerView)
        // The options set in action are read back from the launching intent, and any saved state
        // is restored, before decoding begins.
        capture?.initializeFromIntent(intent, savedInstanceState)
        capture?.decode()
    }

    override fun onDestroy() {
        super.onDestroy()
        capture?.onDestroy()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // The scanner view gets each key event first, and the default handling runs only if the
        // view does not consume it; the !! relies on onCreate having set the view.
        return barcodeScannerView!!.onKeyDown(keyCode, event) || super.onKeyDown(keyCode, event)
    }

    override fun onPause() {
        super.onPause()
        capture?.onPause()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        capture?.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    override fun onResume() {
        super.onResume()
        capture?.onResume()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        capture?.onSaveInstanceState(outState)
    }
}
