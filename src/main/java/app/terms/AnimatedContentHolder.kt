/*
 * Holds the AnimatedVisibility content lambda that renders the terms screen's error title and
 * description.
 */
package app.terms

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable

object AnimatedContentHolder {
    val animatedContent: @Composable (AnimatedVisibilityScope.() -> Unit) = {
        TermsComposables.errorContent()
    }
}
