/*
 * Stores the height of an IntSize value into the target state.
 */
package app.ui.home

import androidx.compose.runtime.MutableIntState
import androidx.compose.ui.unit.IntSize

class SelectIndexAction(
    private val target: MutableIntState,
) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        target.intValue = (value as IntSize).height
    }
}
