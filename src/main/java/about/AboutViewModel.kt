package about

import androidx.lifecycle.a0_2
import analytics.MoreScreenAnalytics
import analytics2.Screen2
import app.state.Store2 as Store
import app.ui2.BaseViewModel
import cc.l0_2
import cc.m0_2

class AboutViewModel(appStore: Store) : BaseViewModel(appStore) {

    // Assigned in init, after the event collection has been set up
    override val navigationTarget: Screen2

    val events: l0_2<AboutEvent> = m0_2.b(0, null, 7)
    private val mutableState = a0_2<AboutViewState>()
    val state: a0_2<AboutViewState> = mutableState
    /**
     * A single default instance handed to collectInScope below; it is separate from mutableState,
     * which state exposes.
     */
    val viewState = AboutViewState()

    init {
        collectInScope(events, viewState)
        navigationTarget = MoreScreenAnalytics()
    }

}
