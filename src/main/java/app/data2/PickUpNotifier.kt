/*
 * Sends the "fifteen minutes away" and "arrived" pickup notices for an order and turns each HTTP
 * outcome into a one-value flow of OperationResult. Both methods build a request from the order's
 * external number and pickup key, call the mobile service right away inside the suspend function,
 * then wrap the result with flowOf. Collecting the flow does not repeat the call. Cancellation is
 * rethrown, and every other exception becomes a Failure.
 */
package app.data2

import app.api.CoroutineMobileService
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import nz.co.ixletro.clickcollect.common.data.model.orders.CdxOrder
import nz.co.ixletro.clickcollect.common.data.model.requests.PickUpX15MinNotifyRequest
import nz.co.ixletro.clickcollect.common.data.model.requests.PickUpXArrivedNotifyRequest

class PickUpNotifier(val coroutineMobileService: CoroutineMobileService) {

    // this returns OperationResult.Success(Unit) if the response is successful
    // returns OperationResult.Failure otherwise
    suspend fun notifyFifteenMinutesAway(order: CdxOrder): Flow<OperationResult<Any>> {

        val resp = try {
            // pickUp and its pickupOrderKey must both be non-null; a null throws
            // NullPointerException, which the generic catch below turns into a Failure.
            PickUpX15MinNotifyRequest(
                order.extOrderNumber,
                order.pickUp!!.pickupOrderKey!!,
                "00:15:00"
            ).let {
                coroutineMobileService.sendFifteenMinNotify(it)
            }.let {
                // An unsuccessful response becomes a Failure whose message is the code of the response,
                // e.g. code 404 gives "404".
                if (it.isSuccessful) OperationResult.Success(Unit)
                else OperationResult.Failure(Exception(it.code().toString()))
            }
        } catch (e: CancellationException) {
            // Rethrown before the generic catch so cancellation propagates instead of being
            // reported as a Failure.
            throw e
        } catch (e: Exception) {
            OperationResult.Failure(e)
        }

        // The request has already completed here; the flow only replays this stored result.
        return flowOf(resp)
    }

    // this returns OperationResult.Success(Unit) if the response is successful
    // returns OperationResult.Failure otherwise
    suspend fun notifyArrived(order: CdxOrder, waitTimeMins: Int?): Flow<OperationResult<Any>> {
        val resp = try {
            // A null waitTimeMins is passed into the request unchanged.
            PickUpXArrivedNotifyRequest(
                order.extOrderNumber,
                order.pickUp!!.pickupOrderKey!!,
                waitTimeMins
            ).let {
                coroutineMobileService.sendArrivedNotify(it)
            }.let {
                if (it.isSuccessful) OperationResult.Success(Unit)
                else OperationResult.Failure(Exception(it.code().toString()))
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            OperationResult.Failure(e)
        }

        return flowOf(resp)
    }

}
