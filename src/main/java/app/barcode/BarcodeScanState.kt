/*
 * Scan outcomes; BarcodeScannerProcessor emits Detected and Idle into its shared flow.
 */
package app.barcode

sealed class BarcodeScanState {
    class Detected(val barcode: String): BarcodeScanState()
    object NotFound: BarcodeScanState()
    object Idle : BarcodeScanState()
}
