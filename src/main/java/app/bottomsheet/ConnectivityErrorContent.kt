/*
 * Draws a static connectivity-error banner: a title above a body message, both from string
 * resources, in a full-width column on the connectivity background colour. It holds no state and
 * takes no callbacks. The caller controls only the outer modifier, and the fill, height and
 * background are added after it.
 */
package app.bottomsheet

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import nz.co.ixletro.android.pickup.R
import theme.ConnectivityBackgroundColor
import theme.ConnectivityTextColor
import theme.bodyTextStyle
import theme.titleTextStyle

@Composable
fun ConnectivityErrorContent(
    modifier: Modifier = Modifier
) {
    // Size modifiers come before background, so the rectangular fill covers the whole measured
    // column.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .background(ConnectivityBackgroundColor, RectangleShape),
    ) {

        // The title has no bottom padding and a smaller end inset (12dp) than the body. The gap
        // between the two texts therefore comes only from the body's 4dp top padding.
        Text(
            text = stringResource(R.string.connectivity_title),
            modifier = Modifier
                .wrapContentHeight()
                .fillMaxWidth()
                .padding(start = 24.dp, top = 24.dp, end = 12.dp),
            color = ConnectivityTextColor,
            textAlign = TextAlign.Start,
            style = titleTextStyle(),
        )

        // The body carries the banner's 24dp bottom inset, so removing or reordering it leaves the
        // title flush with the bottom edge.
        Text(
            text = stringResource(R.string.connectivity_body),
            modifier = Modifier
                .wrapContentHeight()
                .fillMaxWidth()
                .padding(start = 24.dp, top = 4.dp, bottom = 24.dp, end = 24.dp),
            color = ConnectivityTextColor,
            textAlign = TextAlign.Start,
            style = bodyTextStyle(),
        )
    }
}
