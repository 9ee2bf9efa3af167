/*
 * Exposes the terms text and error flag, and accepts user actions.
 */
package app.terms

import kotlinx.coroutines.flow.MutableStateFlow

interface LegalViewModelContract {
    val content: MutableStateFlow<String>
    val error: MutableStateFlow<Boolean>
    fun onEvent(event: LegalEvent.UserAction)
}
