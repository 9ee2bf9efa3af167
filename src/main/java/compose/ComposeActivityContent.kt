package compose

import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.Composable

/**
 * Makes the given composable the content of this activity.
 */
fun ComponentActivity.ComposeActivityContent(content: @Composable () -> Unit) {
    setContent(content = content)
}
