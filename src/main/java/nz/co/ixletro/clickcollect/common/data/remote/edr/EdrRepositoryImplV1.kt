/*
 * A second EdrRepository that keeps a list of selected reward item ids, taken from edrDrawerCache
 * at construction and replaced by setRewardItems, and uses it to mark carousel entries in the
 * cached boosts result as selected. The two getLatestTestPointState overloads emit cached data, or
 * a loading state, first; they then call the API and write successful results back through
 * edrRepoUtil. Any failure other than cancellation is emitted as a Failure and sent to the given
 * analytics target, or logged when none is given.
 */
package nz.co.ixletro.clickcollect.common.data.remote.edr

import analytics2.AnalyticsTarget
import app.data2.OperationResult
import logging.Logger2
import java.io.IOException
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flow
import network.ApiResponse
import network.safeApiCall
import service.EdrApiService
import edr.EdrBoostsCarouselUi
import edr.EdrBoostsUi
import edr.EdrCombinedBoostsUi
import edr.toEdrBoostsUi

internal class EdrRepositoryImpl(
    private val edrRepoUtil : EdrRepoUtil,
    private val edrApiService: EdrApiService
) : EdrRepository {

    // Ids of the currently selected reward items
    private var rewardItemsIds = ArrayList<String>()

    init {
        rewardItemsIds = edrDrawerCache.rewardItemsIds
    }

    override suspend fun getLatestTestPointState(analytics: AnalyticsTarget?): Flow<OperationResult<EdrBoostsUi?>> = flow {
        runCatching {
            // Emit cached boosts right away, otherwise a loading state
            val cached = edrRepoUtil.cachedBoosts
            if (cached != null) {
                emit(OperationResult.Success(cached))
            } else {
                emit(OperationResult.Loading)
            }

            // The API call runs even when cached boosts were just emitted, so a collector can
            // receive two Success values.
            when (val response = safeApiCall { edrApiService.getBoosts() }) {
                is ApiResponse.Success -> {
                    val boosts = applyRewardItems(response.data.toEdrBoostsUi())
                    setPointsState(boosts)
                    emit(OperationResult.Success(boosts))
                }
                is ApiResponse.Error -> {
                    emit(OperationResult.Failure(response.throwable))
                    edrRepoUtil.preferences.putBoolean("EdrBoosts_Cache", true)
                }
                is ApiResponse.NetworkError -> emit(OperationResult.Failure(IOException()))
            }
        }.onFailure { error ->
            if (error is CancellationException) throw error
            emit(OperationResult.Failure(error))
            analytics?.trackError(error, null) ?: Logger2.logError(error)
        }
    }

    override suspend fun getLatestTestPointState(id: String, analytics: AnalyticsTarget?): Flow<OperationResult<EdrCombinedBoostsUi?>> = flow {
        runCatching {
            // The cached combined data is emitted first; without it the request fails
            edrRepoUtil.getCachedBoostSingle(id)?.let { emit(OperationResult.Success(it)) }
                ?: throw EdrRepository.NoCachedEdrCombinedBoostDataFoundException("boostSingle")

            when (val response = safeApiCall { edrApiService.getBoostSingle(id) }) {
                is ApiResponse.Success -> {
                    val combined = edrRepoUtil.combineBoostSingle(response.data)
                        ?: throw EdrRepository.NoCachedEdrCombinedBoostDataFoundException("boostSingle")
                    emit(OperationResult.Success(combined))
                    // Both caches are written only after the combined result has been emitted.
                    combined.boosts?.let { setPointsState(it) }
                    combined.boostSingle?.let { setBoostSingleState(it) }
                }
                is ApiResponse.Error -> emitCachedOrFailure(this@flow, response.throwable)
                ApiResponse.NetworkError -> emitCachedOrFailure(this@flow, IOException())
            }
        }.onFailure { error ->
            if (error is CancellationException) throw error
            emit(OperationResult.Failure(error))
            analytics?.trackError(error, null) ?: Logger2.logError(error)
        }
    }

    override fun setPointsState(ui: EdrBoostsUi?) {
        edrRepoUtil.setPointsState(ui)
    }

    /**
     * The ids are saved to the drawer cache and also copied into the local list, so
     * applyRewardItems sees them straight away.
     */
    override suspend fun setRewardItems(rewardItems: ArrayList<String>) {
        edrDrawerCache.setRewardItems(rewardItems)
        rewardItemsIds.clear()
        rewardItemsIds.addAll(rewardItems)

        when(val r = edrRepoUtil.getBoostsResult()){
            is OperationResult.Success -> {
                val carouselList = r.data.carousel
                val updatedCarouselList = mutableListOf<EdrBoostsCarouselUi?>()
                // An empty or null carousel leaves the cache as it is. Otherwise null entries are
                // dropped and each remaining entry is marked by id; for example, ids ["a"] turn
                // [a, b, null] into [a selected, b unselected].
                if(carouselList?.isNotEmpty() == true) {
                    carouselList.forEach { it?.let {
                        val item = it.copy (
                            isSelected = rewardItemsIds.contains(it.boostId)
                        )
                        updatedCarouselList.add(item)
                    }}

                    val updateBoostsCarouselUi = r.data.copy(
                        carousel = updatedCarouselList
                    )

                    edrRepoUtil.updateCache(updateBoostsCarouselUi)

                }
            }
            else -> {}
        }
    }

    /**
     * Reads the ids from the drawer cache rather than from the local list.
     */
    override fun getRewardItems(): ArrayList<String> {
        return edrDrawerCache.rewardItemsIds
    }

    /**
     * When no boosts are cached, the error is emitted. When boosts are cached, they are stored as
     * points state with reward items applied, and nothing is emitted.
     */
    private suspend fun emitCachedOrFailure(
        collector: FlowCollector<OperationResult<EdrCombinedBoostsUi?>>,
        error: Throwable
    ) {
        val cached = edrRepoUtil.loadCachedBoosts() ?: run {
            collector.emit(OperationResult.Failure(error))
            return
        }
        setPointsState(applyRewardItems(cached))
    }

    private suspend fun applyRewardItems(
        boosts: EdrBoostsUi?
    ): EdrBoostsUi? {
        // With no selected ids the input is returned unchanged. With ids and a Success boosts
        // result, that result's data is returned instead of the input.
        if (rewardItemsIds.isNotEmpty()) {
            val result = edrRepoUtil.getBoostsResult()
            if (result is OperationResult.Success) {
                return result.data
            }
        }
        return boosts
    }
}
