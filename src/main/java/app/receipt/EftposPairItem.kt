/*
 * Renders an eftpos entry holding a pair of values by handing it straight to showEftposDetails.
 */
package app.receipt

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import nz.co.ixletro.clickcollect.common.data.model.EftposDetails
import receipt.ui.showEftposDetails

@Composable
internal fun LazyItemScope.EftposPairItem(
    eftposDetails: EftposDetails,
) {
    showEftposDetails(eftposDetails)
}
