/*
 * Holds the cached list and carousel boost states and builds new combined states from them for
 * fresh API data, single boost results, select-all, selection by id and checking. Each method
 * reads both caches once and builds a new EdrCombinedBoostsUi holding only the parts whose cache
 * is set, returning null when neither is. No method here assigns boostsUi or cardUi, so a change
 * lasts only if a caller writes the returned parts back.
 */
package app.edr

import app.session.CustomerSession
import edr.EdrBoostsCarouselUi
import edr.EdrBoostsUi
import edr.EdrCombinedBoostsUi
import nz.co.ixletro.clickcollect.common.data.model.edr.EdrBoostSingleResult
import nz.co.ixletro.clickcollect.main.rewards.model.applyBoostResult
import nz.co.ixletro.clickcollect.main.rewards.model.selectAll
import nz.co.ixletro.clickcollect.main.rewards.model.selectBoostById
import nz.co.ixletro.clickcollect.main.rewards.model.setBoostSelected

class EdrBoostsMapper(val localAppData: CustomerSession) {

    //Cache for boosts flags handling
    var boostsUi: EdrBoostsUi? = null

    //Cache for carousels boosts flags handling
    var cardUi: EdrBoostsCarouselUi? = null

    var enabled = true

    // Set while a rise in the redeemable voucher count is still to be flagged; cleared once flagged
    var checkVoucherIncrease = true

    // Set when the cached points were rewritten
    var cacheUpdated = false

    /**
     * Both caches as one EdrCombinedBoostsUi, or null when neither is set.
     */
    fun getBoosts(): EdrCombinedBoostsUi? =
        EdrCombinedBoostsUi(allBoosts = boostsUi, carouselBoosts = cardUi).nullIfEmpty()

    /**
     * The list part keeps the cached sections but swaps in the new boosts and clears the boosting
     * and button-disabled flags. The carousel part keeps only new boosts whose id is already in
     * the cached carousel, so it can shrink but never grow.
     */
    fun mapBoosts(
        edrBoostsUi: EdrBoostsUi
    ): EdrCombinedBoostsUi? {
        // Local copies give one snapshot of each cache for the whole method.
        val currentList = boostsUi
        val currentCard = cardUi

        var resultData = EdrCombinedBoostsUi()

        val dataOtherBoosts = edrBoostsUi.otherBoosts
        val dataProductBoosts = edrBoostsUi.productBoosts

        // Take the new boosts into the cached list state
        currentList?.let {
            val productBoosts = it.productBoosts.copy(
                boosts =  dataProductBoosts.boosts
            )
            val otherBoosts = it.otherBoosts.copy(
                boosts = dataOtherBoosts.boosts
            )

            resultData = resultData.copy(allBoosts = EdrBoostsUi(
                isAllBoosted = edrBoostsUi.isAllBoosted,
                isAllBoosting = false,
                isBoostAllButtonDisabled = false,
                productBoosts = productBoosts,
                otherBoosts = otherBoosts
                ))
        }

        // Keep only the new boosts that are also in the cached carousel
        currentCard?.let {
            // Product boosts come first, so an id in both lists keeps its product entry: product
            // [a,b] and other [b,c] merge to [a,b,c], with b from product.
            val mergedBoosts =
                (dataProductBoosts.boosts + dataOtherBoosts.boosts).distinctBy { item -> item.id }

            // Order follows the merged list, not the cached carousel, and cached ids missing from
            // the new data drop out.
            val carouselList = mergedBoosts.filter { item ->
                it.boosts.any { boost -> boost.id == item.id }
            }

            resultData = resultData.copy(carouselBoosts = it.copy(
                boosts = carouselList
            ))
        }

        // Null only when both caches were null, since then nothing was copied in.
        return resultData.nullIfEmpty()
    }

