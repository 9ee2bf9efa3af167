/*
 * A contract for one sign-in row: each implementation supplies a label and an icon, both read
 * during composition.
 */
package app.bottomsheet

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.painter.Painter

interface SignInOption {
    @Composable
    fun getLabel(): String

    @Composable
    fun getIcon(): Painter
}
