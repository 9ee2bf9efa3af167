/*
 * Loads store lists for a store picker, either near the device's location or matching typed text,
 * and exposes loading, empty, permission and result state as StateFlows. Location updates arrive
 * through locationSubscription, which cancels the three-second timeout armed in init and launches
 * a nearby fetch. searchStores runs text searches and, for an empty term, a nearby fetch from the
 * last known location. Nearby results are written only while searchText is blank, so they do not
 * replace a typed search. The timer, the location mapping and searchStores all write isLoading,
 * and the latest write wins.
 */
package app.storelocator

import analytics2.Screen2
import android.Manifest
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import app.coroutines.prepareFlow
import app.data2.PickUpNotifier
import app.data2.emitStores
import app.data2.storeFetch
import java.util.Timer
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import logging.Logger2
import nz.co.ixletro.clickcollect.common.analytics.model.EventSource
import nz.co.ixletro.clickcollect.common.data.model.Store
import nz.co.ixletro.clickcollect.common.util.LocationProvider
import app.analytics.pages.SelectStoreAnalytics
import app.session.CustomerSession
import app.state.Store2
import app.ui2.BaseViewModel
import app.state.selectors

class StoreLocatorViewModel(
    private val repository: PickUpNotifier,
    val localAppData: CustomerSession,
    val locationProvider: LocationProvider,
    val eventSource: EventSource,
    appStore: Store2
) : BaseViewModel(appStore) {

    /**
     * Held with its Timer so that a new timer start or a location update can cancel the pending
     * timeout.
     */
    private var locationTimer: LocationTimeoutTask? = null
    private var locationTimerThread: Timer? = null
    /**
     * Only the text-search job is kept. Nearby fetches are launched without a handle, so
     * searchStores cannot cancel them.
     */
    private var searchJob: Job? = null
    val mutableUiState = MutableLiveData<StoreSelectAction>()
    val uiState: MutableLiveData<StoreSelectAction> get() = mutableUiState

    /**
     * Starts as "", which counts as blank, so nearby results are accepted until text is entered.
     * The nearby guards read this value, not the term passed to searchStores.
     */
    val searchText = MutableLiveData("")

    /**
     * LiveData.map runs this only while the result has an active observer, so no nearby fetch
     * happens unless it is observed. It also means the fields declared below are set before the
     * lambda reads them. Each location first stops the timeout, so the timeout cannot clear the
     * spinner this fetch raises.
     */
    val locationSubscription: LiveData<Unit> = locationProvider.location.map {
        locationTimer?.cancel()
        locationTimerThread?.cancel()
        viewModelScope.launch {
            val storeFlow = prepareFlow(flow<Array<Store>> { emitStores(repository, it.latitude, it.longitude) })
            storeFlow.onStart {
                isLoading.value = true
                Logger2.log("Fetching stores with immediately fetched location")
            }.catch { isLoading.value = false; isEmpty.value = true }
            .collect {
                // Nearby results are only shown while no search text is entered
                if (searchText.value.isNullOrBlank()) {
                    stores.value = it
                    isLoading.value = false
                    isEmpty.value = it.isEmpty()
                    // An empty nearby result sets needsPermission directly, without the checks
                    // that updatePermissionState makes.
                    needsPermission.value = it.isEmpty()
                    locationProvider.queueLocationListeningPause()
                }
            }
        }
    }

    val needsPermission = MutableStateFlow(false)
    val needsPermissionState: StateFlow<Boolean> get() = needsPermission
    /**
     * Read once at construction from the session's selected store.
     */
    val initialLocalState: MutableStateFlow<Store?> = MutableStateFlow(localAppData.getSelectedStore())
    private val stores: MutableStateFlow<Array<Store>> = MutableStateFlow(emptyArray())
    val storesState: StateFlow<Array<Store>> get() = stores
    private val isInitializing = MutableStateFlow(true)
    val isInitializingState: StateFlow<Boolean> get() = isInitializing
    val isLoading = MutableStateFlow(false)
    val isLoadingState: StateFlow<Boolean> get() = isLoading
    val isEmpty = MutableStateFlow(false)
    val isEmptyState: StateFlow<Boolean> get() = isEmpty

    /**
     * Runs after all the property initializers above and relies on them. needsPermission starts
     * true only when fine location is not granted or location is off.
     */
    init {
        updatePermissionState(true)

        if (
            ContextCompat.checkSelfPermission(locationProvider.context, Manifest.permission.ACCESS_FINE_LOCATION) ==
            PackageManager.PERMISSION_GRANTED && locationProvider.isLocationEnabled()
        ) {
            // The timeout is armed only when a location update can be expected.
            startLocationTimer()
        }

        // The handle returned for this selection is kept in clearCallback.
        clearCallback = appStore.selectors {
            val init = SyncStateLambda(this@StoreLocatorViewModel, appStore)
            select(StoreNameSelector.INSTANCE, init)
        }
    }

    fun searchStores(searchTerm: String, forceSearch: Boolean) {
        // A search still loading is dropped for this one, and so is its spinner.
        if (searchJob?.isActive == true) isLoading.value = false
        searchJob?.cancel()
        // Any non-empty term hides the permission prompt, even one shorter than three characters.
        if (searchTerm.isNotEmpty()) {
            needsPermission.value = false
        }
        if (searchTerm.isEmpty()) {
            // For an empty term, use the last known location, or ask for permission when there is
            // none.
            val location = locationProvider.location.value
            if (location == null) {
                needsPermission.value = true
            } else {
                // This fetch keeps running if another search starts. Its collect guard on
                // searchText drops the result once text has been typed.
                viewModelScope.launch {
                    val storeFlow = prepareFlow(
                        flow<Array<Store>> {
                            emitStores(
                                repository,
                                location.latitude,
                                location.longitude
                            )
                        }
                    )
                    storeFlow.onStart {
                        isLoading.value = true
                        Logger2.log("Fetching stores with immediately fetched location")
                    }.catch {
                        isLoading.value = false
                        isEmpty.value = true
                    }
                    .collect { result: Array<Store> ->
                        if (searchText.value.isNullOrBlank()) {
                            stores.value = result
                            isLoading.value = false
                            isEmpty.value = result.isEmpty()
                            needsPermission.value = result.isEmpty()
                            locationProvider.queueLocationListeningPause()
                        }
                    }
                }
            }
        }
        // Worked cases: ("ab", false) clears the list and fetches nothing, while ("ab", true) and
        // ("abc", false) query by text. An empty term with forceSearch false also lands here and
        // clears the list before the nearby fetch above writes its result.
        if (searchTerm.length < 3 && !forceSearch) {
            isEmpty.value = false
            stores.value = emptyArray()
        } else {
            searchJob = viewModelScope.launch {
                val storeFlow =
                    prepareFlow(flow<Array<Store>> { storeFetch(repository, searchTerm) })
                        .onStart {
                            isEmpty.value = false
                            isLoading.value = true
                        }.catch {
                            isLoading.value = false
                            isEmpty.value = true
                        }

                storeFlow.collect { result: Array<Store> ->
                    stores.value = result
                    isLoading.value = false
                    isEmpty.value = result.isEmpty()
                    // A search with no hits asks for permission only if location access is missing
                    // or location is off.
                    updatePermissionState(result.isEmpty())
                }
            }
        }
    }

    /**
     * Example: needs true with permission granted and location on gives false. needs false always
     * gives false.
     */
    fun updatePermissionState(needs: Boolean) {
        needsPermission.value =
            needs && (
                    ContextCompat.checkSelfPermission(
                        locationProvider.context,
                        Manifest.permission.ACCESS_FINE_LOCATION
                    ) !=
                            PackageManager.PERMISSION_GRANTED ||
                            !locationProvider.isLocationEnabled()
                    )
    }

    fun startLocationTimer() {
        // Cancels any earlier task and its Timer so that at most one timeout is pending.
        locationTimer?.cancel()
        locationTimerThread?.cancel()
        val locationTimer = LocationTimeoutTask(this@StoreLocatorViewModel)
        this.locationTimer = locationTimer
        // Ends the loading state if no location update cancels the task within three seconds
        val timer = Timer("locationTimer", false)
        locationTimerThread = timer
        timer.schedule(locationTimer, 3000)
    }

    override fun onCleared() {
        // Cancelling the Timer drops a timeout that has not yet fired, so it cannot write
        // isLoading after the view model is cleared.
        locationTimerThread?.cancel()
        super.onCleared()
    }

    override fun getNavigationTarget(): Screen2 = SelectStoreAnalytics()
}
