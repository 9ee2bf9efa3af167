/*
 * Turns the result of an orders request into a customer-verification action on the receiver's app
 * store. An error dispatches verified as false, and a non-null success dispatches verified as
 * true.
 */
package app.push

import app.edr.action.ClickCollectAction.OnReceiveCustomerVerificationNotificationFromLocalz
import com.torberen.cnc.sdk.api.models.response.v2.OrdersGetResponse
import com.torberen.selravik.sdk.Callback
import com.torberen.selravik.sdk.Error
import nz.co.ixletro.clickcollect.common.receivers.LocalzPushReceiver

class LocalzOrdersCallback(val receiver: LocalzPushReceiver) : Callback<OrdersGetResponse> {

    override fun onError(e: Error?) {
        receiver.appStore.dispatch(OnReceiveCustomerVerificationNotificationFromLocalz(customerVerified = false))
    }

    override fun onSuccess(value: OrdersGetResponse?) {
        // Throws if value is null, and then nothing is dispatched.
        val fetchedOrders = value as OrdersGetResponse
        // Any non-null response counts as verified, whatever orders it contains.
        receiver.appStore.dispatch(OnReceiveCustomerVerificationNotificationFromLocalz(customerVerified = true))
    }

}
