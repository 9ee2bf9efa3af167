/*
 * A callback that copies the store's current connectivity into the rewards view model's state each
 * time it is invoked.
 */
package app.rewards

import app.connectivity.ConnectivityState
import app.state.Store2
import kotlinx.coroutines.flow.update

class ConnectivityUpdateLambda : Function1<ConnectivityState, Unit> {

    private val viewModel: RewardsViewModel

    private val appStore: Store2

    constructor(viewModel: RewardsViewModel, appStore: Store2): super(){
        this.viewModel = viewModel
        this.appStore = appStore
    }

    /**
     * Connectivity is read from the store at call time. The update call retries the copy if the
     * state changes at the same time, so fields written by others are not lost. For example,
     * isOnline false gives isOffline true and showOfflineMessage true.
     */
    override operator fun invoke(it: ConnectivityState) {
        val connectivityState: ConnectivityState = this.appStore.state.connectivityState
        val rewardsViewModel: RewardsViewModel = this.viewModel
        // Only the online flag and the two offline flags follow connectivity; everything else is kept.
        rewardsViewModel.mutableState.update { value ->
            value.copy(
                isOnline = connectivityState.isOnline,
                isOffline = !connectivityState.isOnline,
                showOfflineMessage = !connectivityState.isOnline,
            )
        }
    }
}
