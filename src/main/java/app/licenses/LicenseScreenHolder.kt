/*
 * Holds a composable content lambda, for an animated-visibility scope, that always shows
 * ErrorScreen.
 */
package app.licenses

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable

object LicenseScreenHolder {
    val contentLambda: (@Composable AnimatedVisibilityScope.() -> Unit) = {
        ErrorScreen()
    }
}
