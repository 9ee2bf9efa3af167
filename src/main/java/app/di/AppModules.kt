package app.di

import account.AccountViewModel
import api.MobileApiClient
import api.MobileApiNullableClient
import auth.AuthApiClient
import com.chuckerteam.chucker.api.ChuckerInterceptor
import com.google.gson.GsonBuilder
import app.account.help.HelpViewModel
import network.HeadersInterceptor
import nz.co.ixletro.clickcollect.common.data.remote.interceptors.ErrorLoggingInterceptor
import nz.co.ixletro.clickcollect.common.data.remote.interceptors.MobileApiTokenInterceptor
import nz.co.ixletro.clickcollect.main.mainscreen.MainScreenViewModel
import nz.co.ixletro.clickcollect.main.oauth.OAuthViewModel
import nz.co.ixletro.clickcollect.onboarding.OnboardingViewModel
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import org.koin.android.ext.koin.androidContext
import modules.KoinModule
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.dsl.module
import retrofit2.Converter
import retrofit2.converter.gson.GsonConverterFactory
import app.additem.SearchViewModel
import settings.SettingsViewModel
import stores.StoresViewModel
import trolley.TrolleyViewModel

object AppModules {
    /**
     * Named qualifiers distinguish the two Gson setups and their converter factories. All four resolve
     * to common types, so a plain get() could not tell them apart. They are public so other modules
     * can request the same instances.
     */
    val gsonDateQualifier = named("GsonDate")
    val gsonDateFactoryQualifier = named("GsonDateFactory")
    val gsonNullableQualifier = named("GsonNullable")
    val gsonNullableFactoryQualifier = named("GsonNullableFactory")

    private val networkModule = module {
        single { ChuckerInterceptor(androidContext()) }
        single { MobileApiTokenInterceptor(get(), get()) }
        single { HeadersInterceptor(androidContext()) }
        single { ErrorLoggingInterceptor() }
        single(gsonDateQualifier) { GsonBuilder().create() }
        // serializeNulls writes null fields as JSON null. The default Gson at the line above leaves
        // them out of the body.
        single(gsonNullableQualifier) { GsonBuilder().serializeNulls().create() }
        // MobileApiClient uses this factory, so its requests omit null fields. AuthApiClient and
        // MobileApiNullableClient use the nullable factory below.
        single<Converter.Factory>(gsonDateFactoryQualifier) { GsonConverterFactory.create(get(gsonDateQualifier)) }
        single<Converter.Factory>(gsonNullableFactoryQualifier) { GsonConverterFactory.create(get(gsonNullableQualifier)) }
        // Application interceptors run in the order they are added. The token and header interceptors
        // modify the request first. The logging interceptors and Chucker, added last, therefore record
        // the request as it is sent, including the token and headers.
        single {
            OkHttpClient.Builder()
                .addInterceptor(get<MobileApiTokenInterceptor>())
                .addInterceptor(get<HeadersInterceptor>())
                .addInterceptor(get<ErrorLoggingInterceptor>())
                .addInterceptor(get<HttpLoggingInterceptor>())
                .addInterceptor(get<ChuckerInterceptor>())
                .build()
        }
        single { MobileApiClient(get(), get(gsonDateFactoryQualifier)) }
        single { AuthApiClient(get(), get(gsonNullableFactoryQualifier)) }
        single { MobileApiNullableClient(get(), get(gsonNullableFactoryQualifier)) }
        // Koin resolves definitions lazily. Declaring this after the OkHttpClient that uses it is
        // fine, because the client is only built on first request.
        single { HttpLoggingInterceptor() }
    }

    private val searchModule = module {
        viewModel { SearchViewModel(get(), get(), get(), get()) }
    }

    private val mainScreenModule = module {
        viewModel { MainScreenViewModel(get(), get(), get(), get(), get()) }
    }

    private val trolleyModule = module {
        viewModel { TrolleyViewModel(get()) }
    }

    private val storesModule = module {
        viewModel { StoresViewModel(get()) }
    }

    private val accountModule = module {
        viewModel { AccountViewModel(get()) }
    }

    private val ordersModule = module {
        OrdersModuleDefinition(KoinModule(this))
    }

    private val oauthModule = module {
        viewModel { OAuthViewModel(get(), get(), get()) }
    }

    private val settingsModule = module {
        viewModel { SettingsViewModel(get()) }
    }

    private val onboardingModule = module {
        viewModel { OnboardingViewModel(get(), get()) }
    }

    private val helpModule = module {
        viewModel { HelpViewModel(get(), get(), get()) }
    }

    /**
     * Each definitions block is wrapped in its own module here. The createdAtStart entry below is the
     * only one built eagerly; every other definition is built on first request.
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
