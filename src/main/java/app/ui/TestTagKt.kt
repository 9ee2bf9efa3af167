/*
 * Adds resource-id style test tags, a flag that exposes them to tooling, and a modifier that
 * swallows pointer input.
 */
package app.ui

import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.testTag as platformTestTag
import androidx.compose.ui.semantics.semantics

/**
 * A tag x becomes the fixed id prefix followed by x, and a null tag returns the receiver
 * unchanged.
 */
fun Modifier.testTag(
    tag: String?,
) = if (tag != null) {
    (platformTestTag(tag = "nz.co.ixletro.android.pickup:id/${tag}"))
        ?: this
} else {
    this
}

fun Modifier.markAsTestable() = semantics(properties = SemanticsFlagSetter)

// Consumes every pointer change in the initial pass, so nothing below receives input.
fun pointerInputModifier() = Modifier.pointerInput(Unit) {
    awaitPointerEventScope {
        // The loop runs until the pointerInput coroutine is cancelled when the modifier leaves
        // composition.
        while (true) {
            awaitPointerEvent(pass = PointerEventPass.Initial)
                .changes
                .forEach { it.consume() }
        }
    }
}
