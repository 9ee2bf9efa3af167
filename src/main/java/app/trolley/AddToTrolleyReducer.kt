/*
 * Reduces trolley actions into new AppState values without mutating the input: each branch copies
 * AppState, trolleyState and mappingTables, and swaps in rebuilt maps. trolleyState keeps one
 * AddToTrolleyRequestState per SKU plus basket totals and a web-shop updating flag.
 * mappingTables.productQuantityMap keeps each SKU's confirmed quantity and the desiredQuantity of
 * a pending add. The two bubble actions share withMessageBubble.
 */
package app.trolley

import app.data2.OperationResult
import app.state.AppState
import nz.co.ixletro.clickcollect.common.data.model.BasketTotals
import nz.co.ixletro.clickcollect.common.data.model.ProductQuantity
import nz.co.ixletro.clickcollect.common.data.model.Quantity

object AddToTrolleyReducer {
   /**
    * Copies the request-state map and replaces the SKU's entry with the flag changed; an SKU with
    * no entry stays absent, so a bubble can only be toggled after AddToTrolley has recorded that
    * SKU.
    */
   fun withMessageBubble(
        appState: AppState,
        sku: String,
        showAddedToTrolleyMessageBubble: Boolean
    ): AppState =
        appState.copy(
            trolleyState = appState.trolleyState.let { s ->
                s.copy(
                    addToTrolleyRequestStateMap = s.addToTrolleyRequestStateMap.toMutableMap()
                        .apply {
                            val stateForSku = get(sku)
                            if (stateForSku != null) {
                                val replacementState = stateForSku.let { ats ->
                                    ats.copy(showAddedToTrolleyMessageBubble = showAddedToTrolleyMessageBubble)
                                }
                                // toMutableMap gives a LinkedHashMap, so removing before putting
                                // moves the SKU to the end of the iteration order, where a plain
                                // put would keep its place.
                                remove(sku)
                                put(sku, replacementState)
                            }
                        }

                )
            },
        )

