/*
 * Cancels an order through the remote service and turns the outcome into view states for the
 * sheet. handleEvent answers CancelOrder by emitting Loading, tracking a confirm event, calling
 * cancelOrderRemotely and dispatching CancelSucceeded or CancelFailed. It answers those two events
 * by emitting Canceled or Failed. reduce writes each result onto the single CancelOrderViewState
 * instance, which getState also returns.
 */
package nz.co.ixletro.clickcollect.orders.cancel

import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import api.CountdownService
import app.analytics.events2.StatusCodeErrorEvent
import app.data2.OperationResult
import app.state.Store2 as Store
import kotlinx.coroutines.flow.flowOf
import base.Data
import events.Event
import base.EventDispatcher
import base.ViewState
import nz.co.ixletro.clickcollect.common.analytics.model.EventSource
import nz.co.ixletro.clickcollect.common.data.model.orders.CdxOrder
import orderdetails.CancelOrderConfirmEvent

internal class CancelOrderViewModel(
    private val mobileService: CountdownService,
    appStore: Store
) : EventDispatcher<Event, Data>(appStore) {

    private val _viewState = CancelOrderViewState()

    override fun getState(): ViewState = _viewState

    override fun handleEvent(event: Event): LiveData<Data> {
        // Any event that is not a CancelOrderEvent throws ClassCastException here.
        val cancelOrderEvent = event as CancelOrderEvent
        return liveData {
            when (cancelOrderEvent) {
                is CancelOrderEvent.CancelOrder -> {
                    emit(CancelOrderResult.Loading)

                    service.trackEvent(CancelOrderConfirmEvent())

                    // cancel order via remote service
                    val cancelResult = cancelOrderRemotely(cancelOrderEvent.order)
                    // flowOf wraps the single result, so the collect block runs exactly once.
                    flowOf(cancelResult).collect { result ->
                        if (result is OperationResult.Success) {
                            dispatch(CancelOrderEvent.CancelSucceeded)
                        } else {
                            // cancelOrderRemotely stores the response code as the exception
                            // message, so a 409 response gives statusCode 409; a thrown exception
                            // whose message is not a number gives -1.
                            val statusCode =
                                (result as? OperationResult.Failure)?.error?.message?.toIntOrNull() ?: -1

                            service.trackEvent(
                                StatusCodeErrorEvent(statusCode, EventSource.OrdersPage)
                            )

                            dispatch(CancelOrderEvent.CancelFailed)
                        }
                    }
                }
                is CancelOrderEvent.CancelSucceeded -> emit(CancelOrderResult.Canceled)
                is CancelOrderEvent.CancelFailed -> emit(CancelOrderResult.Failed)
            }
        }
    }

    /**
     * A non-successful response and any thrown Exception both come back as Failure instead of
     * propagating.
     */
    suspend fun cancelOrderRemotely(order: CdxOrder): OperationResult<Any> =
        try {
            val response = mobileService.cancelOrder(order.extOrderNumber)
            if (response.isSuccessful) {
                OperationResult.Success(Unit)
            } else {
                OperationResult.Failure(Exception(response.code().toString()))
            }
        } catch (e: Exception) {
            OperationResult.Failure(e)
        }

    /**
     * Mutates and returns the same instance each time; data that is not a CancelOrderResult throws
     * ClassCastException.
     */
    override fun reduce(data: Data): ViewState = _viewState.apply {
        when (data as CancelOrderResult) {
            is CancelOrderResult.Canceled -> state = CancelOrderViewState.State.CANCELED
            is CancelOrderResult.Loading -> state = CancelOrderViewState.State.LOADING
            is CancelOrderResult.Failed -> state = CancelOrderViewState.State.ERROR
        }
    }
}
