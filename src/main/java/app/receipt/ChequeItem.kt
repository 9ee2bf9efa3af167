/*
 * Shows a receipt's cheque details as one lazy list item by passing them unchanged to
 * ChequeSection.
 */
package app.receipt

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import nz.co.ixletro.clickcollect.common.data.model.ChequeDetails
import receipt.ui.ChequeSection

@Composable
internal fun LazyItemScope.ChequeItem(
    chequeDetails: ChequeDetails,
) {
    ChequeSection(
        chequeDetails = chequeDetails,
    )
}
