package app.di

import org.koin.core.definition.Definition
import privacy.PrivacyPolicyViewModel

/**
 * Injects a ViewModel for the privacy policy, backed by the legal docs repository.
 */
val WelcomeViewModelDefinition: Definition<PrivacyPolicyViewModel> = {
    PrivacyPolicyViewModel(
        legalsRepo = get(),
        appStore = get()
    )
}
