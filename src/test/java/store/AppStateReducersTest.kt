/*
 * Checks that StoreHolder.reducer and SpecialsReducers.reducer each change only their own slice of
 * AppState. It also checks that an action a thunk sends through ThunkMiddleware on
 * Dispatchers.Main reaches the reducer only after the Robolectric main looper runs.
 */
package store

import android.os.Looper
import app.data2.OperationResult
import app.event.AppEvent
import app.state.AppState
import app.state.ThunkMiddleware
import bl.f0_2
import bl.f_2
import bl.j_2
import bl.n_2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import nz.co.ixletro.clickcollect.common.data.model.Store
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import specials.SpecialsAction
import specials.SpecialsReducers

@RunWith(RobolectricTestRunner::class)
class AppStateReducersTest {

    @Test
    fun appEventsAndSpecialsChangeTheirSlicesOfTheState() {
        // Going offline first changes the connectivity slice, so the later steps can show that
        // other actions leave it alone.
        val offline = StoreHolder.reducer(AppState.initialState, AppEvent.ConnectivityChanged(false))
        assertFalse(offline.connectivityState.isOnline)

        val store = Store(id = "9431", name = "Ponsonby")
        val moved = StoreHolder.reducer(offline, AppEvent.StoreChanged(store))
        assertEquals(store, moved.customerState.selectedStore)
        assertFalse(moved.connectivityState.isOnline)

        // The specials reducer gets the state the app reducer produced, so the last check shows it
        // keeps the selected store.
        val loading = SpecialsReducers.reducer(moved, SpecialsAction.SpecialsStateChanged(OperationResult.Loading))
        assertEquals(OperationResult.Loading, loading.specialsState.specialsApiResponseState)
        assertEquals(store, loading.customerState.selectedStore)
    }

    /**
     * As in the app's store: thunks run first, then ThunkMiddleware hands each action on from the
     * UI context, so the state changes only once the main looper runs.
     */
    @Test
    fun aThunksActionReachesTheReducerFromTheUiContext() {
        val store = j_2.a(
            StoreHolder.reducer,
            AppState.initialState,
            f_2(arrayOf(f0_2(null), n_2(ThunkMiddleware(CoroutineScope(Dispatchers.Main)))))
        )
        // The thunk uses only its first argument, cast to a one-argument function, and sends the
        // offline event through it; the other two arguments are ignored.
        val thunk: (Any, Any, Any?) -> Any? = { dispatch, _, _ ->
            @Suppress("UNCHECKED_CAST")
            (dispatch as (Any) -> Any)(AppEvent.ConnectivityChanged(false))
        }
        store.d()(thunk)
        assertTrue(store.e()().connectivityState.isOnline)

        // Idling the shadowed main looper runs the tasks queued on it, including the one
        // Dispatchers.Main posted, so the offline event reaches the reducer here.
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(store.e()().connectivityState.isOnline)
    }
}
