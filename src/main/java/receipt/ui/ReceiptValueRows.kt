package receipt.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import app.fonts.AppFonts
import nz.co.ixletro.clickcollect.common.data.model.EftDeclineDetails
import nz.co.ixletro.clickcollect.common.data.model.EftposDetails
import nz.co.ixletro.clickcollect.common.data.model.GiftCardDetails

private val valueStyle = TextStyle(
    fontSize = 16.sp,
    fontWeight = FontWeight.Normal,
    fontFamily = AppFonts.openSans
)

/** A label at the start and its value at the end of one row, as on the payment lines. */
@Composable
private fun valuePairRow(modifier: Modifier = Modifier, label: String, value: String) {
    Row(
        modifier = modifier.fillMaxWidth().wrapContentHeight(),
        horizontalArrangement = Arrangement.SpaceBetween
    ) {
        Text(text = label, textAlign = TextAlign.Start, style = valueStyle)
        Text(text = value, textAlign = TextAlign.End, style = valueStyle)
    }
}

/** An Eftpos line of two values: label, then amount. */
@Composable
fun showEftposDetails(details: EftposDetails, modifier: Modifier = Modifier) {
    valuePairRow(modifier, details.values[0], details.values[1])
}

/** A gift card line of two values: label, then amount. */
@Composable
fun showGiftCardDetails(details: GiftCardDetails, modifier: Modifier = Modifier) {
    valuePairRow(modifier, details.values[0], details.values[1])
}

/** Each declined Eftpos attempt, its lines one under the other. */
@Composable
fun showEftDeclineDetails(declines: List<EftDeclineDetails>, modifier: Modifier = Modifier) {
    Column(modifier = modifier.fillMaxWidth().wrapContentHeight()) {
        declines.forEach { decline ->
            decline.values.forEach { line ->
                Text(text = line, textAlign = TextAlign.Start, style = valueStyle)
            }
        }
    }
}
