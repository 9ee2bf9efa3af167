package app.di

import android.app.Application
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import about.AboutViewModel
import app.edr.action.ClickCollectAction
import app.state.AppStore
import app.state.AppState
import app.state.Store2
import bl.a0_2
import org.junit.After
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.context.startKoin
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.koin.test.check.checkModules
import app.stamp.ProductStampDetails
import nz.co.ixletro.clickcollect.common.analytics.model.EventSource
import nz.co.ixletro.clickcollect.common.data.model.ArticleBarcode
import nz.co.ixletro.clickcollect.common.data.model.ListItem
import nz.co.ixletro.clickcollect.common.views.bottomsheet.changeorder.TutorialState
import nz.co.ixletro.clickcollect.main.mainscreen.MainScreenItem
import nz.co.ixletro.clickcollect.main.onecard.signin.LoginSuccessDestination
import nz.co.ixletro.clickcollect.main.specials.model.ProductStampPresentationModel
import org.koin.test.mock.MockProvider
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import nz.co.ixletro.clickcollect.app.TestCountdownApplication
import prefs.ConfigPreferences
import privacy.PrivacyPolicyViewModel

/**
 * Koin started as KoinStartupAction starts it (the Android context first, then the app's
 * definitions) builds the app's singletons from the context it was given, and its view models per
 * ViewModelStore.
 */
@RunWith(RobolectricTestRunner::class)
class KoinStartTest {

    private val app: Application = RuntimeEnvironment.getApplication()

    @After
    fun stop() = stopKoin()

    @Test
    fun resolvesASingletonBuiltFromTheApplication() {
        val koin = startKoin {
            androidContext(app)
            modules(module(moduleDeclaration = contextDefinitions))
        }.koin

        val prefs = koin.get<ConfigPreferences>()

        assertSame(prefs, koin.get<ConfigPreferences>())
    }

    @Test
    fun resolvesAViewModelOncePerViewModelStore() {
        // A store with the initial state: the view model only keeps it.
        val store = object : Store2 {
            override val state = AppState.initialState
            override fun subscribe(selectorSubscriberBuilderInit: a0_2<AppState>.() -> Unit): () -> Unit = {}
            override fun dispatch(action: ClickCollectAction) {}
        }
        startKoin {
            androidContext(app)
            modules(
                module(moduleDeclaration = contextDefinitions),
                // As the app registers them: the repository in appDefinitions, the view model in
                // profileDefinitions.
                module {
                    single(definition = LegalDocsRepositoryDefinition)
                    single<Store2> { store }
                    viewModel(definition = WelcomeViewModelDefinition)
                }
            )
        }
        val screen = Owner()

        val viewModel = screen.getViewModel<PrivacyPolicyViewModel>()

        assertSame(viewModel, screen.getViewModel<PrivacyPolicyViewModel>())
        assertNotSame(viewModel, Owner().getViewModel<PrivacyPolicyViewModel>())
        assertSame(store, viewModel.appStore)
    }

    /** The application's own start: KoinStartupAction loads AppModules.modules, every group of the app. */
    @Test
    @Config(application = TestCountdownApplication::class, instrumentedPackages = [TestCountdownApplication.SANDBOX])
    fun theApplicationStartsKoinWithAllOfTheAppsModules() {
        val koin = GlobalContext.get()

        // CoreServicesModule binds the one AppStore as Store2 too.
        assertSame(koin.get<AppStore>(), koin.get<Store2>())
        val viewModel = Owner().getViewModel<AboutViewModel>()
        assertSame(koin.get<Store2>(), viewModel.appStore)
    }

    /** Koin's own check: every definition of AppModules.modules, on the start's context, builds from what the modules provide. */
    @Test
    @Config(application = TestCountdownApplication::class, instrumentedPackages = [TestCountdownApplication.SANDBOX])
    fun everyDefinitionOfTheAppsModulesResolves() {
        MockProvider.register { type -> error("no value given for ${type.qualifiedName}") }
        // The parameters the screens hand on, where they are not plain strings or numbers.
        GlobalContext.get().checkModules {
            defaultValue(false)
            defaultValue(EventSource.More)
            defaultValue(LoginSuccessDestination.PICK_UP)
            defaultValue(MainScreenItem.ACCOUNT)
            defaultValue(TutorialState.ON_BOARDING)
            defaultValue(ListItem(name = "Milk"))
            defaultValue(ProductStampDetails(ProductStampPresentationModel(ArticleBarcode("ea", "1", "Milk", "", "", ""))))
        }
    }

    private class Owner : ViewModelStoreOwner {
        override val viewModelStore = ViewModelStore()
    }
}
