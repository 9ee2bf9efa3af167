/*
 * Renders a single centered line of text inside a column. The column fills the available width and
 * takes only the height that the text needs.
 */
package receipt.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

@Composable
fun renderText( modifier: Modifier=Modifier,
                text: String) {
    Column(
        modifier = modifier
            .fillMaxWidth()
            .wrapContentHeight()
    ) {
        // The text wraps to its own size and gets 8dp of padding above and below.
        Text(
            text = text,
            modifier = Modifier.wrapContentSize().padding(top = 8.dp, bottom = 8.dp),
            textAlign = TextAlign.Center
        )  // Add padding
    }
}
