/*
 * Shows cheque payment details as three centred lines: the description, then the account name,
 * then the invoice number. The last two lines are each inserted into a formatted string resource.
 * The column stacks the lines from the top. Each text only wraps its own size, so the centring
 * comes from the column's horizontal alignment.
 */
package receipt.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.material.Text
import androidx.compose.ui.Alignment
import nz.co.ixletro.clickcollect.common.data.model.ChequeDetails
import nz.co.ixletro.android.pickup.R

@Composable
fun ChequeSection(
    modifier: Modifier = Modifier,
    chequeDetails: ChequeDetails,
) {
    Column(
        modifier = modifier.fillMaxWidth().wrapContentHeight(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            modifier = Modifier.wrapContentSize(),
            text = chequeDetails.description
        )

        // stringResource substitutes accountName into the resource's format placeholder, so the
        // surrounding label wording lives in the resource.
        Text(
            modifier = Modifier.wrapContentSize(),
            text = stringResource(R.string.receipt_details_cheque_account_name, chequeDetails.accountName)
        )

        // The invoice number is formatted the same way through its own string resource.
        Text(
            modifier = Modifier.wrapContentSize(),
            text = stringResource(R.string.receipt_details_cheque_invoice_number, chequeDetails.invoiceNumber)
        )
    }
}
