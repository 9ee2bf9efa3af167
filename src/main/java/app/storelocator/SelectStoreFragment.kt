/*
 * Shows a store picker whose Compose content reports user actions to a callback. Store choice and
 * search go straight to the view model; all other actions are written to the view model's
 * mutableUiState. An observer on uiState, set up in onViewCreated, acts on navigation, permission
 * and location-settings actions. Location is started by one of two paths: the permission already
 * being granted, or the result of the permission launcher. If location services are off, the user
 * is sent to system settings, and onResume checks the outcome once they come back.
 */
package app.storelocator

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import analytics2.ContextData
import app.analytics.shoppinglist.ChangeStoreEvent
import app.edr.action.ClickCollectAction
import app.permissions.createRequestIntent
import app.permissions.handlePermissionResult
import app.ui2.AppEventFragment
import app.util.finishHost
import nz.co.ixletro.clickcollect.common.analytics.model.ContextDataKey
import nz.co.ixletro.clickcollect.common.analytics.model.EventSource
import nz.co.ixletro.clickcollect.common.redux.modules.navigation.Screen
import nz.co.ixletro.clickcollect.common.views.permissions.data.AppFeaturePermission
import nz.co.ixletro.clickcollect.main.productinfo.SimpleFragmentActivity
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class SelectStoreFragment() : AppEventFragment() {
    /**
     * Koin builds the view model with an EventSource made from the "EXTRA_EVENT_SOURCE" argument.
     * When there are no arguments, fromValue receives null.
     */
    override val viewModel: StoreLocatorViewModel by viewModel {
        parametersOf(
            EventSource.fromValue(
                arguments?.getString(
                    "EXTRA_EVENT_SOURCE"
                ),
            ),
        )
    }

    override val screen = Screen.SELECT_STORE

    /**
     * Created as a property initializer, so it is registered before the fragment starts, which the
     * Activity Result API requires. On a grant it takes the same steps as the already-granted
     * branch in onViewCreated; a denial does nothing.
     */
    private val locationPermissionLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
          handlePermissionResult(AppFeaturePermission.STORE_LOCATION, result) { granted ->
            if (granted) {
                with(viewModel) {
                    // start listening for location updates
                    locationProvider.ensureListeningForLocation()
                    // When location services are off, LocationDisabled is pushed so that the
                    // uiState observer opens system settings.
                    if (!locationProvider.isLocationEnabled()) {
                        mutableUiState.value = StoreSelectAction.LocationDisabled
                    } else {
                        startLocationTimer()
                    }
                }
            }
          }
        }

    /**
     * Set to true only just before opening location settings. onResume reads it once and clears
     * it, so later resumes skip the check.
     */
    private var returnedFromSettings = false

    /**
     * Starts SimpleFragmentActivity with "EXTRA_FRAGMENT" set to "select_store_fragment". It also
     * passes the event source under "EXTRA_EVENT_SOURCE", the same key the view model reads from
     * arguments.
     */
    object Navigator {
        @JvmStatic
        fun launch(activity: FragmentActivity, eventSource: EventSource) {
            val args = Bundle().apply {
                putString("EXTRA_FRAGMENT", "select_store_fragment")
                putString("EXTRA_EVENT_SOURCE", eventSource.value)
            }
            val intent = Intent(activity, SimpleFragmentActivity::class.java).apply {
                putExtras(args)
            }
            activity.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The observer is tied to the fragment's lifecycle, so the subscription is observed from
        // creation until the fragment is destroyed.
        viewModel.locationSubscription.observe(this) {
            // does nothing with the subscription updates
        }
    }

    /**
     * Returns a ComposeView rather than inflating a layout. The view model's state objects are
     * passed into the content, and every user action comes back through onEvent.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) = ComposeView(requireContext()).apply {
        setContent {
            BralaVexContent(
                liveLocationVisibilityState = viewModel.needsPermissionState,
                storeListStateFlow = viewModel.storesState,
                currentStore = viewModel.initialLocalState,
                isLoadingStateFlow = viewModel.isLoadingState,
                isEmptySearchResultStateFlow = viewModel.isEmptyState,
                isOnlineStateFlow = viewModel.isInitializingState,
                onEvent = { event ->
                    with(viewModel) {
                        when (event) {
                            is StoreSelectAction.OnStoreSelected -> {
                                val store = event.store
                                // These steps run in order: save the store locally, dispatch it to
                                // the app store, send analytics, then set StoreChosen last. The
                                // screen closes only after the choice has been recorded.
                                localAppData.setStore(store)
                                appStore.dispatch(ClickCollectAction.OnSelectStore(store))
                                val analytics = service
                                analytics.trackEvent(ChangeStoreEvent(store, eventSource))
                                val contextData = ContextData()
                                contextData.put(ContextDataKey.SelectedStoreId, store.id)
                                analytics.setUserProperties(contextData)
                                mutableUiState.value = StoreSelectAction.StoreChosen
                            }

                            is StoreSelectAction.SearchStringChanged -> {
                                searchStores(event.searchText, forceSearch = false)
                            }

                            is StoreSelectAction.PerformSearch -> {
                                searchStores(event.searchText, forceSearch = true)
                            }

                            else -> {
                                // all other events handled by the fragment directly
                                mutableUiState.value = event
                            }
                        }
                    }
                },
            )
        }
    }

    override fun onResume() {
        super.onResume()
        // The flag is cleared before the check, so this block runs once per trip to settings.
        if (returnedFromSettings) {
            returnedFromSettings = false
            with(viewModel) {
                // Settings may be left with location still off. Only a positive check starts the
                // timer and clears needsPermission.
                if (locationProvider.isLocationEnabled()) {
                    // location services were enabled while in settings
                    startLocationTimer()

                    // update compose state
                    needsPermission.value = false
                } else {
                    // location is still disabled
                    isLoading.value = false
                    // With location still disabled, loading stops and the empty state is shown in
                    // place of results.
                    isEmpty.value = true
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewModel.uiState.observe(viewLifecycleOwner) { uiState ->
            when (uiState) {
                is StoreSelectAction.NavigateBack -> {
                    finishHost()
                }
                is StoreSelectAction.RequestLocationPermission -> {
                    // Check whether the location permission is already granted
                    val hasPermission = activity?.let {
                        ContextCompat.checkSelfPermission(
                            it, Manifest.permission.ACCESS_FINE_LOCATION,
                        )
                    } == PackageManager.PERMISSION_GRANTED

                    if (hasPermission) {
                        with(viewModel) {
                            // start listening for location updates
                            locationProvider.ensureListeningForLocation()
                            if (locationProvider.isLocationEnabled()) {
                                startLocationTimer()
                            } else {
                                mutableUiState.value = StoreSelectAction.LocationDisabled
                            }
                        }
                    } else {
                        // When the permission is missing, the request intent goes through
                        // locationPermissionLauncher, and the result arrives in its callback
                        // above.
                        val intent = createRequestIntent(requireActivity(), AppFeaturePermission.STORE_LOCATION)
                        locationPermissionLauncher.launch(intent)
                    }
                }
                is StoreSelectAction.LocationDisabled -> {
                    // set flag to indicate we were sent to settings for location services
                    returnedFromSettings = true

                    // Opens the system location settings, and onResume checks on return whether
                    // location was enabled.
                    requireContext().startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))
                }
                is StoreSelectAction.StoreChosen -> {
                    // NavigateBack and StoreChosen both end the screen by finishing its host.
                    finishHost()
                }
                else -> {}
            }
        }
    }

    companion object {
        const val PERMISSION_REQUEST_CODE = 0
    }
}
