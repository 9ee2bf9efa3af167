/*
 * Emits one IconButton per top bar action, in list order. Each button draws a TopBarActionIcon
 * and, through a remembered TopBarActionClick, calls onActionClick with its action.
 */
package devoptions.ui2

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import nz.co.ixletro.clickcollect.main.more.devoptions.TopBarAction

class TopBarActions(
    @JvmField val actions: List<TopBarAction>,
    @JvmField val onActionClick: (TopBarAction) -> Unit
) {
    @Composable
    operator fun invoke(scope: RowScope) {
        // Calls to remember inside this loop are matched by position. If the actions are
        // reordered, each slot rebuilds its TopBarActionClick for the action that now sits there.
        actions.map { action ->
            val onActionClick = this.onActionClick
            // Reuse the remembered click lambda unless its inputs changed
            val click = remember(onActionClick, action) {
                TopBarActionClick(onActionClick, action)
            }
            IconButton(onClick = click) {
                TopBarActionIcon(action)()
            }
        }
    }
}
