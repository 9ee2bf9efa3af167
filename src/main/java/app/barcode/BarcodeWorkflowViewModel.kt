/*
 * A BaseViewModel over the app store that exposes no state or methods of its own.
 */
package app.barcode

import androidx.lifecycle.MutableLiveData
import app.state.Store2
import app.ui2.BaseViewModel

class BarcodeWorkflowViewModel(appStore: Store2) : BaseViewModel(appStore) {

    init {
        val activityState = MutableLiveData<Any>()
    }
}
