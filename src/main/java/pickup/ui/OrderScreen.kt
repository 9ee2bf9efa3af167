/*
 * Draws an app top bar as one horizontal row. From left to right it holds a back button or a fixed
 * gap, a title area that takes the leftover width, and an optional trolley button followed by a
 * trailing gap. Every visible part is read from a single AppTopBarUiState. Clicks go straight to
 * the two callbacks, so the caller decides what back and trolley taps do. StatusText draws text
 * titles as one ellipsized line.
 */
package pickup.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.fonts.AppColors
import app.fonts.TextStylePresets
import app.topbar.AppTopBarUiState
import app.topbar.TitleUiState
import coil.compose.AsyncImage
import nz.co.ixletro.android.pickup.R

@Composable
fun OrderScreen(
    state: AppTopBarUiState,
    modifier: Modifier = Modifier,
    onTrolleyClick: () -> Unit,
    onBackClick: () -> Unit
) {
    // defaultMinSize sets only a floor, so the bar is at least 56dp tall but can grow if a child
    // is taller; children are centred vertically.
    Row(
        modifier = modifier
            .defaultMinSize(minHeight = 56.dp)
            .fillMaxWidth()
            .background(
                color = AppColors.topBarBackground,
                shape = RectangleShape
            ),
        verticalAlignment = Alignment.CenterVertically
    ) {

        // UI for top row back arrow if there's something to move back to
        if (state.showBackArrow) {
            // The icon's accessibility label comes from a string resource, so it follows the
            // device locale.
            IconButton(
                onClick = {
                    onBackClick()
                },
                content = {
                    Icon(
                        painter = painterResource(id = R.drawable.ic_arrow_back_24px),
                        contentDescription = stringResource(R.string.text_back)
                    )
                }
            )
        } else {
            // Keeps the title 16dp from the left edge when no back arrow is shown.
            Spacer(
                modifier = Modifier
                    .width(16.dp)
            )
        }

        // UI for title(s)
        Box(
            modifier = Modifier
                .weight(1f),

            contentAlignment = Alignment.TopStart
        ) {
            // The enclosing Box has weight 1f, so it fills whatever width the fixed-size items
            // leave and pushes the trolley to the right end; the title variant is chosen by its
            // type.
            when (val title = state.titleUiState) {
                is TitleUiState.ImageRes -> {
                    // Inside the 48dp square, 4dp of vertical padding leaves 40dp for the image,
                    // and Crop fills that space by trimming overflow.
                    Image(
                        painter = painterResource(id = title.resource),
                        contentDescription = null,
                        modifier = Modifier.size(48.dp).padding(vertical = 4.dp),
                        contentScale = ContentScale.Crop
                    )
                }

                is TitleUiState.TextString -> {
                    StatusText(title.text)
                }

                is TitleUiState.TextStringRes -> {
                    // The resource id is resolved during composition, so the title follows the
                    // current configuration.
                    StatusText(stringResource(title.textRes))
                }

                is TitleUiState.ImageUrl -> {
                    // Unlike ImageRes, no padding is applied here, so the loaded image uses the
                    // full 48dp.
                    AsyncImage(
                        model = title.url,
                        modifier = Modifier.size(48.dp),
                        contentDescription = null
                    )
                }

                // A null title leaves the weighted Box empty, so the trolley keeps its position.
                null -> { } // do nothing, intentionally hidden
                else -> { }
            }
        }

        // This gap stays even when the trolley is hidden.
        Spacer(
            modifier = Modifier
                .width(16.dp)
        )

        // UI for trolley
        if (!state.trolleyUiState.isHidden) {
            // The accessibility description is the state's amountString, not the item count.
            TrolleyButton(
                count = state.trolleyUiState.itemCount,
                contentDescription = state.trolleyUiState.amountString,
                isLoading = state.trolleyUiState.isLoading,
                onClick = onTrolleyClick
            )
        }

        // Trailing 16dp margin after the trolley.
        Spacer(
            modifier = Modifier
                .width(16.dp)
        )
    }
}

@Composable
fun StatusText(
    text: String,
    modifier: Modifier = Modifier
) {
    // Because it is limited to one line with no soft wrapping, a long title is cut off with an
    // ellipsis instead of making the bar taller.
    Text(
        modifier = modifier,
        text = text,
        color = AppColors.titleText,
        overflow = TextOverflow.Ellipsis,
        softWrap = false,
        maxLines = 1,
        style = TextStylePresets.textStylePreset46
    )
}
