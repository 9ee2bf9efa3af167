/*
 * Contract for a delete-account event handler: it accepts UI events and exposes mutable state
 * flows the screen reads and writes.
 */
package account

import kotlinx.coroutines.flow.MutableStateFlow

interface AccountEventSink {

    fun handleEvent(event: DeleteAccountIntent.UiEvent)

    val error: MutableStateFlow<Boolean>

    val markedForDeletion: MutableStateFlow<Boolean>

    val legalText: MutableStateFlow<String>

    val acceptToC: MutableStateFlow<Boolean>
}
