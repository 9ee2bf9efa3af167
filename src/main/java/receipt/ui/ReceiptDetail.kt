/*
 * Lays out a receipt summary in a ConstraintLayout: a formatted date and time line, the store
 * name, a total row, and a savings row shown only when the savings amount parses to a positive
 * number. Each Text is placed by a constraint object built from the reference of the element above
 * or beside it. The chain runs from the date to the store and then to the total label. The total
 * amount and savings label hang off the total label, and the savings amount hangs off its label.
 */
package receipt.ui

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import java.text.DateFormat
import java.text.NumberFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale
import nz.co.ixletro.android.pickup.R
import nz.co.ixletro.clickcollect.common.data.model.ReceiptDetailModel
import app.fonts.AppFonts.openSans as appFontFamily
import app.fonts.AppColors.statusGreen as contentPrimarySuccess
import app.fonts.TextStylePresets.textStylePreset02
import app.fonts.TextStylePresets.textStylePreset05
import app.fonts.TextStylePresets.textStylePreset08
import app.fonts.TextStylePresets.textStylePreset10

@Composable
fun ReceiptDetails(
    modifier: Modifier = Modifier,
    receiptDetailModel: ReceiptDetailModel
) {
    ConstraintLayout(modifier = modifier.fillMaxWidth().wrapContentHeight()) {
        // All six references are created on every composition, though the two savings ones are
        // attached only when the savings row renders.
        val (dateTime, store, totalLabel, total, savingsLabel, savings) = createRefs()
        val receiptDate = receiptDetailModel.receiptDate
        // Day names and AM/PM markers follow the device locale, while the savings parse below is
        // fixed to en-NZ.
        val dateFormat: DateFormat = SimpleDateFormat("EEEE dd/MM/yyyy", Locale.getDefault())
        val timeFormat: DateFormat = SimpleDateFormat("h:mma", Locale.getDefault())
        // Yields the weekday and day/month/year, the literal " at ", then hour, minutes and marker
        // with no space, such as 3:07PM.
        val formattedReceiptDate = dateFormat.format(receiptDate) + " at " + timeFormat.format(receiptDate)

        Text(
            modifier =
                modifier.wrapContentSize().constrainAs(dateTime, ParentStartConstraint),
            text = formattedReceiptDate,
            style = textStylePreset02
        )

        Text(
            text = receiptDetailModel.receiptDetails.headerDetails.store,
            modifier = modifier.wrapContentSize().constrainAs(store, StoreNameConstraint(dateTime)),
            style = textStylePreset05
        )

        Text(
            modifier = modifier.wrapContentSize().constrainAs(totalLabel, TotalLabelConstraint(store)),
            text = stringResource(id = R.string.total),
            style = textStylePreset08
        )

        Text(
            modifier = modifier.wrapContentSize().constrainAs(total, TotalAmountConstraint(totalLabel)),
            text = receiptDetailModel.receiptDetails.totalDetails.amount,
            style = textStylePreset10
        )

        // A missing or unparsable savings amount counts as no savings
        val savingsAmount = receiptDetailModel.receiptDetails.totalSavings?.amount
        val currencyFormat = NumberFormat.getCurrencyInstance(Locale("en", "NZ"))
        val parsedSavingsAmount = try {
            // An amount like "$2.50" parses to 2.5. An empty string, or text without the currency
            // prefix, throws ParseException and falls back to 0.0.
            currencyFormat.parse(savingsAmount ?: "")?.toDouble()
        } catch (e: ParseException) {
            null
        } ?: 0.0

        // Zero, negative and missing savings all skip both savings Texts.
        if (parsedSavingsAmount > 0) {
            Text(
                modifier = modifier.wrapContentSize().constrainAs(savingsLabel, SavingsLabelConstraint(totalLabel)),
                text = stringResource(id = R.string.total_savings),
                style = TextStyle(
                    fontSize = 16.sp,
                    color = contentPrimarySuccess
                )
            )

            // Shows the received string as is, not the parsed number.
            Text(
                text = receiptDetailModel.receiptDetails.totalSavings?.amount ?: "",
                modifier = modifier.wrapContentSize().constrainAs(savings, SavingsAmountConstraint(savingsLabel)),
                style = TextStyle(
                    fontSize = 16.sp,
                    color = contentPrimarySuccess,
                    fontWeight = FontWeight.Bold,
                    fontFamily = appFontFamily
                )
            )
        }
    }
}
