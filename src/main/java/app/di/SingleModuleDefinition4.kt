/*
 * Registers six app-wide definitions in the given module: the Startable, FirebaseAnalytics,
 * FirebaseCrashlytics, the Tealium instance, AnalyticsLogger and AnalyticsTarget. Five use
 * Kind.Single, so one instance is shared within the container; only AnalyticsLogger uses
 * Kind.Factory and is built anew for each request. None of these is passed to DefinitionRegistrar,
 * unlike the view-model definitions. Every definition uses the module's apiEndpoint, a null
 * qualifier, no secondary types and createOptions with _allowExisting, which is false.
 */
package app.di

import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.crashlytics.FirebaseCrashlytics

import analytics2.AnalyticsLogger
import analytics2.AnalyticsTarget
import app.session3.Startable
import com.tealium.core.Tealium as TealiumInstance
import org.koin.core.definition.Kind
import registry.ModuleRegistry
import org.koin.core.definition.BeanDefinition
import modules.KoinModule

// Registers the app-wide services; only the analytics logger is a plain factory.
object AnalyticsModuleDefinition : Function1<KoinModule, Unit> {
    override fun invoke(module: KoinModule) {
        val _allowExisting = false
        // Startable is bound as a single, built by CheckoutFlowDefinition.
        ModuleRegistry.register(
            module.definitions,
            BeanDefinition(
                module.apiEndpoint,
                Startable::class,
                null,
                CheckoutFlowDefinition,
                Kind.Single,
                emptyList(),
                module.createOptions(_allowExisting)
            )
        )
        // FirebaseAnalytics single, supplied by AnalyticsDefinition.
        ModuleRegistry.register(
            module.definitions,
            BeanDefinition(
                module.apiEndpoint,
                FirebaseAnalytics::class,
                null,
                AnalyticsDefinition,
                Kind.Single,
                emptyList(),
                module.createOptions(_allowExisting)
            )
        )
        // FirebaseCrashlytics single, supplied by CrashlyticsProvider.
        ModuleRegistry.register(
            module.definitions,
            BeanDefinition(
                module.apiEndpoint,
                FirebaseCrashlytics::class,
                null,
                CrashlyticsProvider,
                Kind.Single,
                emptyList(),
                module.createOptions(_allowExisting)
            )
        )
        // The Tealium type is imported under the alias TealiumInstance; its single comes from
        // TealiumConfigProvider.
        ModuleRegistry.register(
            module.definitions,
            BeanDefinition(
                module.apiEndpoint,
                TealiumInstance::class,
                null,
                TealiumConfigProvider,
                Kind.Single,
                emptyList(),
                module.createOptions(_allowExisting)
            )
        )
        // The one Kind.Factory entry in this module: each AnalyticsLogger request runs
        // FeatureToggleRepositoryProvider again.
        ModuleRegistry.register(
            module.definitions,
            BeanDefinition(
                module.apiEndpoint,
                AnalyticsLogger::class,
                null,
                FeatureToggleRepositoryProvider,
                Kind.Factory,
                emptyList(),
                module.createOptions(_allowExisting)
            )
        )
        // AnalyticsTarget single, built by TrackerListFactory; registered last, after every other
        // definition in this module.
        ModuleRegistry.register(
            module.definitions,
            BeanDefinition(
                module.apiEndpoint,
                AnalyticsTarget::class,
                null,
                TrackerListFactory,
                Kind.Single,
                emptyList(),
                module.createOptions(_allowExisting)
            )
        )
    }
}