    /**
     * Branches test the action type in order; any unmatched action, such as
     * FetchTrolleyIfRequired, returns the same state instance.
     */
    val REDUCER: Reducer = { state, action ->
        when {
            action is TrolleyAction.TrolleyUpdatingFromWebShop -> state.copy(trolleyState = state.trolleyState.copy(isWebShopUpdatingTrolley = true))
            action is TrolleyAction.TrolleyStateChanged -> {
                // Only a Success rebuilds totals and quantities; any other result is still stored
                // as the fetch response state while totals and the quantity map stay unchanged.
                val (fetchTrolleyResponseState, newBasketTotals, newProductQuantityMap) = when (action.trolleyState) {
                    is OperationResult.Success -> {
                        // A linked map keeps known SKUs in their old order and appends SKUs first
                        // seen in this trolley.
                        val productQuantityMap = linkedMapOf<String, ProductQuantity>()
                        val trolley = action.trolleyState.data
                        // A response without context or basket totals keeps the totals already in
                        // state.
                        val newBasketTotals: BasketTotals = trolley.context?.basketTotals ?: state
                            .trolleyState
                            .basketTotals

                        // Every known SKU keeps its entry and desiredQuantity but has its quantity
                        // value nulled, so a product absent from the fetched trolley ends with no
                        // quantity. Example: {A: 2} with a trolley holding only B at 1 gives {A:
                        // null, B: 1}.
                        state
                            .mappingTables
                            .productQuantityMap
                            .forEach {
                                productQuantityMap.put(
                                    it.key,
                                    it
                                        .value
                                        .copy(quantity = it.value.quantity?.copy(value = null))
                                )
                            }
                        // Trolley products overwrite the nulled entries whole, desiredQuantity
                        // included; a SKU listed twice keeps the later product, and null items or
                        // products add nothing.
                        trolley.items?.flatMap { dr -> dr.products ?: emptyList() }?.apply {
                            forEach { productQuantity -> productQuantityMap.put(productQuantity.sku, productQuantity) }
                        }

                        Triple(
                            action.trolleyState,
                            newBasketTotals,
                            productQuantityMap
                        )
                    }
                    else -> Triple(
                        action.trolleyState,
                        state
                            .trolleyState
                            .basketTotals,
                        state
                            .mappingTables
                            .productQuantityMap
                    )
                }
                state.copy(
                    trolleyState = state.trolleyState.copy(
                        fetchTrolleyApiResponseState = fetchTrolleyResponseState,
                        basketTotals = newBasketTotals
                    ),
                    mappingTables = state.mappingTables.copy(
                        productQuantityMap = newProductQuantityMap
                    )
                )
            }


            // flagRefreshWebShop is true only for Success. Each call replaces the SKU's
            // request state and hides its bubble.
            action is TrolleyAction.AddToTrolley ->

                state.copy(flagRefreshWebShop = action.status is OperationResult.Success,
                    trolleyState = state
                        .trolleyState
                        .run {
                            // Totals come from a Success response's context when present; any
                            // other status, or a Success without totals, keeps this value.
                            val initialBasketTotals = this.basketTotals
                            copy(
                                addToTrolleyRequestStateMap = addToTrolleyRequestStateMap
                                    .toMutableMap()
                                    .also { existingMap -> existingMap.put(action.sku, AddToTrolleyRequestState(action.request, action.status, false)) },
                                basketTotals = when (action.status) {
                                    is OperationResult.Success -> action
                                        .status
                                        .data
                                        .context
                                        ?.basketTotals
                                        ?: initialBasketTotals
                                    else -> initialBasketTotals
                                },
                            )
                        },
                    mappingTables = state
                        .mappingTables
                        .run {
                            // Null for a SKU never seen before, in which case each branch builds a
                            // fresh ProductQuantity instead of copying.
                            val existingProductQuantityEntry =
                                productQuantityMap[action.sku]

                            val productQuantity: ProductQuantity? = when (action.status) {
                                is OperationResult.Success -> {
                                    // Success confirms the added quantity and clears the pending
                                    // desired one. Example: quantity 1 with desired 3, then
                                    // itemAdded quantity 3, gives quantity 3 and desired null. A
                                    // missing itemAdded gives a null value.
                                    val quantityValue = action.status.data.itemAdded?.quantity
                                    val pricingUOM = action.status.data.itemAdded?.unit
                                    val previousProduct =
                                        existingProductQuantityEntry?.quantity
                                            ?: Quantity(value = quantityValue)

                                    existingProductQuantityEntry?.copy(
                                        quantity = previousProduct.copy(value = quantityValue),
                                        desiredQuantity = null
                                    ) ?: ProductQuantity(
                                        sku = action.sku,
                                        _unit = pricingUOM,
                                        quantity = previousProduct.copy(value = quantityValue),
                                        desiredQuantity = null
                                    )

                                }
                                is OperationResult.Loading -> {
                                    // Loading keeps the confirmed quantity and records the
                                    // requested amount as desiredQuantity. Example: quantity 1 and
                                    // a request for 3 gives quantity 1, desired 3; a new SKU takes
                                    // its unit from the request.
                                    val requestedQuantity= action.request.quantity
                                    val previousProduct = existingProductQuantityEntry?.quantity
                                    val existingDesiredQuantity = existingProductQuantityEntry?.desiredQuantity ?: Quantity()

                                    existingProductQuantityEntry?.copy(
                                        quantity = previousProduct,
                                        desiredQuantity = existingDesiredQuantity.copy(value = requestedQuantity)
                                    ) ?: ProductQuantity(
                                        sku = action.sku,
                                        _unit = action.request.uom,
                                        quantity = previousProduct,
                                        desiredQuantity = existingDesiredQuantity.copy(value = requestedQuantity)
                                    )
                                }
                                is OperationResult.Failure -> {
                                    // Failure drops the pending desiredQuantity so only the last
                                    // confirmed quantity remains.
                                    existingProductQuantityEntry?.copy(
                                        desiredQuantity = null,
                                    ) ?: ProductQuantity(
                                        sku = action.sku,
                                        _unit = action.request.uom,
                                        quantity = existingProductQuantityEntry?.quantity,
                                        desiredQuantity = null,
                                    )
                                }
                                else -> null
                            }


                            // The map is copied only when an entry was produced; a put on a known
                            // SKU replaces it in place, keeping its position.
                            val map1: Map<String, ProductQuantity> = when (productQuantity) {
                                null -> productQuantityMap
                                else -> productQuantityMap.toMutableMap()
                                    .also { existingMap -> existingMap.put(action.sku, productQuantity) }
                            }
                            copy(productQuantityMap = map1)
                        },
                )

            // Has an effect only for a SKU that already has a request state.
            action is TrolleyAction.ShowAddedToTrolleyMessageBubble -> withMessageBubble(state, action.sku, true)



            action is TrolleyAction.RemoveAddedToTrolleyMessageBubble -> withMessageBubble(state, action.sku, false)


            // Takes totals straight from the web shop and clears the flag set by
            // TrolleyUpdatingFromWebShop.
            action is TrolleyAction.TrolleyUpdatedFromWebShop ->
                state.copy(trolleyState = state.trolleyState.copy(basketTotals = action.basketTotals, isWebShopUpdatingTrolley = false))

            action is TrolleyAction.ResetTrolley -> {

                // Reset empties request states and sets default totals but, as after a fetch,
                // keeps every product entry and desiredQuantity with only the quantity value
                // nulled.
                val productQuantityMap = linkedMapOf<String, ProductQuantity>()
                state
                    .mappingTables
                    .productQuantityMap
                    .forEach {
                        productQuantityMap.put(
                            it.key,
                            it
                                .value
                                .copy(quantity = it.value.quantity?.copy(value = null))
                        )
                    }
                state.copy(
                    trolleyState = state.trolleyState.copy(
                        addToTrolleyRequestStateMap =  emptyMap(),
                        basketTotals =  BasketTotals()
                    ),
                    mappingTables = state.mappingTables.copy(
                        productQuantityMap = productQuantityMap
                    )
                )
            }


            else -> state
        }
    }
}