    //Apply a single boost result from the API
    fun applyItemResult(
        item: EdrBoostSingleResult
    ): EdrCombinedBoostsUi? {
        val currentList = boostsUi
        val currentCard = cardUi

        var resultData = EdrCombinedBoostsUi()

        currentList?.let {

            // isAllBoosted comes from the single result, replacing the cached value.
            val isAllBoosted = item.isAllBoosted

            val productBoosts = it.productBoosts.copy(
                boosts = it.productBoosts.boosts.applyBoostResult(item)
            )

            val otherBoosts = it.otherBoosts.copy(
                boosts = it.otherBoosts.boosts.applyBoostResult(item)
            )

            resultData = resultData.copy(allBoosts = EdrBoostsUi(
                isAllBoosted = isAllBoosted,
                isAllBoosting = false,
                isBoostAllButtonDisabled = false,
                productBoosts = productBoosts,
                otherBoosts = otherBoosts
            ))
        }

        currentCard?.let {

            resultData = resultData.copy(carouselBoosts = currentCard.copy(
                boosts = it.boosts.applyBoostResult(item)
            ))
        }

        return resultData.nullIfEmpty()
    }

    /**
     * Unlike mapBoosts, the list part copies the cached EdrBoostsUi, so its isAllBoosted stays as
     * cached while boosting and button-disabled are set.
     */
    fun selectAll(): EdrCombinedBoostsUi? {
        val currentList = boostsUi
        val currentCard = cardUi

        var resultData = EdrCombinedBoostsUi()

        currentList?.let {

            val productBoosts = it.productBoosts.copy(
                boosts = it.productBoosts.boosts.selectAll()
            )

            val otherBoosts = it.otherBoosts.copy(
                boosts = it.otherBoosts.boosts.selectAll()
            )

            resultData = resultData.copy(allBoosts = it.copy(
                isAllBoosting = true,
                isBoostAllButtonDisabled = true,
                productBoosts = productBoosts,
                otherBoosts = otherBoosts
            ))
        }

        currentCard?.let {

            resultData = resultData.copy(carouselBoosts = it.copy(
                boosts = it.boosts.selectAll()
            ))
        }

        return resultData.nullIfEmpty()
    }

    /**
     * It applies selectBoostById to every list and sets only the button-disabled flag, leaving
     * isAllBoosting and isAllBoosted as cached.
     */
    fun removeBoostById(id: String): EdrCombinedBoostsUi? {
        val currentList = boostsUi
        val currentCard = cardUi

        var resultData = EdrCombinedBoostsUi()

        currentList?.let {

            val productBoosts = it.productBoosts.copy(
                boosts = it.productBoosts.boosts.selectBoostById(id)
            )

            val otherBoosts = it.otherBoosts.copy(
                boosts = it.otherBoosts.boosts.selectBoostById(id)
            )

            resultData = resultData.copy(allBoosts = it.copy(
                isBoostAllButtonDisabled = true,
                productBoosts = productBoosts,
                otherBoosts = otherBoosts
            ))
        }

        currentCard?.let {

            resultData = resultData.copy(carouselBoosts = currentCard.copy(
                boosts = it.boosts.selectBoostById(id)
            ))
        }

        return resultData.nullIfEmpty()
    }

    /**
     * In the list part only product boosts change, while other boosts keep their state; the
     * carousel is updated for the same id.
     */
    fun setBoostChecked(id: String, isChecked: Boolean): EdrCombinedBoostsUi? {
        val currentList = boostsUi
        val currentCard = cardUi

        var resultData = EdrCombinedBoostsUi()

        currentList?.let {
            val productBoosts = it.productBoosts.copy(
                boosts = it.productBoosts.boosts.setBoostSelected(id, isChecked)
            )

            resultData = resultData.copy(allBoosts = it.copy(
                productBoosts = productBoosts
            ))
        }

        currentCard?.let {
            resultData = resultData.copy(carouselBoosts = it.copy(
                boosts = it.boosts.setBoostSelected(id, isChecked)
            ))
        }

        return resultData.nullIfEmpty()
    }

}
