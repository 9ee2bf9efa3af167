/*
 * Holds a composable AnimatedVisibility content lambda that renders ErrorContent inside the
 * animated scope.
 */
package privacy

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable

object ComposeLambdas {
    val ANIMATED_VISIBILITY_CONTENT:
        @Composable AnimatedVisibilityScope.() -> Unit = {
        ErrorContent()
    }
}
