/*
 * Declares the flows a tutorial screen reads for its page, labels and extra text, plus the
 * handlers it calls for clicks and navigation.
 */
package app.tutorial

import app.tutorial.TutorialEvent.NavigationEvent
import kotlinx.coroutines.flow.MutableStateFlow

interface ChangeOrderTutorialViewModelContract {
    val extraText: MutableStateFlow<String>
    val extraTextEnabled: MutableStateFlow<Boolean>
    val nextLabel: MutableStateFlow<Int>
    fun onButtonClick(text: String)
    fun onEvent(event: NavigationEvent)
    val page: MutableStateFlow<Int>
    val skipLabel: MutableStateFlow<Int>
}
