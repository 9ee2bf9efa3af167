/*
 * Immutable state read by BelvoRoContent; its defaults show a full-screen overlay and no
 * preference cards.
 */
package app.receipt2

import nz.co.ixletro.clickcollect.main.belvoro.WappleState

data class BelvoRoUiState(
    val isContentVisible: Boolean = false,
    val receiptPreferenceType: ProgressStyle = ProgressStyle.LargeStyle,
    val wappleState: WappleState = WappleState.WAPPLE_ONLY,
    val uiError: BelvoRoViewState? = null,
)
