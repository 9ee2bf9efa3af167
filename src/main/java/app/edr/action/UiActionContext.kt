package app.edr.action

import nz.co.ixletro.clickcollect.common.analytics.model.EventSource
import nz.co.ixletro.clickcollect.common.redux.modules.navigation.Screen

/**
 * Where a UI action came from: the analytics source and the screen it was taken on.
 */
data class UiActionContext(
    val source: EventSource,
    val currentScreen: Screen?,
)
