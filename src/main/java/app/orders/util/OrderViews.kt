/*
 * Turns a possibly null CdxOrder into one of four presentation models for the order rows. Each is
 * built from the context and the orders config, with the remaining arguments fixed.
 */
package app.orders.util

import android.content.Context
import app.pickup.D2bOrderPresentationModel
import app.pickup.PickUpLockerPresentationModel
import app.pickup.PickupOrderPresentationModel
import app.pickup.TrackOrderPresentationModel
import nz.co.ixletro.clickcollect.common.data.model.OrdersConfig
import nz.co.ixletro.clickcollect.common.data.model.orders.CdxOrder

/**
 * Each of these builders returns null when the order is null.
 */
fun CdxOrder?.createOrderCardView(context: Context, etaMins: Int, orderConfig: OrdersConfig?): TrackOrderPresentationModel? {
    // Only this builder takes etaMins, passing it right after the order. Every builder here passes
    // the false and the three nulls unchanged.
    return this?.let { TrackOrderPresentationModel(context, it, etaMins, false, orderConfig, null, null, null) }
}

fun CdxOrder?.createOrderSummaryView(context: Context, orderConfig: OrdersConfig?): D2bOrderPresentationModel? {
    // Same shape as the others but without an ETA. It produces the D2bOrderPresentationModel type
    // that the direct-to-boot rows take.
    return this?.let { D2bOrderPresentationModel(context, it, false, orderConfig, null, null, null) }
}

fun CdxOrder?.createOrderStatusView(context: Context, orderConfig: OrdersConfig?): PickUpLockerPresentationModel? {
    return this?.let { PickUpLockerPresentationModel(context, it, false, orderConfig, null, null, null) }
}

fun CdxOrder?.createOrderActionView(context: Context, orderConfig: OrdersConfig?): PickupOrderPresentationModel? {
    return this?.let { PickupOrderPresentationModel(context, it, false, orderConfig, null, null, null) }
}
