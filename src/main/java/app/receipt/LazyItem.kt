package app.receipt

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

/**
 * One row of the receipt's lazy list: the row draws itself inside the item scope it is given.
 */
interface LazyItem {
    @Composable
    fun LazyItemScope.Content()
}
