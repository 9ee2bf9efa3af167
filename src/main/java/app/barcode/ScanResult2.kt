/*
 * The two choices TryAgainSheet offers, published through ScannerViewModel.
 */
package app.barcode

sealed class ScanResult2 {
    object Dismiss : ScanResult2()
    object Retry : ScanResult2()
}
