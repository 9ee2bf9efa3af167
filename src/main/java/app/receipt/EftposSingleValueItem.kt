/*
 * Renders an eftpos entry that carries a single value as centred, semibold, widely letter-spaced
 * secondary text in AppFonts.openSans.
 */
package app.receipt

import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import nz.co.ixletro.clickcollect.common.data.model.EftposDetails
import app.fonts.AppColors
import app.fonts.AppFonts

@Composable
internal fun LazyItemScope.EftposSingleValueItem(
    eftposDetails: EftposDetails,
) {
    // first() throws on an empty values list; ReceiptContent only adds this item when values has
    // exactly one element, so that element is the whole text.
    val text = eftposDetails.values.first()
    Text(
        text = text,
        modifier = Modifier
            .wrapContentSize(Alignment.Center),
        style = TextStyle(
            color = AppColors.secondaryText,
            fontSize = 13.sp,
            fontWeight = FontWeight.SemiBold,
            fontFamily = AppFonts.openSans,
            letterSpacing = 3.sp,
        ),
    )
}
