/*
 * A sign-in tap posts a Login event, which the activity turns into the OAuth screen.
 */
package nz.co.ixletro.clickcollect.onboarding

class LoginPressedFunction(private val viewModel: OnboardingViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.mutableEvents.postValue(OnboardingEvent.Login)
    }
}
