/*
 * Sealed hierarchy of app-wide events, so a when over AppEvent can be checked for exhaustiveness.
 * Payload events are data classes compared by value. Refresh, Reset and Cleared are singletons,
 * while LoggedOut is a plain class, so two of its instances are never equal.
 */
package app.event

import app.remoteconfig.RefurbishedStoresProvider
import nz.co.ixletro.clickcollect.common.data.model.Store
import nz.co.ixletro.clickcollect.common.views.permissions.data.AppFeaturePermission

sealed class AppEvent {
    data class LocalAppDataLoaded(
        val selectedStore: Store?,
        val isLoggedIn: Boolean,
        val feedbackOrderNumber: String,
        val customerUniqueIdentifier: String?,
        val customerFirstName: String,
        val customerLastName: String
    ) : AppEvent()

    /**
     * Same fields as LocalAppDataLoaded, except that customerUniqueIdentifier is non-null here.
     */
    data class LocalAppDataUpdated(
        val selectedStore: Store?,
        val isLoggedIn: Boolean,
        val feedbackOrderNumber: String,
        val customerUniqueIdentifier: String,
        val customerFirstName: String,
        val customerLastName: String
    ) : AppEvent()

    data class RemoteConfigUpdated(val config: RefurbishedStoresProvider) : AppEvent()
    /**
     * Keyed by shopping-list name, each with a Boolean flag.
     */
    data class ListItemsChanged(val shoppingListNameMap: Map<String, Boolean>) : AppEvent()
    data class ConnectivityChanged(val isOnline: Boolean) : AppEvent()
    data class StoreChanged(val store: Store) : AppEvent()
    object Refresh : AppEvent()
    object Reset : AppEvent()
    object Cleared : AppEvent()
    class LoggedOut : AppEvent()

    /** The permissions screen's results: 1 granted, 0 denied, -1 not answered. */
    data class PermissionsResult(val results: Map<AppFeaturePermission, Int>) : AppEvent()
}
