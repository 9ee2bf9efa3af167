/*
 * A closed set of onboarding outcomes: GoToMain carries the screens list, and the others carry no
 * data.
 */
package nz.co.ixletro.clickcollect.onboarding

import nz.co.ixletro.clickcollect.main.mainscreen.MainScreenItem

sealed class OnboardingEvent {
    data class GoToMain(val screens: List<MainScreenItem>) : OnboardingEvent()
    object Login : OnboardingEvent()
    object ShowError : OnboardingEvent()
}
