package mailer

import android.view.View
import androidx.lifecycle.LiveData
import androidx.lifecycle.map
import app.popularitems.ListRepository
import app.state.Store2
import app.ui2.BaseViewModel
import connectivity.NetworkStateLiveData

/**
 * The weekly mailer screen: the catalogue page in a web view, with the content layout over it shown
 * while the device is offline.
 */
class MailerViewModel(
    val listRepository: ListRepository,
    liveData: NetworkStateLiveData,
    state: Store2
) : BaseViewModel(state) {

    /**
     * The content layout's visibility, read by the binding: shown offline, gone online.
     */
    @JvmField
    val visibility: LiveData<Int> = liveData.map { isOnline -> if (isOnline) View.GONE else View.VISIBLE }
}
