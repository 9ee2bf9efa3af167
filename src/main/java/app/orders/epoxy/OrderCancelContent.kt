/*
 * Lays out the cancelled-order card as a centered, padded column: a title, two subtitle lines, a
 * banner with the fixed processing message, a fixed info line and then the caller's terms text.
 * Only the terms text reacts to taps. A tap is matched to a string annotation, and that
 * annotation's item is passed to onTosTextClick.
 */
package app.orders.epoxy

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.ClickableText
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.unit.dp
import app.fonts.AppColors
import app.ui.style.TextStyles
import nz.co.ixletro.android.pickup.R

@Composable
fun OrderCancelContent(
    tosText: AnnotatedString,
    onTosTextClick: (String) -> Unit,
    title: String,
    subtitle1: String,
    subtitle2: String,
) {
    Column(
        modifier = Modifier
            .padding(16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = title,
            style = TextStyles.labelLarge,
        )
        // 6dp separates the three header lines; 24dp separates the larger sections below.
        Spacer(modifier = Modifier.height(6.dp))
        Text(
            text = subtitle1,
            style = TextStyles.bodyMedium,
        )
        Spacer(modifier = Modifier.height(6.dp))
        Text(
            text = subtitle2,
            style = TextStyles.bodyMedium,
        )
        Spacer(modifier = Modifier.height(24.dp))
        // background comes before padding in the chain, so the 16dp padding sits inside the
        // rounded 4dp background.
        Text(
            modifier = Modifier
                .background(AppColors.bannerBackground, RoundedCornerShape(4.dp))
                .padding(16.dp),
            text = stringResource(R.string.order_cancellation_processing),
            color = AppColors.bannerText,
            style = TextStyles.headlineSmall
        )
        Spacer(modifier = Modifier.height(24.dp))
        Text(
            text = stringResource(R.string.order_cancel_info_text_1_nb),
            style = TextStyles.titleSmall
        )
        Spacer(modifier = Modifier.height(24.dp))
        // offset is the index of the tapped character, and the query for offset..offset returns
        // the annotations covering it. If there are none the tap is ignored, and if there are
        // several only the first is used. The annotation's tag is not checked.
        ClickableText(
            text = tosText,
            style = TextStyles.titleSmall,
            onClick = { offset ->
                // We check if there is a string annotation attached to the text at the clicked position
                tosText.getStringAnnotations(
                    start = offset,
                    end = offset
                )
                    .firstOrNull()?.let { annotation ->
                        onTosTextClick(annotation.item)
                    }
            }
        )
    }
}
