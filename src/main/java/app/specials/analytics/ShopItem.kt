/*
 * Specials tap event for the boost carousel's shop button, reported as a button.
 */
package app.specials.analytics

import nz.co.ixletro.clickcollect.common.analytics.AnalyticsEvent.ComponentType

data object ShopItem : SpecialsAnalyticsEvent(
    eventName = "specials_boostcarousel_shop_button_tap",
    componentType = ComponentType.Button
)
