/*
 * Draws a full-width column with an alabaster rounded background. The details' header is centred
 * above the details' content, and the content is drawn by LinkText. The caller's modifier comes
 * first in the chain, followed by the fill, wrap, background and clip added here.
 */
package receipt.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.boost.ui.LinkText
import nz.co.ixletro.android.pickup.R
import nz.co.ixletro.clickcollect.common.data.model.MobileTopUpDetails

/**
 * Renders the Mobile Top Up content and uses the `content` of the
 * [MobileTopUpDetails].
 *
 * ```
 * ┌-------------------------------------┐
 * ¦            Mobile Top-Up            ¦
 * ¦_____________________________________¦
 * ¦Content text with links.             ¦
 * ¦_____________________________________¦
 * └-------------------------------------┘
 * ```
 */
@Composable
fun renderMobileTopUp(
    modifier: Modifier = Modifier,
    mobileTopUpDetails: MobileTopUpDetails
) {
    // One 8 dp rounded shape is used for both the background fill and the clip, so the painted
    // corners and the clipped content edges line up.
    val background = RoundedCornerShape(8.dp)

    Column(
        modifier = modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .background(
                colorResource(R.color.alabaster),
                shape = background
            )
            .clip(background),
        horizontalAlignment = Alignment.Start
    ) {

        // The header fills the full width, so centre alignment places it in the middle of the
        // card; its 8 dp bottom padding separates it from the content.
        Text(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight()
                .padding(bottom = 8.dp),
            text = mobileTopUpDetails.header,
            textAlign = TextAlign.Center
        )

        LinkText(
            modifier = Modifier.fillMaxWidth().wrapContentHeight(),
            text = mobileTopUpDetails.content
        )
    }
}
