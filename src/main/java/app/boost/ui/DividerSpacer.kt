/*
 * Draws a full-width card with 8 dp rounded corners and 1 dp elevation, whose only content is an
 * empty 8 dp spacer.
 */
package app.boost.ui

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
fun spacedDivider(modifier: Modifier = Modifier) {
    Card(
        modifier = modifier.fillMaxWidth().wrapContentHeight(),
        shape = RoundedCornerShape(8.dp),
        elevation = 1.dp
    ) {
        // The spacer alone sets the card's height, because wrapContentHeight lets the card shrink
        // to its content.
        Spacer(modifier = Modifier.height(8.dp))
    }
}
