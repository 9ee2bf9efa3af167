package app.di

import auth.session2.AuthSession
import app.state.Store2
import nz.co.ixletro.clickcollect.onboarding.OnboardingViewModel
import wk.a_2
import zk.b_2

/**
 * Arguments are positional: session first, then store, matching OnboardingViewModel's constructor.
 */
internal val OnboardingViewModelDefinition: b_2.(a_2) -> Any = {
    OnboardingViewModel(b(null, AuthSession::class, null), b(null, Store2::class, null))
}
