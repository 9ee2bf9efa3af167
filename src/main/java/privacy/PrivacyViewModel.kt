/*
 * Contract the privacy screen relies on: observable policy text, an error flag and event intake.
 */
package privacy

import kotlinx.coroutines.flow.MutableStateFlow

interface PrivacyViewModel {

    val error: MutableStateFlow<Boolean>
    fun getPrivacyText(): MutableStateFlow<String>
    fun onEvent(event: LegalEvent.UiEvent)
}
