/*
 * A shared no-op RowScope content lambda for slots that need one.
 */
package app.boost.ui

import androidx.compose.runtime.Composable
import androidx.compose.foundation.layout.RowScope

internal val EmptyScopeContent: @Composable RowScope.() -> Unit = {}
