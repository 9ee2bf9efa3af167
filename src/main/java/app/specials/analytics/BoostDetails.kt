/*
 * Specials tap event for a boost tile in the boost carousel, reported as a card.
 */
package app.specials.analytics

import nz.co.ixletro.clickcollect.common.analytics.AnalyticsEvent.ComponentType

data object BoostDetails : SpecialsAnalyticsEvent(
    eventName = "specials_boostcarousel_boosts_tile_tap",
    componentType = ComponentType.Card
)
