package nz.co.ixletro.clickcollect.main.mainscreen

import app.state.AppState

/**
 * This is the same cart summary CheckPickupNotificationPermission scans for pickup orders.
 */
val SelectCartSummary =
    { state: AppState ->
        state.ordersState.cartSummary
    }
