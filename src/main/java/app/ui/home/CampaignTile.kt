/*
 * Lays out a home campaign card. TaggedContent supplies the coloured, tagged and optionally
 * clickable frame. Inside it, a row puts a weighted text column before a square image slot the
 * height of the card.
 */
package app.ui.home

import androidx.annotation.DrawableRes
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import app.ui.style.TextStyles
import coil.compose.AsyncImage

/**
 * A campaign tile: title and optional body beside an image (a remote URL, or a drawable for the
 * built-in tiles). Without onClick the tile is not clickable.
 */
@Composable
fun CampaignTile(
    titleText: String,
    titleTextColour: Color,
    modifier: Modifier = Modifier,
    bodyText: String? = null,
    bodyTextColour: Color? = null,
    backgroundColour: Color,
    imageBackgroundColour: Color? = null,
    imageUrl: String? = null,
    @DrawableRes imageRes: Int? = null,
    imageScalingType: ContentScale? = null,
    imagePadding: Int = 0,
    viewIndex: Int = 0,
    onClick: (() -> Unit)? = null,
) {
    // The content description joins title and body with a full stop, so "Sale" with body "Ends
    // soon" reads "Sale. Ends soon", and with no body it is just "Sale".
    TaggedContent(
        color = backgroundColour,
        testTagId = "homeTileCampaign$viewIndex",
        modifier = modifier.fillMaxWidth(),
        width = LayoutDimens.cardHeight,
        onClick = onClick,
        contentDescription = listOfNotNull(titleText, bodyText).joinToString(". "),
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            // Weight 1 gives the text all the width the image leaves, so long text wraps instead
            // of pushing the image out.
            Column(
                modifier = Modifier.weight(1f).padding(16.dp),
                verticalArrangement = Arrangement.spacedBy(4.dp),
            ) {
                Text(text = titleText, color = titleTextColour, style = TextStyles.titleMedium)
                if (bodyText != null) {
                    // A body without its own colour uses the title colour.
                    Text(text = bodyText, color = bodyTextColour ?: titleTextColour, style = TextStyles.bodySmall)
                }
            }
            // A URL wins over a drawable when both are given; Coil's AsyncImage loads either kind
            // of model.
            val image: Any? = imageUrl ?: imageRes
            // With neither a URL nor a drawable, no image is drawn and the text column fills the
            // row.
            if (image != null) {
                // The image is a square of the card height. Background is applied before padding,
                // so the padded margin is also filled with the image background colour.
                AsyncImage(
                    model = image,
                    contentDescription = null,
                    contentScale = imageScalingType ?: ContentScale.Fit,
                    modifier = Modifier
                        .size(LayoutDimens.cardHeight)
                        .background(imageBackgroundColour ?: Color.Transparent)
                        .padding(imagePadding.dp),
                )
            }
        }
    }
}
