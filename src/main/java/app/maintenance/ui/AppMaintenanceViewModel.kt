/*
 * View model for the maintenance screen. actions and mutableActions hold the same MutableLiveData,
 * so any MaintenanceAction set on it reaches every observer of actions.
 */
package app.maintenance.ui

import androidx.lifecycle.MutableLiveData
import app.remoteconfig.RefurbishedStoresProvider
import app.state.Store2
import app.ui2.BaseViewModel
import nz.co.ixletro.clickcollect.common.data.remote.edr.EdrRepository

class AppMaintenanceViewModel(val appConfig: RefurbishedStoresProvider, val edrRepository: EdrRepository, appStore: Store2) : BaseViewModel(appStore) {
    val mutableActions = MutableLiveData<MaintenanceAction>()
    val actions: MutableLiveData<MaintenanceAction> = mutableActions

    val appVersion = "2.65.0"
}
