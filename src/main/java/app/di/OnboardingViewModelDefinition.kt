/*
 * Koin definition that creates an OnboardingViewModel from the resolved AuthSession and Store2,
 * ignoring any definition parameters.
 */
package app.di

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import auth.session2.AuthSession
import app.state.Store2
import nz.co.ixletro.clickcollect.onboarding.OnboardingViewModel

internal val OnboardingViewModelDefinition: Scope.(DefinitionParameters) -> Any = {
    OnboardingViewModel(get<AuthSession>(), get<Store2>())
}
