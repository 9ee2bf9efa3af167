package app.orders.epoxy

import com.airbnb.epoxy.ModelCollector
import nz.co.ixletro.clickcollect.common.data.model.orders.OrderCategory
import nz.co.ixletro.clickcollect.common.data.model.orders.OrderDetails
import nz.co.ixletro.clickcollect.common.data.model.orders.OrderItem
import nz.co.ixletro.clickcollect.common.epoxy.helpers.EpoxyVerticalSpacing

/**
 * Adds a list of order item epoxy models.
 *
 * @param orderDetails order whose categories, items and totals are shown; nothing is added when null
 * @param showShimmer whether the added models show the shimmer effect
 */
internal fun ModelCollector.addOrderDetails(
    orderDetails: OrderDetails?,
    showShimmer: Boolean,
) {
    // Nothing is added when details are null or have no categories or no items. Every item's stock
    // code must appear in some category, or the grouping below throws NoSuchElementException.
    orderDetails?.takeIf { it.categories.isNotEmpty() && it.items.isNotEmpty() } ?: return

    OrderItemsHeaderModel()
        .orderItemsHeaderId()
        .orderLabels(orderDetails.labels)
        .numOfItems(orderDetails.totalNumberOfItems)
        .applyShimmering(showShimmer)
        .epoxyVerticalSpacing(EpoxyVerticalSpacing.NONE)
        .also { add(it) }

    // A map with Category as the key and list of OrderItems belonging to that key as the value.
    // Each OrderItem goes under the first category that lists its stock code.
    val categoryItemsMap: Map<OrderCategory, List<OrderItem>> = orderDetails.items.groupBy { orderItem ->
        orderDetails.categories.first { category ->
            category.categoryItems.any { categoryItem -> categoryItem.stockCode == orderItem.stockCode }
        }
    }

    // For the categoryItemsMap show each section of (ItemCategoryHeader + ListOfItems).
    categoryItemsMap.entries.forEachIndexed { index, (category, itemsForCategory) ->
        OrderItemCategoryEpoxyModel()
            .id("order_category_$index")
            .category(category.categoryName)
            .numOfItems(category.numberOfItem)
            .applyShimmering(showShimmer)
            .epoxyVerticalSpacing(EpoxyVerticalSpacing.NONE)
            .also { add(it) }

        // Item ids combine the category index and the item index.
        itemsForCategory.forEachIndexed { indexForCategory, item ->
            OrderItemDetailsModel()
                .id("order_item_details_${index}_$indexForCategory")
                .orderItem(item)
                .applyShimmering(showShimmer)
                .epoxyVerticalSpacing(EpoxyVerticalSpacing.NONE)
                .also { add(it) }

            // This is measured against categoryItemsMap, not against orderDetails.categories.
            val lastCategoryCondition = categoryItemsMap.size - 1 == index
            val lastItemCondition = itemsForCategory.lastIndex == indexForCategory

            // A divider follows every item except the final one of the last category. For example,
            // with categories of 3 and 1 items, dividers follow the first three rows and the
            // fourth row gets the totals instead.
            if (!(lastItemCondition && lastCategoryCondition)) {
                OrderItemDividerModel()
                    .id("order_divider_${index}_$indexForCategory")
                    .epoxyVerticalSpacing(EpoxyVerticalSpacing.NONE)
                    .also { add(it) }
            }

            // The totals model is added once, after the final item. Every label is null when
            // orderDetails.labels is null.
            if (lastItemCondition && lastCategoryCondition) {
                OrderItemTotalEpoxyModel_()
                    .orderItemTotalId()
                    .applyShimmering(showShimmer)
                    .data(
                        OrderTotalsBase.Data(
                            paperBagLabel = orderDetails.labels?.paperBagsLabel,
                            subTotalLabel = orderDetails.labels?.subtotalLabel,
                            deliveryFeeLabel = orderDetails.labels?.deliveryFeeLabel,
                            estimatedTotalLabel = orderDetails.labels?.estimatedTotalLabel,
                            packingFee = orderDetails.packagingFee,
                            deliveryFee = orderDetails.deliveryFee,
                            subTotalPrice = orderDetails.subtotalPrice,
                            estimatedTotal = orderDetails.estimatedTotal,
                        ),
                    )
                    .also { add(it) }
            }
        }
    }
}
