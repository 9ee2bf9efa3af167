package nz.co.ixletro.clickcollect.orders.cancel

import mvi.Data

/**
 * Each result is reduced into CancelOrderViewState. Loading becomes LOADING, Canceled becomes
 * CANCELED, and Failed becomes ERROR.
 */
sealed class CancelOrderResult : Data {
    object Loading : CancelOrderResult()
    object Canceled : CancelOrderResult()
    object Failed : CancelOrderResult()
}
