/*
 * Base view model that holds the shared Store2. When a screen is shown, it dispatches an
 * OnScreenVisible action and may also send an analytics screen event. The AnalyticsTarget is
 * fetched from Koin only on the first use of service.
 */
package app.ui2

import analytics2.AnalyticsTarget
import analytics2.Screen2
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.edr.action.ClickCollectAction
import app.state.Store2
import app.event.AppEvent
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import nz.co.ixletro.clickcollect.common.redux.modules.navigation.Screen
import org.koin.core.component.KoinComponent

abstract class BaseViewModel : ViewModel, KoinComponent {

    constructor(appStore: Store2) : super() {
        this.appStore = appStore
    }

    val appStore: Store2

    val koinService: Lazy<AnalyticsTarget> = lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        getKoin().get<AnalyticsTarget>()
    }

    var clearCallback: (() -> Unit)? = null

    open fun onEvent2(event: AppEvent) {

    }

    /**
     * Emits from a coroutine in viewModelScope, so callers do not need to suspend. Any pending
     * launches are cancelled when the view model is cleared.
     */
    fun <T> MutableSharedFlow<T>.collectInScope(event: T) {
        this@BaseViewModel.viewModelScope.launch(EmptyCoroutineContext) {
            emit(event)
        }
    }

    open fun dispatchScreen(screen: Screen) {
        appStore.dispatch(ClickCollectAction.OnScreenVisible(screen))
        // Analytics tracking happens only when a subclass overrides getNavigationTarget to return
        // a non-null value, since the default returns null.
        getNavigationTarget()?.let {
            service.trackScreen(it)
        }
    }

    public override fun onCleared() {
        clearCallback?.invoke()
    }

    open fun getNavigationTarget(): Screen2? {
        return null
    }

    val service: AnalyticsTarget
        get() = koinService.value
}
