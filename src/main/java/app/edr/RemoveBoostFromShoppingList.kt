/*
 * Updates the cached boost state for one boost id through the repository, pushes the list and
 * carousel parts back into it and reports the outcome to a flow collector. A missing state or a
 * missing carousel part fails the call, and the failure is emitted, then tracked or logged.
 */
package app.edr

import analytics2.AnalyticsTarget
import app.data2.OperationResult
import edr.EdrCombinedBoostsUi
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.FlowCollector
import logging.Logger2
import nz.co.ixletro.clickcollect.common.data.remote.edr.EdrRepository
import nz.co.ixletro.clickcollect.common.data.remote.edr.EdrRepositoryImpl

class RemoveBoostFromShoppingList(
    private val callback: AnalyticsTarget?,
    private val repository: EdrRepositoryImpl,
    private val boostId: String
) {

    suspend operator fun invoke(
        collector: FlowCollector<OperationResult<EdrCombinedBoostsUi>>
    ) = runCatching {
        val data = repository.cacheItemById(boostId)

        data ?: throw EdrRepository.NoCachedEdrCombinedBoostDataFoundException("removeBoostFromShoppingList")

        data.allBoosts?.let {
            repository.setPointsState(it)
        }

        // A null carousel part fails here after setPointsState has already taken the list part, so
        // that update stays in place.
        repository.setRewardItems(data.carouselBoosts ?: throw EdrRepository.NoCachedEdrCombinedBoostDataFoundException("removeBoostFromShoppingList"))

        data

    }.onFailure {

        // The Success emit happens after this handler, so a throw from it is not caught here.
        if (it is CancellationException) throw it

        collector.emit(OperationResult.Failure(it))

        callback?.trackError(it, null) ?: Logger2.logError(it)
    }.map { collector.emit(OperationResult.Success(it)) }

}
