/*
 * Emits the repository's current cached list and carousel boost states to a collector as one
 * Success, reading both straight from the repository's mapper.
 */
package app.edr

import app.data2.OperationResult
import edr.EdrCombinedBoostsUi
import kotlinx.coroutines.flow.FlowCollector
import nz.co.ixletro.clickcollect.common.data.remote.edr.EdrRepositoryImpl

class EmitBoostsStateAction(
    private val repository: EdrRepositoryImpl
) {

    suspend operator fun invoke(
        collector: FlowCollector<OperationResult<EdrCombinedBoostsUi>>
    ) {
        val dataAll = repository.edrRepoUtil.boostsUi
        val dataCarousel = repository.edrRepoUtil.cardUi

        // No null check is made, so a Success may carry two null parts, unlike the mapper's
        // getBoosts, which gives null in that case.
        collector.emit(OperationResult.Success(
            EdrCombinedBoostsUi(
                allBoosts = dataAll,
                carouselBoosts = dataCarousel
            )
        ))
    }
}
