/*
 * Closing onboarding posts a GoToMain event carrying every main screen item, in enum declaration
 * order.
 */
package nz.co.ixletro.clickcollect.onboarding

import nz.co.ixletro.clickcollect.main.mainscreen.MainScreenItem

class ClosePressedFunction(private val viewModel: OnboardingViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.mutableEvents.postValue(OnboardingEvent.GoToMain(MainScreenItem.values().toList()))
    }
}
