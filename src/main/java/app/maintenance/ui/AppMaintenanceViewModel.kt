package app.maintenance.ui

import androidx.lifecycle.b0_2
import app.remoteconfig.RefurbishedStoresProvider
import app.state.Store2
import app.ui2.BaseViewModel
import nz.co.ixletro.clickcollect.common.data.remote.edr.EdrRepository

class AppMaintenanceViewModel(private val appConfig: RefurbishedStoresProvider, private val edrRepository: EdrRepository, appStore: Store2) : BaseViewModel(appStore) {
    /**
     * actions exposes this same object under a public name.
     */
    private val mutableActions = b0_2<MaintenanceAction>()
    val actions: b0_2<MaintenanceAction> = mutableActions

    /**
     * A fixed literal that does not follow the build's own version.
     */
    val appVersion = "2.65.0"
}
