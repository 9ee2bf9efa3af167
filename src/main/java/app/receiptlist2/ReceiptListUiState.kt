/*
 * Immutable screen state whose defaults give an enabled, idle screen with no receipts and no
 * banner. Changes are made through copy.
 */
package app.receiptlist2

import nz.co.ixletro.clickcollect.common.data.model.ReceiptListItem

data class ReceiptListUiState(
    val isFeatureEnabled: Boolean = true,
    val isLoading: Boolean = false,
    val isRefreshing: Boolean = false,
    val isError: Boolean = false,
    val showReceiptPreferenceBanner: Boolean = false,
    val receiptListItems: List<ReceiptListItem> = listOf(),
)
