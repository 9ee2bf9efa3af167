/*
 * Defines the fixed set of analytics events raised from the rewards screens. Each event pairs an
 * event name with an action type, a UI component type and a source page. The sealed base defaults
 * to a tap action and the Rewards source, so most events give only a name and a component. Passing
 * null for the action and component types marks display or access events rather than taps.
 * Parameterless events are singletons, while events carrying counts, flags or boost details are
 * data classes that add those values to the inherited context data each time it is read.
 */
package rewards.analytics

import analytics2.ContextData
import nz.co.ixletro.clickcollect.common.analytics.AnalyticsEvent
import nz.co.ixletro.clickcollect.common.analytics.model.ContextDataKey
import nz.co.ixletro.clickcollect.common.analytics.model.EventSource
import nz.co.ixletro.clickcollect.main.rewards.model.BoostComponentType
import nz.co.ixletro.clickcollect.main.rewards.model.BoostType
import nz.co.ixletro.clickcollect.main.rewards.model.RewardsTabItem

/**
 * eventName, actionType and componentType are final, so subclasses can set them only through this
 * constructor. eventSource stays open so an event can report a source other than Rewards, as
 * BoostCarouselDisplayed does.
 */
sealed class RewardsAnalyticsEvent(
    final override val eventName: String,
    final override val actionType: ActionType? = ActionType.Tap,
    final override val componentType: ComponentType?,
    override val eventSource: EventSource = EventSource.Rewards
) : AnalyticsEvent() {

    /**
     * Nulls both actionType and componentType, replacing the Tap default, because this records
     * reaching the signed-out view rather than a tap.
     */
    data object SignedOutAccessed : RewardsAnalyticsEvent(
        eventName = "rewards_signedout_accessed",
        actionType = null,
        componentType = null,
    )

    data object SignInSignUp : RewardsAnalyticsEvent(
        eventName = "rewards_signedout_signin_button_tap",
        componentType = ComponentType.Button,
    )

    data object CardTabAccessed : RewardsAnalyticsEvent(
        eventName = "rewards_card_accessed",
        componentType = ComponentType.Tab,
    )

    data object ManageMyCard : RewardsAnalyticsEvent(
        eventName = "rewards_card_managecard_link_tap",
        componentType = ComponentType.ListItem,
    )

    data object PointsTabAccessed : RewardsAnalyticsEvent(
        eventName = "rewards_points_accessed",
        componentType = ComponentType.Tab,
    )

    data object PointsHelp : RewardsAnalyticsEvent(
        eventName = "points_help",
        componentType = ComponentType.Icon,
    )

    data object PointsHelpViewAllBoosts : RewardsAnalyticsEvent(
        eventName = "points_help_view_all_boosts",
        componentType = ComponentType.Link,
    )

    data object CentsPerLitreHelp : RewardsAnalyticsEvent(
        eventName = "rewards_points_cpl_help_tap",
        componentType = ComponentType.Icon,
    )

    data object EverydayRewardsWebsite : RewardsAnalyticsEvent(
        eventName = "rewards_visit_edr_site_link_tap",
        componentType = ComponentType.ListItem,
    )

    data object TrackMyPoints : RewardsAnalyticsEvent(
        eventName = "rewards_points_trackpoints_link_tap",
        componentType = ComponentType.ListItem,
    )

    data object EverydayRewardsPartners : RewardsAnalyticsEvent(
        eventName = "rewards_points_voucher_partners_link_tap",
        componentType = ComponentType.ListItem,
    )

    data object IHaveQuestions : RewardsAnalyticsEvent(
        eventName = "rewards_faq_link_tap",
        componentType = ComponentType.ListItem,
    )

    data object ShowVoucherHelp : RewardsAnalyticsEvent(
        eventName = "rewards_points_vouchertile_help_tap",
        componentType = ComponentType.Card,
    )

    /**
     * The eventSource parameter overrides the base property, so this event can be reported from
     * any page. The base constructor still receives the Rewards default, but reads of eventSource
     * return the passed value.
     */
    data class BoostCarouselDisplayed(
        override val eventSource: EventSource,
        val boostCount: Int,
        val isAllBoosted: Boolean,
    ) : RewardsAnalyticsEvent(
        eventName = "boostcarousel_displayed",
        actionType = null,
        componentType = null,
    ) {
        override val contextData: ContextData
            get() = super.contextData.apply {
                // The page key repeats the source's value. For example, a carousel with 4 boosts,
                // not all boosted, adds that page, 4 and false.
                put(ContextDataKey.Page, eventSource.value)
                put(ContextDataKey.BoostCarouselCount, boostCount)
                put(ContextDataKey.IsAllBoosted, isAllBoosted)
            }
    }

    data object BoostsCallToAction : RewardsAnalyticsEvent(
        eventName = "boosts_call_to_action",
        componentType = ComponentType.Card,
    )

    data object BoostDetails : RewardsAnalyticsEvent(
        eventName = "rewards_boosts_boost_tile_tap",
        componentType = ComponentType.Card,
    )

    data class ErrorRetry(
        val tabItem: RewardsTabItem,
    ) : RewardsAnalyticsEvent(
        eventName = when (tabItem) {
            RewardsTabItem.Points -> "rewards_points_error_tile_tap"
            RewardsTabItem.Boosts -> "rewards_boosts_error_tile_tap"
            RewardsTabItem.Card -> "rewards_card_error_tile_tap"
        },
        componentType = ComponentType.Card,
    )

    data class BoostAll(
        val productBoostCount: Int,
        val otherBoostCount: Int,
    ) : RewardsAnalyticsEvent(
        eventName = "rewards_boosts_boost_all_tap",
        componentType = ComponentType.Button,
    ) {
        // Each read of contextData takes the base data and adds both counts. For example,
        // BoostAll(3, 2) adds 3 under ProductBoostCount and 2 under OtherBoostCount.
        override val contextData: ContextData
            get() = super.contextData.apply {
                put(ContextDataKey.ProductBoostCount, productBoostCount)
                put(ContextDataKey.OtherBoostCount, otherBoostCount)
            }
    }

    data class BoostItem(
        val boostComponentType: BoostComponentType,
        val boostType: BoostType,
    ) : RewardsAnalyticsEvent(
        eventName = "rewards_boosts_boost_tap",
        componentType = ComponentType.Button,
    ) {
        override val contextData: ContextData
            get() = super.contextData.apply {
                // Stores boostComponentType.value and boostType.analyticsValue rather than the
                // objects themselves.
                put(ContextDataKey.BoostComponentType, boostComponentType.value)
                put(ContextDataKey.BoostOfferType, boostType.analyticsValue)
            }
    }

    data object ShopItem : RewardsAnalyticsEvent(
        eventName = "rewards_boosts_shop_tap",
        componentType = ComponentType.Button,
    )

    data class BoostsTabAccessed(
        val isAllBoosted: Boolean,
        val productBoostCount: Int,
        val otherBoostCount: Int,
    ) : RewardsAnalyticsEvent(
        eventName = "rewards_boosts_accessed",
        componentType = ComponentType.Tab,
    ) {
        /**
         * Uses the same ProductBoostCount and OtherBoostCount keys as BoostAll, plus IsAllBoosted
         * as in BoostCarouselDisplayed.
         */
        override val contextData: ContextData
            get() = super.contextData.apply {
                put(ContextDataKey.IsAllBoosted, isAllBoosted)
                put(ContextDataKey.ProductBoostCount, productBoostCount)
                put(ContextDataKey.OtherBoostCount, otherBoostCount)
            }
    }
}
