/*
 * Defines the closed set of actions that the click-and-collect and Edr features send to describe
 * user input, screen changes and data arriving from local storage, Firestore, the web bridge and
 * remote config. Subtypes that carry no payload are singleton objects, and those with a payload
 * are classes holding their data as read-only properties. Because the hierarchy is sealed, a
 * `when` over it can be exhaustive and has to cover every subtype listed here.
 */
package app.edr.action

import app.data.ListItemEntity
import app.remoteconfig.RefurbishedStoresProvider
import eta.tracking.TrackToEtaData
import nz.co.ixletro.clickcollect.common.analytics.model.EventSource
import nz.co.ixletro.clickcollect.common.data.model.BasketTotals
import nz.co.ixletro.clickcollect.common.data.model.Store
import nz.co.ixletro.clickcollect.common.data.model.UnitOfMeasure
import nz.co.ixletro.clickcollect.common.data.model.orders.FireStoreOrderItem
import nz.co.ixletro.clickcollect.common.redux.modules.navigation.Screen
import nz.co.ixletro.clickcollect.main.onecard.signin.LoginSuccessDestination

/**
 * Adding a subtype makes every exhaustive `when` on this class fail to compile until that subtype
 * is handled.
 */
sealed class ClickCollectAction {

    // Both web shop actions come from the web shop on the shop screen
    object OpenWebShopSearch : ClickCollectAction() {
        /**
         * These values are fixed at object creation, so every dispatch of this action reports the
         * same source and screen with no caller input.
         */
        val eventSource: EventSource = EventSource.WebShop
        val sourceScreen: Screen = Screen.SHOP
    }

    object OpenWebShop : ClickCollectAction() {
        val eventSource: EventSource = EventSource.WebShop
        val sourceScreen: Screen = Screen.SHOP
    }

    object ResetBasket : ClickCollectAction()
    object SyncBasket : ClickCollectAction()
    data class OnScreenVisible(val screen: Screen) : ClickCollectAction()
    data class OnSelectBottomNavItem(
        val screen: Screen,
        val uiActionContext: UiActionContext,
    ) : ClickCollectAction()

    data class OnSelectStore(val store: Store) : ClickCollectAction()
    data class OnReceiveBasketTotalsFromWebBridge(val basketTotals: BasketTotals) : ClickCollectAction()
    /**
     * The target screen is nullable, so handlers must decide what a navigation with no screen
     * means.
     */
    data class NavigatingTo(val screen: Screen?) : ClickCollectAction()
    data class GoTo(val screen: Screen?, val uiActionContext: UiActionContext?) : ClickCollectAction()
    data class SingleSignUp(val isStarting: Boolean, val loginSuccessDestination: LoginSuccessDestination?) : ClickCollectAction()
    data class GoToProductInfo(
        val sku: String,
    ) : ClickCollectAction()

    data class OnConnectivityChanged(val isOnline: Boolean) : ClickCollectAction()
    data class RemoteConfigUpdated(val config: RefurbishedStoresProvider) : ClickCollectAction()

    data class OnReceiveCustomerVerificationNotificationFromLocalz(val customerVerified: Boolean) : ClickCollectAction()
    data class OnReceiveFeedbackNotificationFromLocalz(val orderNumber: String) : ClickCollectAction()
    data class OnReceiveListFromLocal(
        val listItems: List<ListItemEntity>,
    ) : ClickCollectAction()

    /**
     * Unlike the local variant, this one also carries a `lastSynced` value alongside the items.
     */
    data class OnReceiveListFromFireStore(
        val listItems: List<ListItemEntity>,
        val lastSynced: Long,
    ) : ClickCollectAction()

    object OnReceiveEmptyList : ClickCollectAction()

    data class OnUpdateQuantity(
        val sku: String,
        val quantity: Double,
        val itemName: String,
        val unitOfMeasure: UnitOfMeasure,
        val uiActionContext: UiActionContext,
    ) : ClickCollectAction()

    /**
     * It has the same fields as `OnUpdateQuantity`, and only the type tells handlers which of the
     * two actions occurred.
     */
    data class OnChangeQuantity(
        val sku: String,
        val quantity: Double,
        val itemName: String,
        val unitOfMeasure: UnitOfMeasure,
        val uiActionContext: UiActionContext,
    ) : ClickCollectAction()

    /**
     * The list is nullable, so "no orders received" (null) is a different case from an empty list.
     */
    data class OnReceiveUserOrdersFromFireStore(
        val userOrders: List<FireStoreOrderItem>?,
    ) : ClickCollectAction()

    object ShoppingListEmptied : ClickCollectAction()
    object RefreshShoppingList : ClickCollectAction()
    object RefreshUserOrders : ClickCollectAction()
    object LoadShoppingList : ClickCollectAction()
    object LoadUserOrders : ClickCollectAction()
    /**
     * As `data object`s these get a readable `toString` and structural `equals`, which the plain
     * `object` actions above do not have.
     */
    data object LoadEdrPointsData : ClickCollectAction()
    data object LoadEdrBoostsData : ClickCollectAction()
    data object LoadEdrCardData : ClickCollectAction()
    data object LoadEdrCombinedBoostsData : ClickCollectAction()

    data class EdrBoostSingle(val id: String) : ClickCollectAction()
    /**
     * This is a plain class rather than a data class, so two instances holding equal maps are not
     * equal and print without their contents.
     */
    class EdrBoostSelectionsUpdated(val item: Map<String, Boolean>) : ClickCollectAction()

    data class OrdersEtaUpdated(val etas: List<TrackToEtaData>) : ClickCollectAction()

    data class EdrAddBoostToShoppingList(val id: String, val description: String) : ClickCollectAction()
    data class EdrRemoveBoostFromShoppingList(val id: String) : ClickCollectAction()
    object EdrBoostsRefreshed : ClickCollectAction()
    object EdrBoostDismissed : ClickCollectAction()
    object ResetEdrState : ClickCollectAction()
}
