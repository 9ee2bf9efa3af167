/*
 * Draws a feedback card on a rounded alabaster background, with the details' description shown
 * through LinkText and a tappable feedback label under it. Taps on the label go straight to
 * onShareFeedbackClicked, and the section keeps no state of its own.
 */
package receipt.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.boost.ui.LinkText
import app.boost.ui.editableLabel
import app.fonts.AppColors
import nz.co.ixletro.android.pickup.R
import nz.co.ixletro.clickcollect.common.data.model.VoiceOfCustomerDetails

@Composable
fun voiceOfCustomerSection(
    modifier: Modifier = Modifier,
    voiceOfCustomerDetails: VoiceOfCustomerDetails,
    onShareFeedbackClicked: () -> Unit
) {
    // The background and the clip use the same 8dp rounded shape. Padding is applied last, so it
    // insets the children inside the card without shrinking the drawn background.
    Column(
        modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .background(colorResource(R.color.alabaster), RoundedCornerShape(8.dp))
            .clip(RoundedCornerShape(8.dp))
            .padding(start = 16.dp, top = 12.dp, end = 16.dp, bottom = 16.dp),
        horizontalAlignment = Alignment.Start,
        verticalArrangement = Arrangement.Top
    ) {
        // The 8dp bottom padding keeps the description apart from the feedback label below it.
        LinkText(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight()
                .padding(bottom = 8.dp),
            text = voiceOfCustomerDetails.description,
            textAppearance = R.style.TypeBodyStyle
        )
        // The label adds no spacing of its own, so the column's 16dp bottom padding sets its
        // distance from the card edge.
        editableLabel(
            modifier = Modifier.fillMaxWidth(),
            text = stringResource(R.string.receipt_details_share_your_feedback),
            textColor = AppColors.Link,
            onClick = onShareFeedbackClicked
        )
    }
}
