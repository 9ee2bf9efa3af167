/*
 * Renders one lazy-list item: a web-shop tile padded 16 dp horizontally and half the layout
 * padding vertically, whose click runs an OpenNotificationsHandler built around the event
 * callback.
 */
package app.home

import androidx.compose.runtime.Composable
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.ui.home.LayoutDimens
import app.ui.home.WebShopTile

class ActionButtonItem(private val onAction: (HomeEvent) -> Unit) : @Composable (LazyItemScope) -> Unit {

    @Composable
    override fun invoke(scope: LazyItemScope) {
        WebShopTile(
            modifier = Modifier
                .padding(horizontal = 16.dp, vertical = LayoutDimens.padding / 2),
            onClick = remember(onAction) { OpenNotificationsHandler(onAction) }
        )
    }
}
