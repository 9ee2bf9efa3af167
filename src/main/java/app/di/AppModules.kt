/*
 * Assembles the app's Koin dependency graph. It names qualifiers that tell apart same-typed Gson
 * and converter singletons, and declares inline modules for networking and screen view models. It
 * then gathers these, along with modules built from shared definition lambdas, into one list for
 * Koin to load.
 */
package app.di

import account.AccountViewModel
import bindings.HelpViewModelBinding
import nz.co.ixletro.clickcollect.main.oauth.OAuthViewModel
import nz.co.ixletro.clickcollect.onboarding.OnboardingViewModel
import okhttp3.OkHttpClient
import modules.KoinModule
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.dsl.module
import retrofit2.Converter
import settings.SettingsViewModel
import stores.StoresViewModel
import trolley.TrolleyViewModel

object AppModules {
    /**
     * Public so code outside this object can request the matching instance. Two Gson and two
     * Converter.Factory singletons are registered, and without a qualifier each pair would share
     * one type key.
     */
    val gsonDateQualifier = named("GsonDate")
    val gsonDateFactoryQualifier = named("GsonDateFactory")
    val gsonNullableQualifier = named("GsonNullable")
    val gsonNullableFactoryQualifier = named("GsonNullableFactory")

    /**
     * Holds the HTTP stack as singletons, so each interceptor, Gson and client is built once and
     * shared by every consumer.
     */
    private val networkModule = module {
        single(definition = ChuckerInterceptorProvider)
        single(definition = MobileApiTokenInterceptorProvider)
        single(definition = ErrorLoggingInterceptorFactory)
        // Stored under the date qualifier, so a consumer must pass that qualifier; a plain Gson
        // lookup won't reach this definition.
        single(gsonDateQualifier, definition = GsonFactory)
        // NullSafeGsonFactory rejects a response that leaves a non-nullable Kotlin property null. The
        // Gson at the line above is lenient and reads dates as UTC.
        single(gsonNullableQualifier, definition = NullSafeGsonFactory)
        // The mobile, EDR, e-receipt and IAM services add the date factory first and the nullable one
        // after it.
        single<Converter.Factory>(gsonDateFactoryQualifier, definition = GsonRepositoryDefinition)
        single<Converter.Factory>(gsonNullableFactoryQualifier, definition = GsonApiDefinition)
        // The parameter `it` carries any parameters passed when the client is requested. The cast
        // makes OkHttpClient the type the singleton is registered and looked up under.
        single { OkHttpClientDefinition(it) as OkHttpClient }
        single(definition = HttpLoggingInterceptorProvider)
    }

    private val searchModule = module {
        // KoinModule wraps this module's receiver, so the search definitions are added into this
        // module.
        SearchModuleDefinition(KoinModule(this))
    }

    private val mainScreenModule = module {
        viewModel(definition = MainScreenViewModelDefinition)
    }

    private val trolleyModule = module {
        // get() resolves the constructor argument by type from whichever loaded module defines it.
        viewModel { TrolleyViewModel(get()) }
    }

    private val storesModule = module {
        viewModel { StoresViewModel(get()) }
    }

    private val accountModule = module {
        viewModel { AccountViewModel(get()) }
    }

    private val ordersModule = module {
        // Orders definitions are registered into this module through the same wrapper.
        OrdersModuleDefinition(KoinModule(this))
    }

    private val oauthModule = module {
        // Caller-supplied parameters arrive as `it`, and the cast registers the result as
        // OAuthViewModel so screens can request that type.
        viewModel { LoginViewModelDefinition(it) as OAuthViewModel }
    }

    private val settingsModule = module {
        viewModel { SettingsViewModel(get()) }
    }

    private val onboardingModule = module {
        // The cast registers the definition's result under OnboardingViewModel.
        viewModel { OnboardingViewModelDefinition(it) as OnboardingViewModel }
    }

    private val helpModule = module {
        // Help bindings are added into this module through the wrapper.
        HelpViewModelBinding.instance(KoinModule(this))
    }

    /**
     * Must stay below the private modules it lists. Kotlin initializes object properties top to
     * bottom, so moving this declaration up would put null entries in the list.
     */
    val modules: List<Module> = listOf(
        module(moduleDeclaration = appDefinitions),
        module(moduleDeclaration = contextDefinitions),
        networkModule,
        module(moduleDeclaration = databaseDefinitions),
        module(moduleDeclaration = preferencesDefinitions),
        mainScreenModule,
        module(moduleDeclaration = analyticsDefinitions),
        module(moduleDeclaration = remoteConfigDefinitions),
        module(moduleDeclaration = repositoryDefinitions),
        module(moduleDeclaration = useCaseDefinitions),
        module(moduleDeclaration = sessionDefinitions),
        module(moduleDeclaration = authDefinitions),
        module(moduleDeclaration = productsDefinitions),
        storesModule,
        module(moduleDeclaration = categoriesDefinitions),
        module(moduleDeclaration = checkoutDefinitions),
        module(moduleDeclaration = paymentDefinitions),
        module(moduleDeclaration = addressDefinitions),
        module(moduleDeclaration = deliveryDefinitions),
        onboardingModule,
        module(moduleDeclaration = timeslotDefinitions),
        module(moduleDeclaration = substitutionsDefinitions),
        module(moduleDeclaration = listsDefinitions),
        module(moduleDeclaration = specialsDefinitions),
        ordersModule,
        module(moduleDeclaration = favouritesDefinitions),
        module(moduleDeclaration = loginDefinitions),
        module(moduleDeclaration = registrationDefinitions),
        searchModule,
        module(moduleDeclaration = profileDefinitions),
        accountModule,
        settingsModule,
        trolleyModule,
        helpModule,
        // Created eagerly when Koin starts
        module(createdAtStart = true, moduleDeclaration = startupDefinitions),
        module(moduleDeclaration = notificationsDefinitions),
        module(moduleDeclaration = webViewDefinitions),
        module(moduleDeclaration = promotionsDefinitions),
        module(moduleDeclaration = barcodeDefinitions),
        module(moduleDeclaration = recipesDefinitions),
        module(moduleDeclaration = feedbackDefinitions),
        module(moduleDeclaration = locationDefinitions),
        module(moduleDeclaration = permissionsDefinitions),
        oauthModule,
        module(moduleDeclaration = deepLinkDefinitions),
        module(moduleDeclaration = imageLoadingDefinitions),
        module(moduleDeclaration = featureFlagsDefinitions),
        ListFactoryModule,
        MailerFactoryModule,
    )
}
