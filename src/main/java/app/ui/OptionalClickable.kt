package app.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * Makes the element clickable without a ripple; a null onClick keeps it clickable and a tap does
 * nothing (see [ClickableModifier]).
 */
@Composable
fun Modifier.optionalClickable(onClick: (() -> Unit)?): Modifier =
    with(ClickableModifier(onClick)) { this@optionalClickable.invoke() }
