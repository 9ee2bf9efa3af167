/*
 * Renders a receipt's top as a centered column: a logo picked from the logo type, then the header
 * details as lines of text. Every line reads straight from the passed details, so the caller owns
 * all content and nothing is held as state.
 */
package receipt.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import nz.co.ixletro.android.pickup.R
import nz.co.ixletro.clickcollect.common.data.model.ReceiptHeaderDetails
import nz.co.ixletro.clickcollect.common.data.model.ReceiptLogoTypeName

private val placeholderReceiptHeaderDetails =
	ReceiptHeaderDetails(
		store = "Sample Store Central",
		companyNumber = null,
		phone = "+1 555 0100",
		address = "somehwere",
		tax = "Tax invoice",
	)

@Composable
fun ReceiptHeader(modifier: Modifier = Modifier, receiptHeaderDetails: ReceiptHeaderDetails, receiptLogoTypeName: ReceiptLogoTypeName?) {
	Column(modifier = modifier.fillMaxWidth().wrapContentHeight(), horizontalAlignment = Alignment.CenterHorizontally) {
		val logo =
			when (receiptLogoTypeName) {
				// Only PHARMACY selects the pharmacy drawable; any other type, and a null type,
				// fall through to the store logo.
				ReceiptLogoTypeName.PHARMACY -> R.drawable.img_receipt_pharmacy_logo
				else -> R.drawable.img_receipt_store_logo
			}
		// Fit scales the logo to lie within the 150dp height while keeping its aspect ratio, with
		// 24dp above and 12dp below.
		Image(
			painter = painterResource(id = logo),
			contentDescription = "",
			modifier = Modifier.padding(top = 24.dp, bottom = 12.dp).height(150.dp).wrapContentHeight(),
			contentScale = ContentScale.Fit,
		)
		// The company-number line is left out entirely when it is null, so no blank row appears.
		if (receiptHeaderDetails.companyNumber != null) {
			Text(text = receiptHeaderDetails.companyNumber)
		}
		// Store and phone share one line joined by a single space, e.g. "Sample Store Central +1
		// 555 0100".
		Text(text = receiptHeaderDetails.store + " " + receiptHeaderDetails.phone, modifier = Modifier.wrapContentWidth())
		Text(text = receiptHeaderDetails.address, modifier = Modifier.wrapContentWidth())
		Text(text = receiptHeaderDetails.tax, modifier = Modifier.wrapContentWidth())
	}
}
