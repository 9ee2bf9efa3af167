/*
 * Runs on-device ML Kit barcode detection for a BarcodeScanner2 pipeline and publishes the
 * outcomes as BarcodeScanState. detectInImage passes each InputImage to one ML Kit client built in
 * init. onSuccess reduces a frame's result list to a single state and pushes it into the shared
 * flow supplied by the caller, which is also the route that carries results back to the screen.
 * stop releases the client, so detection must not continue afterwards.
 */
package app.barcode

import app.scan.BarcodeScanViewModel
import app.scan.BarcodeScanner2
import com.google.android.gms.tasks.Task
import com.google.mlkit.vision.barcode.Barcode
import com.google.mlkit.vision.barcode.BarcodeScanner
import com.google.mlkit.vision.barcode.BarcodeScannerOptions
import com.google.mlkit.vision.barcode.BarcodeScanning
import com.google.mlkit.vision.common.InputImage
import kotlinx.coroutines.flow.MutableSharedFlow
import logging.Logger2
import java.io.IOException

/**
 * Detects barcodes with the on-device ML Kit Barcode Scanning Model.
 */
class BarcodeScannerProcessor(
        observer: MutableSharedFlow<BarcodeScanState>,
        private val workflowModel: BarcodeScanViewModel
    ) :
    BarcodeScanner2<List<Barcode>>() {

    private val observer: MutableSharedFlow<BarcodeScanState> = observer

    private val barcodeScanner: BarcodeScanner

    init {
        isEnabled = true
        // Only these linear formats are decoded; a QR or other 2D code in the frame yields no
        // result and is reported as Idle.
        val options =
                BarcodeScannerOptions.Builder()
                        .setBarcodeFormats(
                                Barcode.FORMAT_CODE_39,
                                Barcode.FORMAT_CODE_93,
                                Barcode.FORMAT_CODE_128,
                                Barcode.FORMAT_EAN_13,
                                Barcode.FORMAT_EAN_8,
                                Barcode.FORMAT_UPC_A,
                                Barcode.FORMAT_UPC_E,
                                Barcode.FORMAT_ITF,
                                Barcode.FORMAT_CODABAR
                        )
                        .build()
        // The client is created once per processor and held until stop closes it.
        barcodeScanner = BarcodeScanning.getClient(options)
    }

    override fun detectInImage(image: InputImage): Task<List<Barcode>> = barcodeScanner.process(image)

    /**
     * Reported only while the camera preview runs (the view model's pendingLookup): the first
     * barcode with a value as Detected, a frame with none as Idle.
     */
    override fun onSuccess(results: List<Barcode>) {
        if (!workflowModel.pendingLookup) return
        // Barcodes whose rawValue is null are skipped. For example, [no value, "9400"] gives
        // Detected("9400"), while an empty list gives null and therefore Idle.
        val barcode = results.firstNotNullOfOrNull { it.rawValue }
        // tryEmit never suspends the callback; its Boolean result is ignored, so a state that
        // cannot be buffered at once is not delivered.
        observer.tryEmit(if (barcode != null) BarcodeScanState.Detected(barcode) else BarcodeScanState.Idle)
    }

    override fun stop() {
         try {
            barcodeScanner.close()
        } catch (e: IOException) {
            // A close failure is only logged, so stop always returns normally.
            Logger2.d(e, "Failed to close barcode detector!")
        }
    }
}
