/*
 * Turns an optional click callback into a Modifier extension that makes the receiver clickable
 * without any visual press indication.
 */
package app.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier

class ClickableModifier(
    private val onClick: (() -> Unit)?,
) {
    @Composable
    operator fun Modifier.invoke() = run {
        val interactionSource = remember { MutableInteractionSource() }
        // With a null callback the element is still clickable, but a click runs nothing.
        clickable(
            interactionSource = interactionSource,
            indication = null,
            onClick = { onClick?.invoke() },
        )
    }
}
