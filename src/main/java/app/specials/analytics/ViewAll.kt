/*
 * View-all tap event whose name is chosen from its component type; e.g. Card gives the carousel's
 * view-all tile event.
 */
package app.specials.analytics

import nz.co.ixletro.clickcollect.common.analytics.AnalyticsEvent.ComponentType

data class ViewAll(
    override val componentType: ComponentType
) : SpecialsAnalyticsEvent(
    eventName = when(componentType)
    {
        ComponentType.Button -> "specials_boostcarousel_viewall_tap"
        ComponentType.Card -> "specials_boostcarousel_viewall_tile_tap"
        ComponentType.ListItem -> "specials_viewallEDRboosts_link_tap"
        else -> throw IllegalArgumentException("💥 No analytics event exists for component type $componentType!")
    },
    componentType = componentType
)
