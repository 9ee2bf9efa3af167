/*
 * The contract PriceChangeTutorial relies on: three state flows it collects and two callbacks each
 * button click calls.
 */
package app.changeorder

import kotlinx.coroutines.flow.MutableStateFlow

interface TutorialViewModel {
    val showExtra: MutableStateFlow<Boolean>
    val extraText: MutableStateFlow<String>
    val buttonText: MutableStateFlow<Int>
    fun onButtonClick(text: String)
    fun onTutorialEvent(event: TutorialEvent.Dismissal.ManualDismissal)
}
