/*
 * Callback that records the SignInSignUp event, then dispatches SingleSignUp with isStarting true
 * and no destination to go to after a successful login.
 */
package app.specials2

import app.edr.action.ClickCollectAction
import app.specials.analytics.SpecialsAnalyticsEvent

class SignInRegisterReference(
    private val viewModel: BoostRewardsViewModel
) : () -> Unit {
    override fun invoke() {
        viewModel.service.trackEvent(SpecialsAnalyticsEvent.SignInSignUp)
        viewModel.appStore.dispatch(
            ClickCollectAction.SingleSignUp(
                isStarting = true,
                loginSuccessDestination = null
            )
        )
    }
}
