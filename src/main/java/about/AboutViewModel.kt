package about

import androidx.lifecycle.MutableLiveData
import analytics.MoreScreenAnalytics
import analytics2.Screen2
import app.state.Store2 as Store
import app.ui2.BaseViewModel
import kotlinx.coroutines.flow.MutableSharedFlow

class AboutViewModel(appStore: Store) : BaseViewModel(appStore) {

    // Assigned in init, after the event collection has been set up
    @JvmField val navigationTarget: Screen2

    val events: MutableSharedFlow<AboutEvent> = MutableSharedFlow()
    val mutableState = MutableLiveData<AboutEffect>()
    val state: MutableLiveData<AboutEffect> = mutableState
    /**
     * A single default instance, emitted on viewState from init and shown until viewState emits;
     * it is separate from mutableState, which state exposes.
     */
    val defaultState = AboutViewState()
    val viewState: MutableSharedFlow<AboutViewState> = MutableSharedFlow()

    init {
        viewState.collectInScope(defaultState)
        navigationTarget = MoreScreenAnalytics()
    }

    override fun getNavigationTarget(): Screen2 = navigationTarget

}
