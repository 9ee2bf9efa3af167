/*
 * Wraps payment mode details as a receipt list entry rendered by renderPaymentMode.
 */
package app.receipt

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import nz.co.ixletro.clickcollect.common.data.model.PaymentModeDetails
import receipt.ui.renderPaymentMode

internal class PaymentModeItem(
    private val details: PaymentModeDetails
) : LazyItem {
    @Composable
    override fun LazyItemScope.Content() {
        // Padding is 8dp on top and explicitly 0dp below, so whatever follows sits directly under
        // the payment mode block.
        renderPaymentMode(
            modifier = Modifier.padding(top = 8.dp, bottom = 0.dp),
            paymentMode = details
        )
    }
}
