/*
 * Defines the closed set of home-screen tap events sent through AnalyticsEvent: each subtype fixes
 * its own event name and component type, while the base class fixes the tap action and the home
 * source for all of them. Six subtypes are singleton objects, and the campaign tile is a data
 * class that carries a rank into its context data. Each object overrides equals, hashCode and
 * toString, so it equals only itself, hashes to one fixed constant and prints a short label that
 * differs from its event name.
 */
package app.home.analytics

import analytics2.ContextData
import nz.co.ixletro.clickcollect.common.analytics.AnalyticsEvent
import nz.co.ixletro.clickcollect.common.analytics.AnalyticsEvent.ActionType
import nz.co.ixletro.clickcollect.common.analytics.AnalyticsEvent.ComponentType
import nz.co.ixletro.clickcollect.common.analytics.model.ContextDataKey
import nz.co.ixletro.clickcollect.common.analytics.model.EventSource

/**
 * Being sealed, every subtype is declared here, so a when over HomeAnalyticsEvent can cover every
 * case without an else branch.
 */
sealed class HomeAnalyticsEvent(
    override val eventName: String,
    override val componentType: ComponentType
) : AnalyticsEvent() {
    /**
     * Fixed in the base class, so every subtype reports a tap from the home source whatever its
     * name or component.
     */
    override val actionType: ActionType = ActionType.Tap
    override val eventSource: EventSource = EventSource.Home

    object PointsBoostsEvent : HomeAnalyticsEvent(
        eventName = "home_pointsboosts_tap",
        componentType = ComponentType.Card
    ) {
        /**
         * Any reference to this object is the same instance, so the type check alone decides
         * equality.
         */
        override fun equals(other: Any?): Boolean {
            return this === other || other is PointsBoostsEvent
        }

        /**
         * A constant is enough because every instance is equal, which keeps hashCode consistent
         * with equals.
         */
        override fun hashCode(): Int {
            return 714349836
        }

        /**
         * The label printed in logs is independent of eventName, so searching logs for the event
         * name will not find it.
         */
        override fun toString(): String {
            return "EdrPoints"
        }
    }

    /**
     * As a data class, two tile events are equal exactly when their ranks match, for example rank
     * 2 equals rank 2 but not rank 3.
     */
    data class CampaignTileEvent(
        private val rank: Int
    ) : HomeAnalyticsEvent(
        eventName = "promotional_tile",
        componentType = ComponentType.Card
    ) {
        /**
         * Each read takes whatever the superclass returns and adds the rank under
         * CampaignTileRank, so a rank of 3 is reported alongside the base context.
         */
        override val contextData: ContextData
            get() = super.contextData.also {
                it.put(ContextDataKey.CampaignTileRank, rank)
            }

        /**
         * Replaces the generated data class text, so this label is what logs and debugging show.
         */
        override fun toString(): String {
            return "CampaignTile(rank=$rank)"
        }
    }

    object PointsBoostsErrorEvent : HomeAnalyticsEvent(
        eventName = "home_pointsboosts_error_tile_tap",
        componentType = ComponentType.Card
    ) {
        override fun equals(other: Any?): Boolean {
            return this === other || other is PointsBoostsErrorEvent
        }

        override fun hashCode(): Int {
            return -1138327636
        }

        override fun toString(): String {
            return "EdrPointsErrorRetry"
        }
    }

    object SignedOutEdrEvent : HomeAnalyticsEvent(
        eventName = "home_signedout_edr_tile_tap",
        componentType = ComponentType.Card
    ) {
        override fun equals(other: Any?): Boolean {
            return this === other || other is SignedOutEdrEvent
        }

        override fun hashCode(): Int {
            return -855570999
        }

        override fun toString(): String {
            return "EdrSignedOut"
        }
    }

    object ScanCardEvent : HomeAnalyticsEvent(
        eventName = "home_scanmycard_tap",
        componentType = ComponentType.Card
    ) {
        override fun equals(other: Any?): Boolean {
            return this === other || other is ScanCardEvent
        }

        override fun hashCode(): Int {
            return -2061727466
        }

        override fun toString(): String {
            return "EdrScanCard"
        }
    }

    /**
     * The only event sent as a Link; every other event here is a Card.
     */
    object SeeAllSpecialsEvent : HomeAnalyticsEvent(
        eventName = "home_see_all_specials_tap",
        componentType = ComponentType.Link
    ) {
        override fun equals(other: Any?): Boolean {
            return this === other || other is SeeAllSpecialsEvent
        }

        override fun hashCode(): Int {
            return 327228530
        }

        override fun toString(): String {
            return "SeeAllSpecials"
        }
    }

    object SeeWeeklyMailerEvent : HomeAnalyticsEvent(
        eventName = "mailer_tile",
        componentType = ComponentType.Card
    ) {
        override fun equals(other: Any?): Boolean {
            return this === other || other is SeeWeeklyMailerEvent
        }

        override fun hashCode(): Int {
            return -2003940722
        }

        override fun toString(): String {
            return "SeeWeeklyMailer"
        }
    }
}
