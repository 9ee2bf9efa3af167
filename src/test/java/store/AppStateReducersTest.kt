package store

import app.data2.OperationResult
import app.event.AppEvent
import app.state.AppState
import nz.co.ixletro.clickcollect.common.data.model.Store
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import specials.SpecialsAction
import specials.SpecialsReducers

@RunWith(RobolectricTestRunner::class)
class AppStateReducersTest {

    @Test
    fun appEventsAndSpecialsChangeTheirSlicesOfTheState() {
        val offline = StoreHolder.reducer(AppState.initialState, AppEvent.ConnectivityChanged(false))
        assertFalse(offline.connectivityState.isOnline)

        val store = Store(id = "9431", name = "Ponsonby")
        val moved = StoreHolder.reducer(offline, AppEvent.StoreChanged(store))
        assertEquals(store, moved.customerState.selectedStore)
        assertFalse(moved.connectivityState.isOnline)

        val loading = SpecialsReducers.reducer(moved, SpecialsAction.SpecialsStateChanged(OperationResult.Loading))
        assertEquals(OperationResult.Loading, loading.specialsState.specialsApiResponseState)
        assertEquals(store, loading.customerState.selectedStore)
    }
}
