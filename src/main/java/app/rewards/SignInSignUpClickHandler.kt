package app.rewards

import app.edr.action.ClickCollectAction
import rewards.analytics.RewardsAnalyticsEvent

/**
 * The click is tracked before the sign-in action is dispatched.
 */
class SignInSignUpClickHandler(private val viewModel: RewardsViewModel) :
    kotlin.jvm.functions.Function0<kotlin.Unit> {
    override fun invoke(
    ) {
        viewModel.service.trackEvent(RewardsAnalyticsEvent.SignInSignUp)
        viewModel.appStore.dispatch(ClickCollectAction.SingleSignUp(true, null))
    }

}
