package app.barcode

import androidx.lifecycle.b0_2
import app.state.Store2
import app.ui2.BaseViewModel

/**
 * Takes the app store only to pass it to BaseViewModel.
 */
class BarcodeWorkflowViewModel(appStore: Store2) : BaseViewModel(appStore) {

    init {
        val activityState = b0_2<Any>()
    }
}
