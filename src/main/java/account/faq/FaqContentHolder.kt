/*
 * Holds a shared composable lambda that always renders ErrorState inside an animated visibility
 * scope.
 */
package account.faq

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable

object FaqContentHolder {
    val composableContent: @Composable AnimatedVisibilityScope.() -> Unit = {
        ErrorState()
    }
}
