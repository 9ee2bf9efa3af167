/*
 * Declares a single enum constant, ShowManualEntry, used as a result key.
 */
package nz.co.ixletro.clickcollect.scan

enum class LiveBarcodeScanningActivityResultKey {
    ShowManualEntry
}
