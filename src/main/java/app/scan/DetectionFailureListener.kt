/*
 * Logs a failed barcode detection task's exception at debug level and swallows it instead of
 * rethrowing.
 */
package app.scan

import app.barcode.BarcodeScannerProcessor
import logging.Logger2
import com.google.android.gms.tasks.OnFailureListener

internal class DetectionFailureListener(private val owner: BarcodeScanner2<*>) : OnFailureListener {
    override fun onFailure(e: Exception) {
        owner as BarcodeScannerProcessor
        Logger2.d(e, "Barcode detection failed!")
    }
}
