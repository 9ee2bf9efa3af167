/*
 * Supplies the list's title item: a full-width text row that shows the view state's appVersion in
 * the shared textStyle, padded on the start, top and bottom but not the end.
 */
package about

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

fun AboutTitle(state: AboutViewState): @Composable LazyItemScope.() -> Unit = {
    Text(modifier = Modifier
        .fillMaxWidth()
        .padding(
            start = 16.dp,
            top = 24.dp,
            bottom = 24.dp
        ), text = state.appVersion, style = textStyle)
}
