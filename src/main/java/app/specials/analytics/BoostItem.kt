/*
 * Specials tap event for a boost button in the boost carousel, carrying the boost type and
 * component that were tapped.
 */
package app.specials.analytics

import nz.co.ixletro.clickcollect.common.analytics.AnalyticsEvent.ComponentType
import nz.co.ixletro.clickcollect.common.analytics.model.ContextDataKey
import nz.co.ixletro.clickcollect.main.rewards.model.BoostComponentType
import nz.co.ixletro.clickcollect.main.rewards.model.BoostType

data class BoostItem(
    val boostType: BoostType,
    val boostComponentType: BoostComponentType
) : SpecialsAnalyticsEvent(
    eventName = "specials_boostcarousel_boost_tap",
    componentType = ComponentType.Button
) {
    /**
     * Extends the base context data with the boost's offer type and component type values each
     * time it is read.
     */
    override val contextData get() =
        super.contextData.apply {
            put(ContextDataKey.BoostOfferType, boostType.analyticsValue)
            put(ContextDataKey.BoostComponentType, boostComponentType.value)
        }
}
