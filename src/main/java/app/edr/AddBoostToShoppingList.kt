/*
 * Marks one boost as checked in the repository's cached boost state, saves it as a shopping-list
 * item, pushes the new state back into the repository and reports the outcome to a flow collector.
 * The item is saved only when a state was built and the item is valid. A null state becomes a
 * failure, so the collector gets Failure and the error is tracked or logged.
 */
package app.edr

import analytics2.AnalyticsTarget
import app.data2.OperationResult
import edr.EdrCombinedBoostsUi
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.FlowCollector
import logging.Logger2
import nz.co.ixletro.clickcollect.common.data.model.ListItem
import nz.co.ixletro.clickcollect.common.data.model.isValid
import nz.co.ixletro.clickcollect.common.data.remote.edr.EdrRepository
import nz.co.ixletro.clickcollect.common.data.remote.edr.EdrRepositoryImpl

class AddBoostToShoppingList(
    private val callback: AnalyticsTarget?,
    private val repository: EdrRepositoryImpl,
    private val boostId: String,
    private val title: String
) {

    /**
     * The returned Result is mapped to Unit, so the new state reaches callers only through the
     * collector.
     */
    suspend operator fun invoke(
        collector: FlowCollector<OperationResult<EdrCombinedBoostsUi>>
    ) = runCatching {

        val item = ListItem(name = title, boostId = boostId)

        //Build the boost state with this boost checked
        val resultData = repository.edrRepoUtil.setBoostChecked(boostId, true)

        //Save boost as item
        if (resultData != null) {
            val database = repository.database.value
            if (item.isValid()) {
                database.saveItems(listOf(item))
            }
        }

        // By this point a null state has already skipped the item save, so a failed call saves
        // nothing.
        resultData ?: throw EdrRepository.NoCachedEdrCombinedBoostDataFoundException("addBoostToShoppingList")

        // Each part is pushed only when present; unlike RemoveBoostFromShoppingList, a missing
        // carousel part is not an error.
        resultData.allBoosts?.let {
            repository.setPointsState(it)
        }

        resultData.carouselBoosts?.let {
            repository.setRewardItems(it)
        }

        resultData

    }.onFailure {

        // The Success emit happens after this handler, so a throw from it is not caught here.
        if (it is CancellationException) throw it

        collector.emit(OperationResult.Failure(it))

        // With no callback given, the error goes to Logger2 instead.
        callback?.trackError(it, null) ?: Logger2.logError(it)
    }.map { collector.emit(OperationResult.Success(it)) }

}
