/*
 * Checks that NetworkStateLiveData starts from the network ConnectivityManager reports as active
 * and then follows the network callback it registers. The test sets a disconnected Wi-Fi state
 * before building the live data, then observes it forever. It then drives the single registered
 * callback with onAvailable and onLost, and checks that removing the observer unregisters the
 * callback.
 */
package connectivity

import android.app.Application
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkInfo
import androidx.lifecycle.Observer
import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowNetwork
import org.robolectric.shadows.ShadowNetworkInfo

/** Offline handling: the app's connectivity state follows the network as the system reports it. */
@RunWith(RobolectricTestRunner::class)
class NetworkStateLiveDataTest {

    private val app: Application = RuntimeEnvironment.getApplication()
    private val manager = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

    @Test
    fun startsFromTheCurrentNetworkThenFollowsLossAndReturn() {
        // Set before the live data is built, so its first value comes from this disconnected state
        // and is false.
        shadowOf(manager).setActiveNetworkInfo(
            ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, true,
                NetworkInfo.State.DISCONNECTED)
        )
        val live = NetworkStateLiveData(app)
        val seen = mutableListOf<Boolean>()
        val observer = Observer<Boolean> { seen += it }
        live.observeForever(observer)
        // Idling runs any delivery posted to the main looper, so the observer has seen the first
        // value.
        ShadowLooper.idleMainLooper()
        assertEquals(false, live.state.value)

        val network = ShadowNetwork.newInstance(1)
        val callbacks = shadowOf(manager).networkCallbacks
        // Observing registers exactly one callback; more would deliver each change more than once.
        assertEquals(1, callbacks.size)
        callbacks.single().onAvailable(network)
        // state changes as soon as onAvailable is called, before the looper is idled.
        assertEquals(true, live.state.value)
        ShadowLooper.idleMainLooper()
        callbacks.single().onLost(network)
        ShadowLooper.idleMainLooper()
        // The observer saw the starting false, true on onAvailable and false on onLost: three
        // values, none repeated.
        assertEquals(listOf(false, true, false), seen)

        live.removeObserver(observer)
        // With its only observer gone, the live data has unregistered its callback.
        assertEquals(0, shadowOf(manager).networkCallbacks.size)
    }
}
