/*
 * Navigation actions the top bar emits as events through the view model.
 */
package app.topbar

import events.Event

sealed class AppTopBarAction : Event {
    data object GoBack : AppTopBarAction()
    data object GoToTrolley : AppTopBarAction()
}
