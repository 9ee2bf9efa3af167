package app.data2

import app.flowutil.adaptFlow
import logging.Logger2
import com.torberen.cnc.sdk.CnC
import com.torberen.cnc.sdk.api.models.response.v1.CustomerLoginPostResponse
import com.torberen.cnc.sdk.api.models.response.v1.CustomerLogoutDeleteResponse
import com.torberen.cnc.sdk.api.models.response.v1.OrderCheckinPutResponse
import com.torberen.cnc.sdk.api.models.response.v1.common.CheckinMode
import com.torberen.cnc.sdk.api.models.response.v1.common.Domain
import com.torberen.cnc.sdk.api.models.response.v1.common.OrderStatus
import com.torberen.cnc.sdk.api.models.response.v2.OrdersGetResponse
import com.torberen.sdk.core.util.LocalzEnvironment
import com.torberen.selravik.sdk.Callback
import com.torberen.selravik.sdk.Error
import kotlinx.coroutines.cancel
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.channelFlow
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class CncApiClient : CncDataSource {
    override fun initialize(): Flow<OperationResult<Boolean>> {
        // Emits one result and then closes. On error the Failure value is sent before the channel
        // is closed with the same throwable.
        return adaptFlow(channelFlow<OperationResult<Boolean>> {
            CnC.initialize(
                "YOUR_PROJECT_ID",
                "YOUR_SELRAVIK_CLIENT_KEY",
                "YOUR_CNC_CLIENT_KEY",
                LocalzEnvironment.PROD,
                object : Callback<String> {
                    override fun onSuccess(response: String?) {
                        trySend(OperationResult.Success(true))
                        close()
                    }

                    override fun onError(error: com.torberen.selravik.sdk.Error?) {
                        // A null error and an error with no cause both become an UnknownError.
                        val throwable = error?.cause ?: UnknownError("Unknown error occurred")
                        trySend(OperationResult.Failure(throwable))
                        close(throwable)
                    }
                }
            )
            // Keeps the producer open until a callback closes the channel or collection stops.
            awaitClose { cancel() }
        })
    }

    override fun isDeviceVerified(): Boolean {
        return CnC.retrieveIsDeviceVerified()
    }

    override suspend fun loginCustomer(username: String): OperationResult<CustomerLoginPostResponse> {
        // Each SDK callback resumes this coroutine with Success or Failure, so the call never
        // throws for SDK-reported errors.
        return suspendCoroutine { continuation ->
            CnC.loginCustomer(username, "countdown", LoginCallback(continuation))
        }
    }

    override suspend fun fetchOrders(): OperationResult<OrdersGetResponse> {
        return suspendCoroutine { continuation ->
            CnC.getOrders(true, OrdersCallback(continuation))
        }
    }

    override suspend fun checkinOrder(orderId: String, checkinCode: String): OperationResult<OrderCheckinPutResponse> {
        return suspendCoroutine { continuation ->
            CnC.checkinOrder(orderId, checkinCode, CheckinMode.CHECKIN_MODE_CHECKIN_ALL, CheckinCallback(continuation))
        }
    }

    override suspend fun logoutCustomer(): OperationResult<CustomerLogoutDeleteResponse> {
        return suspendCoroutine { continuation ->
            CnC.logoutCustomer(LogoutCallback(continuation))
        }
    }

    private class CheckinCallback(
        private val continuation: Continuation<OperationResult<OrderCheckinPutResponse>>
    ) : Callback<OrderCheckinPutResponse> {
        /**
         * A null response counts as a Failure here. Login and logout instead substitute an empty
         * response and report Success.
         */
        override fun onSuccess(response: OrderCheckinPutResponse?) {
            val orderResult = response
            if (orderResult != null) continuation.resume(OperationResult.Success(orderResult))
            else continuation.resume(OperationResult.Failure(NullPointerException()))
        }

        override fun onError(error: Error?) {
            val throwable = error?.cause ?: UnknownError("Unknown error occurred")
            continuation.resume(OperationResult.Failure(throwable))
        }
    }

    private class LogoutCallback(
        private val continuation: Continuation<OperationResult<CustomerLogoutDeleteResponse>>
    ) : Callback<CustomerLogoutDeleteResponse> {
        override fun onSuccess(response: CustomerLogoutDeleteResponse?) {
            // A null response is still a Success and is replaced by an empty response object.
            val operationResult = response ?: CustomerLogoutDeleteResponse()
            continuation.resume(OperationResult.Success(operationResult))
        }

        override fun onError(error: Error?) {
            val throwable = error?.cause ?: UnknownError("Unknown error occurred")
            // Login and logout errors are logged before they are returned. Order and check-in
            // errors are returned without logging.
            Logger2.logError(throwable)
            continuation.resume(OperationResult.Failure(throwable))
        }
    }

    private class OrdersCallback(
        private val continuation: Continuation<OperationResult<OrdersGetResponse>>
    ) : Callback<OrdersGetResponse> {
        /**
         * Keeps only orders that are delivery/collect or status orders. A null response or null
         * order list gives Success with an empty array, never a Failure.
         */
        override fun onSuccess(response: OrdersGetResponse?) {
            val ordersResult = response
            val orders = ordersResult?.orders
                ?.filter { order -> order.isDeliveryOrCollect || order.isStatusOrder }
                ?.map { order ->
                    // Delivery orders that are neither complete nor assigned are reported as unassigned
                    if (order.domain == Domain.DLV) {
                        // Changes the order object returned by the SDK in place instead of
                        // building a copy.
                        when (order.orderStatus) {
                            OrderStatus.COMPLETE, OrderStatus.ASSIGNED -> order
                            else -> {
                                order.orderStatus = OrderStatus.UNASSIGNED
                                order
                            }
                        }
                    }
                    else order
                }?.toTypedArray()
                .orEmpty()
            continuation.resume(OperationResult.Success(OrdersGetResponse(orders)))
        }

        override fun onError(error: Error?) {
            val throwable = error?.cause ?: UnknownError("Unknown error occurred")
            continuation.resume(OperationResult.Failure(throwable))
        }
    }

    private class LoginCallback(
        private val continuation: Continuation<OperationResult<CustomerLoginPostResponse>>
    ) : Callback<CustomerLoginPostResponse> {
        override fun onSuccess(response: CustomerLoginPostResponse?) {
            val operationResult = response ?: CustomerLoginPostResponse()
            continuation.resume(OperationResult.Success(operationResult))
        }

        override fun onError(error: Error?) {
            val throwable = error?.cause ?: UnknownError("Unknown error occurred")
            Logger2.logError(throwable)
            continuation.resume(OperationResult.Failure(throwable))
        }
    }
}
