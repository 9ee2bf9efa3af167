/*
 * Exposes two shared composable lambdas, a lazy list item and a row button label, each taken from
 * the instance its holder object creates once.
 */
package orders.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

internal object ComposeSingletons {
    val itemLambda: @Composable LazyItemScope.() -> Unit = ItemContentLambda.instance
    val shopOnlineLambda: @Composable RowScope.() -> Unit = ShopOnlineButtonLambda.instance
}
