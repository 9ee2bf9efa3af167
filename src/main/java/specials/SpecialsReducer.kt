/*
 * Folds a specials fetch result into app state. It stores the result, builds per-category
 * carousels and one ranked hero carousel, and merges each special article's unit and quantity into
 * a copy of the product quantity table. Other actions return the state untouched.
 */
package specials

import app.data2.OperationResult
import app.state.AppState
import nz.co.ixletro.clickcollect.common.data.model.ProductQuantity

object SpecialsReducer : Reducer {
    override operator fun invoke(state: AppState, action: Any): AppState {
        when (action) {
            is SpecialsAction.SpecialsStateChanged -> {
                // Any non-Success result, such as Loading or Empty, yields null, so both carousels
                // become null.
                val specials = (action.specialsState as? OperationResult.Success)?.data

                val specialAllCarousels = specials?.specialsCategories?.asSequence()
                    ?.map(CategoryToStampPairMapper)
                    ?.toList()
                // Articles from all categories are sorted by ranking, then deduplicated, keeping
                // the first in ranking order; rankings 3, 1, 2 become 1, 2, 3.
                val specialsHeroesCarousel = specials?.specialsCategories?.asSequence()
                    ?.map(CategoryArticlesMapper)
                    ?.flatten()
                    ?.sortedWith(ArticleRankingComparator())
                    ?.distinct()
                    ?.map(ArticleToStampMapper)
                    ?.toList()

                // Update unit of measure
                val productQuantityMapCopy = HashMap(state.mappingTables.productQuantityMap)
                specials?.specialsCategories?.run {
                    flatMap { it.articles }.forEach { article ->
                        val articleNumber = article.articleNumber
                        val resolvedProductQuantity = productQuantityMapCopy[articleNumber]
                        // A blank article unit falls back to the unit already stored for that
                        // article number.
                        val unitOfMeasure = article.unitOfMeasure.apiRequestValue.takeUnless { it.isNullOrEmpty() }
                            ?: resolvedProductQuantity?.getUnitOfMeasure()?.apiRequestValue
                        // The article's quantity wins over the stored one; a stored value fills in
                        // when the article's quantity lacks one.
                        val quantity = (article.quantity ?: resolvedProductQuantity?.quantity)?.copy(
                            value = article.quantity?.value
                                ?: resolvedProductQuantity?.quantity?.value
                        )
                        // Overwrites by article number, so a later duplicate wins; a pending desired
                        // quantity is kept.
                        productQuantityMapCopy[articleNumber] = ProductQuantity(
                            sku = articleNumber,
                            _unit = unitOfMeasure,
                            quantity = quantity,
                            desiredQuantity = resolvedProductQuantity?.desiredQuantity
                        )
                    }
                }

                return state.copy(
                    specialsState = SpecialsState(action.specialsState, specialAllCarousels, specialsHeroesCarousel),
                    mappingTables = state.mappingTables.copy(productQuantityMap = productQuantityMapCopy)
                )
            }
            else -> return state
        }
    }
}
