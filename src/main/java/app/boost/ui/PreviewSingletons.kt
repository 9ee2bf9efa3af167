package app.boost.ui

import androidx.compose.runtime.Composable
import z.k1_2

/**
 * Renders nothing. It fills content slots that take this receiver.
 */
internal val EmptyScopeContent: @Composable k1_2.() -> Unit = {}
