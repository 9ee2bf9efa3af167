/*
 * On creation, wipes the stored customer session, dispatches a shopping-list load and starts a
 * force-update check. routeStartup picks a destination from the maintenance flag and the session
 * state. emitEvent then passes that destination through a channel that is exposed as uiState.
 */
package nz.co.ixletro.clickcollect.splash

import androidx.lifecycle.viewModelScope
import app.edr.action.ClickCollectAction
import app.remoteconfig.RefurbishedStoresProvider
import app.session.CustomerSession
import app.splash.ForceUpdateCheck
import app.state.Store2
import app.ui2.BaseViewModel
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import kotlin.coroutines.resume
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine

class SplashViewModel(
	private val localAppData: CustomerSession,
	internal val appConfig: RefurbishedStoresProvider,
	private val remoteConfig: FirebaseRemoteConfig,
	appStore: Store2
) : BaseViewModel(appStore) {

	internal val startupDelay = 341

	/**
	 * Rendezvous channel: each send suspends until a collector receives it, and receiveAsFlow
	 * hands each event to one collector only.
	 */
	private val _uiState = Channel<SplashUIEvent>()

	val uiState: Flow<SplashUIEvent> = _uiState.receiveAsFlow()

	init {
		localAppData.clearAll()
		localAppData.clearSession()
		localAppData.resetState()
		localAppData.clearSavedOrder()

		appStore.dispatch(ClickCollectAction.LoadShoppingList)

		viewModelScope.launch {
			ForceUpdateCheck(this@SplashViewModel).check()
		}
	}

	internal suspend fun fetchRemoteConfig() {
		suspendCancellableCoroutine<Unit> { continuation ->
			remoteConfig.fetchAndActivate()
				.addOnCompleteListener { continuation.resume(Unit) }
		}
	}

	internal fun routeStartup() {
		val enableMaintenance = appConfig.appMaintenanceProvider.getAppMaintenanceModeConfig().enabled

		// Maintenance wins over everything. Onboarding is chosen only when isEnabled and
		// isStoreSelected are both false.
		when {
			enableMaintenance -> {
				//Go Maintenance Screen
				emitEvent(SplashUIEvent.NavigateToMaintenance)
			}
			!localAppData.isEnabled() && !localAppData.isStoreSelected() -> {
				//Onboarding flow, then clear the store selection
				emitEvent(SplashUIEvent.NavigateToOnboarding)
				// Runs right after the send is launched, without waiting for the activity to
				// receive the event.
				localAppData.clearStoreSelection()
			}
			else -> {
				//Navigate to Main screen
				emitEvent(SplashUIEvent.NavigateToMain)
			}
		}
	}

	internal fun emitEvent(event: SplashUIEvent) {
		viewModelScope.launch {
			_uiState.send(event)
		}
	}
}
