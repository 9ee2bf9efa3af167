/*
 * Turns product stamp interactions into quantity actions dispatched to the store. Each public
 * method looks up the product's ProductQuantity by SKU in the store's mapping tables, derives a
 * value from its range (min, max, increment), and dispatches OnUpdateQuantity or OnChangeQuantity
 * tagged with EventSource.Home and the given screen. Any failure, including a SKU with no entry,
 * is caught and passed to trackError instead of being thrown, so callers never see an exception.
 */
package app.popularitems

import analytics2.AnalyticsTarget
import app.edr.action.ClickCollectAction
import app.edr.action.UiActionContext
import app.specials.epoxy.ProductQuantityUpdate
import app.state.Store2
import nz.co.ixletro.clickcollect.common.analytics.model.EventSource
import nz.co.ixletro.clickcollect.common.data.model.ProductQuantity
import nz.co.ixletro.clickcollect.common.redux.modules.navigation.Screen
import nz.co.ixletro.clickcollect.main.specials.model.ProductStampPresentationModel
import app.util.orZero

class ProductQuantityController(private val appStore: Store2, private val coreAnalytics: AnalyticsTarget) {
    /**
     * Throws IllegalStateException when the SKU has no entry; every caller catches it and reports
     * it as an error.
     */
    private fun findQuantity(sku: String): ProductQuantity = checkNotNull(appStore.state.mappingTables.productQuantityMap[sku]) { "⚠️ No quantity could be found for product with SKU $sku!" }

    /**
     * Dispatches the range's minimum as the new quantity, or zero when the product has no range.
     */
    fun addProduct(model: ProductStampPresentationModel, screen: Screen) {
        try {
            val sku = model.articleNumber
            val quantity = findQuantity(sku)
            appStore.dispatch(ClickCollectAction.OnUpdateQuantity(
                sku,
                quantity.quantity?.min.orZero(),
                model.description,
                quantity.getUnitOfMeasure(),
                UiActionContext(EventSource.Home, screen)
            ))
        } catch (exception: Throwable) {
            coreAnalytics.trackError(exception, null)
        }
    }

    /**
     * transform gets the current value and the increment; for example, value + step with a current
     * value of 2.0 and a step of 0.5 gives 2.5.
     */
    fun updateQuantity(
        model: ProductStampPresentationModel,
        screen: Screen,
        transform: (value: Double, step: Double) -> Double
    ) {
        try {
            val sku = model.articleNumber
            val quantity = findQuantity(sku)
            val valueRange = quantity.quantity
            val min = valueRange?.min.orZero()
            val max = valueRange?.max.orZero()
            val step = valueRange?.increment.orZero()
            // A pending desired quantity takes precedence over the stored range's value as the
            // starting point.
            val desiredQuantity = quantity.desiredQuantity ?: valueRange
            val initialValue = desiredQuantity?.value.orZero()
            val newValue = transform(initialValue, step).let { value ->
                when {
                    // Going below the minimum yields 0.0 rather than min, so with min 1.0 and step
                    // 1.0, stepping down from 1.0 gives 0.0. Without a range, min, max and step
                    // are all 0.0, so every result is 0.0.
                    value < min -> 0.0
                    value > max -> max
                    else -> value
                }
            }
            appStore.dispatch(ClickCollectAction.OnChangeQuantity(
                sku,
                newValue,
                model.description,
                quantity.getUnitOfMeasure(),
                UiActionContext(EventSource.Home, screen)
            ))
        } catch (exception: Throwable) {
            coreAnalytics.trackError(exception, null)
        }
    }

    fun applyQuantityUpdate(productQuantityUpdate: ProductQuantityUpdate, screen: Screen) {
        try {
            val sku = productQuantityUpdate.model.articleNumber
            val quantity = findQuantity(sku)
            val valueRange = quantity.quantity
            val oldQuantity = valueRange?.value
            val min = valueRange?.min.orZero()
            val max = valueRange?.max.orZero()
            // A quantity string that doesn't parse as a number falls back to the desired quantity,
            // then the stored value, then zero.
            val newQuantity = productQuantityUpdate.quantity?.toDoubleOrNull()
                ?: quantity.desiredQuantity?.value
                ?: oldQuantity.orZero()
            // The unclamped value is compared with the stored one. When they are equal and no desired
            // quantity is pending, nothing is dispatched.
            if (oldQuantity == newQuantity && quantity.desiredQuantity == null) return
            // Same clamp as updateQuantity: with min 1.0 and max 10.0, an entry of 0.5 becomes 0.0
            // and 12 becomes 10.0.
            val validatedQuantity = when {
                newQuantity < min -> 0.0
                newQuantity > max -> max
                else -> newQuantity
            }
            appStore.dispatch(ClickCollectAction.OnUpdateQuantity(
                sku,
                validatedQuantity,
                productQuantityUpdate.model.description,
                quantity.getUnitOfMeasure(),
                UiActionContext(EventSource.Home, screen)
            ))
        } catch (exception: Throwable) {
            coreAnalytics.trackError(exception, null)
        }
    }
}
