package app.theme

import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable

/**
 * The app's theme around a Compose screen shown inside a view (a bottom sheet's ComposeView).
 */
@Composable
fun Theme(content: @Composable () -> Unit) {
    MaterialTheme(content = content)
}
