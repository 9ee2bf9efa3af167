package app.notifications.selectors

import app.state.AppState
import nz.co.ixletro.clickcollect.common.services.NotificationService
import selectors.SelectorScope

// The selectors on the application state that refresh the notification when their value changes.
fun notificationSelectorsBuilder(notificationService: NotificationService): SelectorScope.() -> Unit = {
    select({ state: AppState -> state.ordersState.localzOrders }) { notificationService.updateNotification() }

    select({ state: AppState -> state.ordersState.cdxOrders }) { notificationService.updateNotification() }
}
