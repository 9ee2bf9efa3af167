/*
 * Turns TryAgainSheet clicks into ScanResult2 values on LiveData that the sheet observes. setValue
 * has to run on the main thread, which holds for click listeners.
 */
package app.barcode

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.state.Store2
import app.ui2.BaseViewModel

class ScannerViewModel(appStore: Store2) : BaseViewModel(appStore) {

    private val stateLiveData = MutableLiveData<ScanResult2>()
    val state: LiveData<ScanResult2> = stateLiveData

    fun fabClicked() {
        stateLiveData.setValue(ScanResult2.Retry)
    }

    fun dismissClicked() {
        stateLiveData.setValue(ScanResult2.Dismiss)
    }

}
