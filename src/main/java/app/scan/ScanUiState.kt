/*
 * Lists the scan screen's states, from scanning and lookup outcomes to flash, scan-enabled and
 * tooltip changes. Most stateless cases are singletons, but Scanning and Unrecognised are classes,
 * so each instance is a distinct value.
 */
package app.scan

import nz.co.ixletro.clickcollect.common.data.model.ArticleBarcode

sealed class ScanUiState {
    object Ready : ScanUiState()
    object Cancelled : ScanUiState()
    object Offline : ScanUiState()
    class Scanning : ScanUiState()
    object Searching : ScanUiState()
    class ArticleFound(barcode: String, val article: ArticleBarcode) : ScanUiState()
    object LookupError : ScanUiState()
    object Loading : ScanUiState()
    class Unrecognised : ScanUiState()
    class ScanStatus(val enabled: Boolean) : ScanUiState()
    class FlashToggled(val on: Boolean) : ScanUiState()
    object TooltipTimeout : ScanUiState()
    object TooltipShown : ScanUiState()
    object TooltipHidden : ScanUiState()
}
