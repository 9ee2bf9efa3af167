/*
 * Flips the shared expanded flag, so any composables reading that state recompose.
 */
package account.faq

import androidx.compose.runtime.MutableState

class ToggleExpandedAction(
    private val expandedState: MutableState<Boolean>,
) : () -> Unit {

    override fun invoke() {
        expandedState.value = !expandedState.value
    }
}
