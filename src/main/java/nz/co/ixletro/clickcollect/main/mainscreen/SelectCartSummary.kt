package nz.co.ixletro.clickcollect.main.mainscreen

import app.state.AppState

/**
 * These are the same orders CheckPickupNotificationPermission scans for pickup orders.
 */
val SelectCartSummary =
    { state: AppState ->
        state.ordersState.cdxOrders
    }
