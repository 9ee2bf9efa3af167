/*
 * Holds the last specials fetch result and the carousels derived from it; SpecialsReducer rebuilds
 * all three together, and initial starts at Idle with no carousels.
 */
package specials

import app.data2.OperationResult
import nz.co.ixletro.clickcollect.common.data.model.Specials
import nz.co.ixletro.clickcollect.main.specials.model.ProductStampPresentationModel

data class SpecialsState(
    val specialsApiResponseState: OperationResult<Specials> = OperationResult.Idle,
    val specialAllCarousels: List<Pair<String, List<ProductStampPresentationModel>>>? = null,
    val specialsHeroesCarousel: List<ProductStampPresentationModel>? = null
) {
    companion object {
        val initial = SpecialsState()
    }
}
