package app.analytics.events2

import analytics2.ContextData

import nz.co.ixletro.clickcollect.common.analytics.AnalyticsEvent
import nz.co.ixletro.clickcollect.common.analytics.model.ContextDataKey
import nz.co.ixletro.clickcollect.common.analytics.model.EventSource

/**
 * eventName is final, so subclasses cannot change it; eventSource is Navigation unless a subclass
 * passes its own.
 */
sealed class NavigationEvent(
    final override val eventName: String,
    override val eventSource: EventSource = EventSource.Navigation
) : AnalyticsEvent() {

    /**
     * Null for most events; only ShoppingList and ProductLocator replace these, based on
     * eventSource.
     */
    override val componentType: ComponentType? = null
    override val actionType: ActionType? = null

    /**
     * Home navigation event.
     */
    data object Home : NavigationEvent("go_to_home")

    /**
     * Pick up navigation event.
     *
     * @property eventSource the source of the event.
     */
    data class OrderPickUp(override val eventSource: EventSource) :
        NavigationEvent("go_to_pick_up", eventSource)

    /**
     * More navigation event.
     *
     * @property eventSource the source of the event.
     */
    data class More(override val eventSource: EventSource) :
        NavigationEvent("navigation_more_tap", eventSource)

    /**
     * Sign in navigation event.
     *
     * @property eventSource the source of the event.
     */
    data class SignIn(override val eventSource: EventSource) :
        NavigationEvent("go_to_sign_in", eventSource)

    /**
     * Rewards navigation event.
     */
    data object Rewards : NavigationEvent("navigation_rewards_tap")

    /**
     * Announcement navigation event.
     */
    data object Announcement :
        NavigationEvent("go_to_announcement", EventSource.Home)

    /**
     * Specials navigation event.
     *
     * @property eventSource the source of the event.
     */
    data class Specials(override val eventSource: EventSource) :
        NavigationEvent("go_to_specials", eventSource)

    /**
     * Shopping list navigation event.
     *
     * @property eventSource the source of the event.
     */
    data class ShoppingList(override val eventSource: EventSource = EventSource.Navigation) :
        NavigationEvent("go_to_shopping_list") {

        /**
         * The superclass gets no source argument, but this overriding eventSource still holds the
         * passed value. Tap only from Home; other sources send no action type.
         */
        override val actionType: ActionType?
            get() = when (eventSource) {
                EventSource.Home -> ActionType.Tap
                else -> null
            }

        /**
         * Card only from Home, otherwise no component type.
         */
        override val componentType: ComponentType?
            get() = when (eventSource) {
                EventSource.Home -> ComponentType.Card
                else -> null
            }
    }

    /**
     * Product details navigation event.
     *
     * @property articleId the article ID.
     * @property eventSource the source of the event.
     */
    data class ProductDetails(
        val articleId: String,
        override val eventSource: EventSource
    ) : NavigationEvent("go_to_product_details", eventSource) {

        /**
         * Adds ArticleId to the base context data.
         */
        override val contextData: ContextData
            get() = super.contextData.apply {
                put(ContextDataKey.ArticleId, articleId)
            }
    }

    /**
     * Product locator navigation event.
     *
     * @property eventSource the source of the event.
     */
    data class ProductLocator(override val eventSource: EventSource) :
        NavigationEvent("go_to_product_locator", eventSource) {

        /**
         * Home and More both count as taps; every other source sends none.
         */
        override val actionType: ActionType?
            get() = when (eventSource) {
                EventSource.Home, EventSource.More -> ActionType.Tap
                else -> null
            }

        /**
         * Card from Home, ListItem from More, nothing otherwise.
         */
        override val componentType: ComponentType?
            get() = when (eventSource) {
                EventSource.Home -> ComponentType.Card
                EventSource.More -> ComponentType.ListItem
                else -> null
            }
    }

    /**
     * Online shopping navigation event.
     *
     * @property eventSource the source of the event.
     */
    data class OnlineShopping(
        override val eventSource: EventSource
    ) : NavigationEvent("go_to_embedded_online_shopping", eventSource)

    /**
     * Order delivery navigation event.
     *
     * @property status the status of the order.
     * @property activeOrderCount the number of active orders.
     * @property eventSource the source of the event.
     */
    data class OrderDelivery(
        val status: String,
        val activeOrderCount: Int,
        override val eventSource: EventSource
    ) : NavigationEvent("go_to_order", eventSource) {

        /**
         * Adds Status and ActiveOrderCount to the base context; the count is put as an Int.
         */
        override val contextData: ContextData
            get() = super.contextData.apply {
                put(ContextDataKey.Status, status)
                put(ContextDataKey.ActiveOrderCount, activeOrderCount)
            }
    }
}
