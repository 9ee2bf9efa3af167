/*
 * Wraps mobile top-up details as a receipt list entry rendered by renderMobileTopUp.
 */
package app.receipt

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import nz.co.ixletro.clickcollect.common.data.model.MobileTopUpDetails
import receipt.ui.renderMobileTopUp

internal class MobileTopUpItem(
    private val details: MobileTopUpDetails
) : LazyItem {
    @Composable
    override fun LazyItemScope.Content() {
        // Adds 16dp above and below, more than the 4dp used for item rows, so the top-up block
        // stands apart.
        renderMobileTopUp(
            modifier = Modifier.padding(vertical = 16.dp),
            mobileTopUpDetails = details
        )
    }
}
