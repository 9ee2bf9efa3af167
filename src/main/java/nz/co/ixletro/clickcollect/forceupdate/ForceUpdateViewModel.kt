/*
 * Exposes the data manager, repository, a fixed version string and event flows that
 * AppForceUpdateActivity uses directly.
 */
package nz.co.ixletro.clickcollect.forceupdate

import base.MutableViewState
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import nz.co.ixletro.clickcollect.common.data.remote.edr.EdrRepository
import app.state.Store2
import app.ui2.BaseViewModel
import nz.co.ixletro.clickcollect.common.data.local.LocalDataManager

/**
 * This class handles the data to be presented via [AppForceUpdateActivity].
 */
class ForceUpdateViewModel(
    val localDataManager: LocalDataManager,
    val edrRepository: EdrRepository,
    appStore: Store2,
) : BaseViewModel(
    appStore
) {
    val appVersion: String = "2.65.0"
    /**
     * Created with no replay or buffer, so emit suspends until every current collector receives
     * the event.
     */
    val eventChannel = MutableSharedFlow<ForceUpdateEvent>()
    val events = eventChannel.asSharedFlow()
    val uiState = MutableViewState()
}
