/*
 * Maps boost data into immutable UI models and moves a list of them through boosting states by
 * returning a copied list. A boost request starts with selectBoostById or selectAll, which disable
 * every item. applyBoostResult then re-enables all items and applies the returned status to the
 * matching one. Shopping list flags are set from a list of ids or set for a single id.
 */
package nz.co.ixletro.clickcollect.main.rewards.model

import android.annotation.SuppressLint
import edr.EdrBoostSingleUi
import java.text.SimpleDateFormat
import java.util.TimeZone
import nz.co.ixletro.clickcollect.common.data.model.edr.EdrBoostSingle
import nz.co.ixletro.clickcollect.common.data.model.edr.EdrBoostSingleResult
import app.util.nzTimeZone

/**
 * Each item is flagged by whether its id appears in shoppingListIds, so an empty id list clears
 * every flag.
 */
internal fun List<EdrBoostSingleUi>.applyShoppingListSelection(
    shoppingListIds: List<String>,
) = map {
    it.copy(
        isAddedToShoppingList = shoppingListIds.contains(it.id)
    )
}

@SuppressLint("SimpleDateFormat")
internal fun EdrBoostSingle.toBoostModel() =
    EdrBoostSingleUi(
        id = id,
        headingText = headingText,
        shortDescriptionText = shortDescriptionText,
        detailedDescriptionText = detailedDescriptionText,
        rangeItems = rangeItems,
        imageUrl = imageUrl,
        totalLimit = totalLimit,
        // Reformatted for display as day and short month
        endDate = if (endDate.isEmpty()) {
            ""
        } else {
            // The 'Z' is matched as literal text, so the time is read in the NZ zone when
            // nzTimeZone is non-null, and otherwise in the formatter's default zone.
            val formatter = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'")
            nzTimeZone?.let { formatter.timeZone = it }
            // The output uses the device zone and the default locale's short month name.
            val newFormatter = SimpleDateFormat("dd MMM").apply { timeZone = TimeZone.getDefault() }
            newFormatter.format(formatter.parse(endDate))
        },
        termsAndConditions = termsAndConditions,
        ctaRedirectUrl = ctaRedirectUrl,
        ctaLabel = ctaLabel,
        boostStatus = BoostStatus.fromValue(boostStatus),
        boostType = BoostType.fromValue(boostType),
        // A boosted product boost is one the shopping list can take.
        isEligibleForShoppingList = BoostType.fromValue(boostType) == BoostType.Product &&
                BoostStatus.fromValue(boostStatus) == BoostStatus.Boosted,
    )

/**
 * Every item is marked boosting and disabled; applyBoostResult later clears isBoostDisabled but
 * leaves isBoosting as set.
 */
internal fun List<EdrBoostSingleUi>.selectAll() = map {
    it.copy(
        isBoosting = true,
        isBoostDisabled = true,
    )
}

internal fun List<EdrBoostSingleUi>.setBoostSelected(
    id: String,
    isAddedToShoppingList: Boolean,
) =
    map {
        // Only the item with a matching id changes; if no id matches, the items come back
        // unchanged.
        if (it.id == id) {
            it.copy(
                isAddedToShoppingList = isAddedToShoppingList
            )
        } else {
            it
        }
    }

/**
 * Every item is re-enabled, but only the matching id takes the result. Eligibility for the shopping
 * list still requires a Product boost.
 */
internal fun List<EdrBoostSingleUi>.applyBoostResult(result: EdrBoostSingleResult) = map {
    // Eligibility checks the raw result status against Boosted.value and keeps boostType from the
    // existing item.
    if (it.id == result.id) {
        it.copy(
            isBoostDisabled = false,
            isEligibleForShoppingList = it.boostType == BoostType.Product &&
                    result.boostStatus == BoostStatus.Boosted.value,
            ctaLabel = result.ctaLabel,
            ctaRedirectUrl = result.ctaRedirectUrl,
            boostStatus = BoostStatus.fromValue(result.boostStatus)
        )
    } else {
        it.copy(
            isBoostDisabled = false,
        )
    }
}

internal fun List<EdrBoostSingleUi>.selectBoostById(id: String) = map {
    // Every item is disabled while one request is in flight, but only the chosen id is marked
    // boosting.
    if (it.id == id) {
        it.copy(
            isBoosting = true,
            isBoostDisabled = true,
        )
    } else {
        it.copy(
            isBoostDisabled = true,
        )
    }
}
