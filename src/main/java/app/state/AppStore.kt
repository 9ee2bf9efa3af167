/*
 * Builds the app's one store from the injected registries: it creates seven helpers, each given
 * coroutineContextRegistry, groups them in a ThunkRegistry, and passes the reducers,
 * AppState.initialState and the middleware chain to the store builder. Kotlin runs the property
 * initializers top to bottom and then init, so each helper exists before the store is built, and
 * the store exists before the first dispatches. The Store2 methods all forward to that wrapped
 * store.
 */
package app.state

import app.edr.action.ClickCollectAction
import analytics2.AnalyticsTarget
import auth.session2.AuthSession
import bl.a0_2
import bl.b0_2
import bl.f0_2
import bl.f_2
import bl.g_2
import bl.h_2
import bl.j_2
import bl.n_2
import bl.p_2
import bl.v_2
import app.coroutines2.CoroutineContextRegistry
import customer.state.CustomerReducers
import customer.state.CustomerStore
import app.data2.RepositoryRegistry
import devswitch.DevSwitchManager
import app.store.ComponentHolder
import app.store.EdrReducers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import list.ListReducers
import app.access.AccessChecker
import app.access.ActionRouter
import app.access.LoggingMiddleware
import app.access.SideEffectMiddleware
import app.navigation.NavigationReducer
import nz.co.ixletro.clickcollect.main.webshop.manager.CookieManagerWrapper
import app.orders.OrderListReducer
import app.orders.OrdersStore
import app.session.CustomerSession
import signup.SignUpReducer
import specials.SpecialsCoroutineScope
import specials.SpecialsReducers
import store.StoreHolder
import app.session2.AppCoroutineScope
import app.session2.CheckoutStateLauncher
import app.session2.CookieCoroutineScope
import app.session2.CookieEnabler
import app.trolley.AddToTrolleyController
import app.trolley.AddToTrolleyReducer

class AppStore(
    repositoryRegistry: RepositoryRegistry,
    coroutineContextRegistry: CoroutineContextRegistry,
    localAppData: CustomerSession,
    loginProvider: AuthSession,
    cookieManagerWrapper: CookieManagerWrapper,
    devSwitchManager: DevSwitchManager,
    coreAnalytics: AnalyticsTarget
) : Store2 {
    /**
     * Declared before trolleyThunks, which takes it as userLoginChecker.
     */
    private val userAccessChecker = AccessChecker(
        repositoryRegistry = repositoryRegistry
    )

    private val trolleyThunks: AddToTrolleyController = AddToTrolleyController(
        coroutineContextRegistry = coroutineContextRegistry,
        repositoryRegistry = repositoryRegistry,
        userLoginChecker = userAccessChecker,
        coreAnalytics = coreAnalytics,
    )

    private val specialsThunks: SpecialsCoroutineScope = SpecialsCoroutineScope(
        coroutineContextRegistry = coroutineContextRegistry,
        repositoryRegistry = repositoryRegistry
    )

    private val cookieManagerThunks: CookieCoroutineScope = CookieCoroutineScope(
        coroutineContextRegistry = coroutineContextRegistry,
        cookieManagerWrapper = cookieManagerWrapper
    )

    private val localAppDataThunks: AppCoroutineScope = AppCoroutineScope(
        coroutineContextRegistry = coroutineContextRegistry,
        localAppData = localAppData,
        loginProvider = loginProvider
    )

    private val customerThunk: CustomerStore = CustomerStore(
        coroutineContextRegistry = coroutineContextRegistry,
        repositoryRegistry = repositoryRegistry,
    )

    private val ordersThunk = OrdersStore(
        coroutineContextRegistry = coroutineContextRegistry,
        repositoryRegistry = repositoryRegistry
    )

    private val edrThunk: ComponentHolder = ComponentHolder(
        coroutineContextRegistry = coroutineContextRegistry,
        repositoryRegistry = repositoryRegistry
    )

    private val thunks = ThunkRegistry(
        trolleyThunks = trolleyThunks,
        specialsThunks = specialsThunks,
        cookieManagerThunks = cookieManagerThunks,
        localAppDataThunks = localAppDataThunks,
        customerThunk = customerThunk,
        ordersThunk = ordersThunk,
        edrThunk = edrThunk
    )

    private val reducers = g_2(
        arrayOf(
            StoreHolder.reducer,
            AddToTrolleyReducer.REDUCER,
            SpecialsReducers.reducer,
            NavigationReducer.reducer,
            CustomerReducers.REDUCER,
            EdrReducers.reducer,
            OrderListReducer,
            ListReducers.REDUCER,
            SignUpReducer.reducer,
        )
    )

    /**
     * Its scope runs on the UI context, so ThunkMiddleware launches each next(action) call as a
     * coroutine there and returns the launched Job instead of the next dispatcher's result.
     */
    private val streamMiddleware = ThunkMiddleware(
        CoroutineScope(coroutineContextRegistry.uiContext)
    )

    private val loggingMiddleware = LoggingMiddleware(
        dependencies = devSwitchManager
    )

    private val sideEffectsMiddleware: SideEffectMiddleware = SideEffectMiddleware(
        repositories = thunks,
        router = coreAnalytics
    )

    /**
     * The middlewares are listed in the order stream, logging, ActionRouter, side effects, and
     * ActionRouter gets the same ThunkRegistry as SideEffectMiddleware plus
     * coroutineContextRegistry as orderService.
     */
    private val store: b0_2<AppState> = j_2.a(
        reducers,
        AppState.initialState,
        h_2(
            arrayOf(
                f_2(
                    arrayOf(
                        f0_2(null),
                        n_2(streamMiddleware),
                        n_2(loggingMiddleware),
                        n_2(
                            ActionRouter(
                                repositories = thunks,
                                orderService = coroutineContextRegistry
                            )
                        ),
                        n_2(sideEffectsMiddleware)
                    )
                ),
                p_2.a
            )
        )
    )

    init {
        // CheckoutStateLauncher, built on the local app data helper, is dispatched before the
        // cookie work starts and before the Unit dispatch.
        store.d().invoke(CheckoutStateLauncher(localAppDataThunks))
        val dispatch = store.d()
        // Launched on the cookie helper's own scope rather than awaited, so init goes on to
        // dispatch Unit without waiting for enable() to finish.
        cookieManagerThunks.launch { CookieEnabler().enable() }
        dispatch.invoke(Unit)
    }

    override fun subscribe(selectorSubscriberBuilderInit: a0_2<AppState>.() -> Unit): () -> Unit {
        // The builder gets the store, then the caller's block adds its selectors to it; v_2 is
        // built from both and invoked once before it is registered.
        val builder = a0_2(store)
        builder.selectorSubscriberBuilderInit()
        val subscriber = v_2(builder, store)
        subscriber.invoke()
        // The value returned by store.a() for this subscriber is cast and handed back as the
        // function that removes it.
        return store.a().invoke(subscriber) as () -> Unit
    }

    override fun dispatch(action: ClickCollectAction) {
        // Forwards the action unchanged to the store's dispatch function, the same one the init
        // block uses.
        store.d().invoke(action)
    }

    /**
     * Reads the store on every access, so callers get the current snapshot rather than one cached
     * here.
     */
    override val state: AppState
        get() = store.e().invoke() as AppState
}
