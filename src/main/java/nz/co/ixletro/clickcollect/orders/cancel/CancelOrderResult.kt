/*
 * Results that reduce maps one-to-one onto view states.
 */
package nz.co.ixletro.clickcollect.orders.cancel

import base.Data

sealed class CancelOrderResult : Data {
    object Loading : CancelOrderResult()
    object Canceled : CancelOrderResult()
    object Failed : CancelOrderResult()
}
