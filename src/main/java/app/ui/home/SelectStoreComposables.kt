/*
 * Collects the select-store icon and button content so that callers reach both through one object.
 */
package app.ui.home

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable

internal object SelectStoreComposables {
    val iconContent: @Composable () -> Unit = SelectStoreIconContent.instance
    val buttonContent: @Composable RowScope.() -> Unit = SelectStoreButtonContent.instance
}
