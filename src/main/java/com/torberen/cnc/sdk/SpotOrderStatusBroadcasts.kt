/*
 * Decides, for each spot, whether the customer has an order ready there and announces it with an
 * app-local broadcast. startOrderStatusEnterFlow fetches orders and blocks until the callback
 * arrives. Success caches the orders as JSON and broadcasts them, while failure replays the cached
 * JSON instead. broadcastOrderStatus picks the spots, either the one given or every active spot,
 * and sendSpotOrderStatusBroadcast sends one ready or not-ready intent per spot.
 * CustomerLocalzStorage.orders is the state shared between the success and error paths.
 */
package com.torberen.cnc.sdk

import android.content.Context
import android.content.Intent
import androidx.work.Data
import androidx.work.ListenableWorker.Result
import com.google.gson.GsonBuilder
import com.google.gson.JsonSyntaxException
import com.torberen.cnc.sdk.api.models.Order
import com.torberen.cnc.sdk.api.models.response.v1.common.OrderStatus
import com.torberen.cnc.sdk.api.models.response.v2.OrdersGetResponse
import com.torberen.sdk.core.logging.Logz
import com.torberen.sdk.core.logging.LogzLevel
import com.torberen.sdk.core.logging.asLog
import com.torberen.selravik.sdk.Callback
import com.torberen.selravik.sdk.Error
import com.torberen.selravik.sdk.Selravik
import com.torberen.selravik.sdk.models.Spot
import java.util.concurrent.CountDownLatch

internal fun sendSpotOrderStatusBroadcast(context: Context, spot: Spot, orderReady: Boolean) {
    // The action is the app's package name plus one of two suffixes, so receivers tell ready from
    // not ready by action alone; setPackage keeps delivery inside this app.
    val intent = if (orderReady) {
        Intent(context.packageName + ".SELRAVIK_ON_SPOT_ENTER_ORDER_READY")
    } else {
        Intent(context.packageName + ".SELRAVIK_ON_SPOT_ENTER_ORDER_NOT_READY")
    }
    intent.putExtra(Selravik.EXTRA_SELRAVIK, spot)
    intent.setPackage(context.packageName)
    context.sendBroadcast(intent)
}

internal fun broadcastOrderStatus(context: Context, intentSpot: Spot?, orders: Array<Order>) {
    val spots = if (intentSpot == null) {
        val activeSpots = Selravik.getActiveSpots(context)

        if (activeSpots.isEmpty()) {
            if (Logz.isLoggingEnabled) {
                Logz.doLog(
                    LogzLevel.ERROR,
                    "broadcastOrderStatus",
                    "There are no Active Spots as this location."
                )
            }

            return // no relevant broadcasts can be sent without spots
        }

        activeSpots
    } else {
        listOf(intentSpot)
    }

    for (spot in spots) {
        // if any order is READY for a location
        // send order ready
        val spotHasReadyOrders = orders.any {
            it.orderStatus == OrderStatus.READY && it.location?.siteId == spot.siteId
        }
        sendSpotOrderStatusBroadcast(context, spot, spotHasReadyOrders)
    }
}

internal val GSON_STRING_SERIALISER = GsonBuilder().create()

internal const val SPOT_WORKER_DATA = "spot"

internal fun onGetOrdersError(context: Context, intentSpot: Spot?, throwable: Throwable?) {
    throwable?.apply {
        if (Logz.isLoggingEnabled) {
            Logz.doLog(
                LogzLevel.ERROR,
                "onGetOrdersError",
                asLog()
            )
        }
    }

    // Falls back to the orders cached by the last onGetOrdersSuccess, so spots still get the last
    // known status when the fetch fails.
    val cachedOrders = CustomerLocalzStorage.orders
    try {
        val orders = GSON_STRING_SERIALISER.fromJson(cachedOrders, Array<Order>::class.java)
        broadcastOrderStatus(context, intentSpot, orders)
    } catch (exception: JsonSyntaxException) {
        if (Logz.isLoggingEnabled) {
            Logz.doLog(
                LogzLevel.ERROR,
                "onGetOrdersError",
                exception.asLog()
            )
        }
        // An unreadable cache is treated as no orders, so every chosen spot is sent NOT_READY
        // rather than nothing.
        broadcastOrderStatus(context, intentSpot, emptyArray())
    }
}

internal fun onGetOrdersSuccess(context: Context, intentSpot: Spot?, response: OrdersGetResponse?) {
    val orders = response?.orders ?: emptyArray()
    val serialisedOrders = GSON_STRING_SERIALISER.toJson(orders)
    // The cache is written before broadcasting so that a later failure replays this list; a null
    // response stores and broadcasts an empty array.
    CustomerLocalzStorage.orders = serialisedOrders
    broadcastOrderStatus(context, intentSpot, orders)
}

internal fun startOrderStatusEnterFlow(
    inputData: Data,
    applicationContext: Context
): Result {
    val spotJson = inputData.getString(SPOT_WORKER_DATA)
    val spot = GSON_STRING_SERIALISER.fromJson(spotJson, Spot::class.java)

    return if (CnC.retrieveCnCCustomerId() == null) {
        if (Logz.isLoggingEnabled) {
            Logz.doLog(
                LogzLevel.DEBUG,
                "startOrderStatusEnterFlow",
                "customerId is null, triggering broadcast receiver without orders"
            )
        }
        // no customer id, no point continuing
        broadcastOrderStatus(applicationContext, spot, emptyArray())
        Result.success()
    } else {
        // The latch turns the asynchronous getOrders call into a blocking one: both callback paths
        // count it down once, and await holds this thread until either has run, so the work ends
        // only after the broadcasts are sent.
        val latch = CountDownLatch(/* count = */ 1)
        if (Logz.isLoggingEnabled) {
            Logz.doLog(
                LogzLevel.DEBUG,
                "startOrderStatusEnterFlow",
                "Valid customer found, calling CnC.getInstance().getOrders"
            )
        }
        CnC.getOrders(object : Callback<OrdersGetResponse> {
            override fun onError(error: Error?) {
                onGetOrdersError(applicationContext, spot, error?.cause)
                latch.countDown()
            }

            override fun onSuccess(result: OrdersGetResponse?) {
                onGetOrdersSuccess(applicationContext, spot, result)
                latch.countDown()
            }
        })

        latch.await()

        // Success is returned even after onError, because that path has already broadcast from the
        // cache.
        Result.success()
    }
}
