/*
 * Tracks whether the device is connected and publishes each update both as LiveData and as a
 * StateFlow. When the LiveData becomes active, it seeds the value from the active network and then
 * registers ConnectivityCallback for the default network. When it becomes inactive, it
 * unregisters. The StateFlow starts at true.
 */
package connectivity

import android.app.Application
import android.content.Context
import android.net.ConnectivityManager
import androidx.lifecycle.LiveData
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class NetworkStateLiveData(context: Application) : LiveData<Boolean>() {

    private val connectivityManager =
        context.applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    private val _state = MutableStateFlow(true)
    val state: StateFlow<Boolean> = _state

    private val networkCallback = ConnectivityCallback(this)

    override fun onActive() {
        connectivityManager.apply {
            @Suppress("DEPRECATION")
            updateConnectivity(connectivityManager.activeNetworkInfo?.isConnected == true)
            registerDefaultNetworkCallback(networkCallback)
        }
    }

    override fun onInactive() {
        connectivityManager.unregisterNetworkCallback(networkCallback)
    }

    fun updateConnectivity(isConnected: Boolean) {
        this._state.value = isConnected
        // postValue lets the update arrive from the callback's thread, while the StateFlow value
        // is set at once.
        postValue(isConnected)
    }
}
