/*
 * Forwards network changes to a NetworkStateLiveData: available reports connected, lost reports
 * disconnected.
 */
package connectivity

import android.net.ConnectivityManager
import android.net.Network

class ConnectivityCallback(private val owner: NetworkStateLiveData) : ConnectivityManager.NetworkCallback() {

    override fun onAvailable(network: Network) {
        owner.updateConnectivity(true)
    }

    override fun onLost(network: Network) {
        owner.updateConnectivity(false)
    }
}
