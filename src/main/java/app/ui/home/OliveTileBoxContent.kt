/*
 * Draws the inside of the Olive tile on a BoxWithConstraints: a column with a muted caption and a
 * larger prompt line, and an 80dp image pinned to the box's bottom-end corner. Both children are
 * stacked in the same box, so the image overlaps the column's area. The prompt's width is
 * therefore cut from the box's maxWidth.
 */
package app.ui.home

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import nz.co.ixletro.android.pickup.R
import app.ui.style.TextStyles.bodyLarge
import app.ui.style.TextStyles.captionMuted

internal object OliveTileBoxContent {
    /**
     * The receiver is BoxWithConstraintsScope, which supplies maxWidth and align, so this lambda
     * has to be passed as the content of a BoxWithConstraints.
     */
    val instance: @Composable BoxWithConstraintsScope.() -> Unit = {
        val imageSize = 80.dp
        val horizontalPadding = 16.dp
        val verticalPadding = 4.dp
        // Text takes the space left beside the image
        val textWidth = maxWidth - imageSize - verticalPadding
        Column(
            modifier = Modifier,
            verticalArrangement = Arrangement.spacedBy(verticalPadding),
            horizontalAlignment = Alignment.Start,
        ) {
            Text(
                text = stringResource(R.string.have_a_question),
                modifier = Modifier
                    .padding(horizontal = horizontalPadding)
                    .padding(top = 12.dp),
                style = captionMuted,
            )
            // The width is set before the start padding, so the padding eats into it: with a
            // maxWidth of 300dp, textWidth is 300 - 80 - 4 = 216dp and the text itself gets 200dp.
            Text(
                text = stringResource(R.string.ask_olive),
                modifier = Modifier
                    .width(textWidth)
                    .padding(start = horizontalPadding)
                    .padding(bottom = 14.dp),
                style = bodyLarge,
            )
        }
        Image(
            painter = painterResource(R.drawable.img_olive_rebrand_redesign),
            contentDescription = null,
            modifier = Modifier
                .size(imageSize)
                .align(Alignment.BottomEnd),
        )
    }
}
