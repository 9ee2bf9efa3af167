/*
 * Wraps a single online flag, with ONLINE as the preset true instance.
 */
package app.connectivity

data class ConnectivityState(val isOnline: Boolean) {
    companion object {
        val ONLINE = ConnectivityState(true)
    }
}
