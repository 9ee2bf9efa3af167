/*
 * Serves rewards boosts, card and points data as flows of OperationResult, built from a cache held
 * in edrRepoUtil and its localAppData store, from EdrApi calls, and from the shopping list in
 * ListRepository. Flows that use the network emit cached state first and then the API result, and
 * they write that result back through setPointsState and setRewardItems so later cached reads see
 * it. The activation flows emit a boosting state before they post to the API. Boosts read from the
 * cache are marked against the boost ids found on the shopping list. Most flow bodies catch
 * failures, rethrow cancellation, emit a Failure and report the error to analytics or the logger,
 * and several flows are run by action and collector classes that are given this repository and use
 * its internal members.
 */
package nz.co.ixletro.clickcollect.common.data.remote.edr

import app.coroutines.wrapFlow
import app.data.toListItem
import app.data2.OperationResult
import app.edr.EdrApi
import app.edr.AddBoostToShoppingList
import app.edr.EdrBoostsMapper
import app.edr.EmitBoostsStateAction
import app.edr.RemoveBoostFromShoppingList
import logging.Logger
import network.ApiResponse
import network.safeApiCall
import kotlinx.coroutines.CancellationException
import app.popularitems.ListRepository
import analytics2.AnalyticsTarget
import edr.EdrBoostsCarouselUi
import edr.EdrBoostsUi
import edr.EdrCardUi
import edr.EdrCombinedBoostsUi
import edr.EdrPointsUi
import edr.toUi
import kotlin.Lazy
import kotlin.LazyThreadSafetyMode
import kotlin.lazy
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flow
import nz.co.ixletro.clickcollect.main.rewards.model.applyShoppingListSelection
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import java.io.IOException

class EdrRepositoryImpl(
    internal val edrApiService: EdrApi,
    internal val edrRepoUtil: EdrBoostsMapper,
    private val coreAnalytics: AnalyticsTarget
) : EdrRepository, KoinComponent {

    /**
     * ListRepository is resolved from Koin on first use rather than at construction, and the
     * synchronized lazy makes sure concurrent first callers get one resolved instance.
     */
    internal val database: Lazy<ListRepository> =
        lazy(LazyThreadSafetyMode.SYNCHRONIZED) { get<ListRepository>() }

    override fun clearCache() {
        // The four cache keys are dropped and the last-updated marker is reset to -1 together, so
        // that cached card, points and boosts reads all come back empty after a clear.
        edrRepoUtil.localAppData.removeValue("EdrPoints_Cache")
        edrRepoUtil.localAppData.removeValue("EdrBoosts_Cache")
        edrRepoUtil.localAppData.removeValue("EdrCard_Cache")
        edrRepoUtil.localAppData.removeValue("EdrBoostCarousel_Cache")
        edrRepoUtil.localAppData.setLastUpdated(-1)
    }

    override fun getCachedStatus(): EdrCardUi? =
        edrRepoUtil.localAppData.loadValue("EdrCard_Cache", EdrCardUi::class.java, true)

    override fun getEdrConfigFlow(): Flow<OperationResult<EdrBoostsUi>> = flow {
        runCatching {
            // When no boosts are cached, the flow completes without emitting anything rather than
            // emitting a Failure.
            edrRepoUtil.boostsUi?.let { state ->
                emit(OperationResult.Success(applyRewardItems(state)))
            }
        }.exceptionOrNull()?.let { error ->
            if (error is CancellationException) throw error
            // Cancellation is rethrown above so that coroutine cancellation still propagates; any
            // other error is emitted to the collector first and only then reported.
            emit(OperationResult.Failure(error))
            coreAnalytics?.trackError(error, null) ?: Logger.logError(error)
        }
    }.wrapFlow()

    override fun getEdrSiteFlow(): Flow<OperationResult<EdrCombinedBoostsUi>> = flow {
        // Cached data is emitted before the network call. When nothing is cached, the boosts the
        // API gives become the cached list.
        runCatching {
            edrRepoUtil.getBoosts()?.let { state ->
                emit(OperationResult.Success(state))
            }

            when (val response = safeApiCall { edrApiService.getBoosts() }) {
                is ApiResponse.Success -> {
                    // The boosts on the shopping list stay marked as such.
                    val boostAllState = applyRewardItems(response.data.toUi())
                    // Only the first successful fetch fills boostsUi, because an existing cached
                    // value is kept. Later fetches reach the cache through setPointsState below.
                    edrRepoUtil.boostsUi = edrRepoUtil.boostsUi ?: boostAllState
                    // A null result from mapBoosts is thrown as an exception, which the
                    // runCatching turns into a Failure emission.
                    val state = edrRepoUtil.mapBoosts(boostAllState)
                        ?: throw EdrRepository.NoCachedEdrCombinedBoostDataFoundException("boostAll")
                    emit(OperationResult.Success(state))
                    // The caches are updated after the emit, so collectors see the new state
                    // before cached readers do.
                    state.allBoosts?.let { setPointsState(it) }
                    state.carouselBoosts?.let { setRewardItems(it) }
                }
                is ApiResponse.ApiError -> emitCachedOnError(response.error)
                ApiResponse.NetworkError -> emitCachedOnError(IOException())
            }
        }.exceptionOrNull()?.let { error ->
            if (error is CancellationException) throw error
            emit(OperationResult.Failure(error))
            coreAnalytics?.trackError(error, null) ?: Logger.logError(error)
        }
    }.wrapFlow()

    // Falls back to whatever boosts are cached; rethrows when nothing is cached.
    private suspend fun FlowCollector<OperationResult<EdrCombinedBoostsUi>>.emitCachedOnError(error: Throwable) {
        val cachedAll = edrRepoUtil.boostsUi
        val carousel = edrRepoUtil.cardUi
        // Either cached part is enough to emit, and a missing part is passed as null. When neither
        // is cached, the thrown error reaches the caller's runCatching and is emitted as a
        // Failure.
        if (cachedAll != null || carousel != null) {
            emit(OperationResult.Success(EdrCombinedBoostsUi(allBoosts = cachedAll, carouselBoosts = carousel)))
        } else {
            throw error
        }
    }

    override fun getCachedCombinedBoosts(): Flow<OperationResult<EdrBoostsCarouselUi>> = flow {
        runCatching {
            edrRepoUtil.cardUi?.let { state ->
                emit(OperationResult.Success(toRewardItems(state)))
            }
        }.exceptionOrNull()?.let { error ->
            if (error is CancellationException) throw error
            emit(OperationResult.Failure(error))
            coreAnalytics?.trackError(error, null) ?: Logger.logError(error)
        }
    }.wrapFlow()

    /**
     * Reads every shopping-list item and keeps its non-null boostId. Only productBoosts.boosts is
     * re-marked with those ids; all other fields are copied unchanged.
     */
    private suspend fun applyRewardItems(state: EdrBoostsUi): EdrBoostsUi {
        val rewardIds = database.value.getItems().mapNotNull { it.boostId }
        return state.copy(
            productBoosts = state.productBoosts.copy(
                boosts = state.productBoosts.boosts.applyShoppingListSelection(rewardIds)
            )
        )
    }

    /**
     * Does the same as applyRewardItems, but for the carousel boosts list.
     */
    internal suspend fun toRewardItems(state: EdrBoostsCarouselUi): EdrBoostsCarouselUi {
        val rewardIds = database.value.getItems().mapNotNull { it.boostId }
        return state.copy(boosts = state.boosts.applyShoppingListSelection(rewardIds))
    }

    override fun getCachedBoostsForSite(siteId: String): Flow<OperationResult<EdrCombinedBoostsUi>> = flow {
        runCatching {
            // cacheItemById also unchecks the boost and rewrites its shopping-list entry, so this
            // cached read changes state too. The same happens in toggleFlow and refreshBoost.
            cacheItemById(siteId)?.let { state ->
                emit(OperationResult.Success(state))
            }
        }.exceptionOrNull()?.let { error ->
            if (error is CancellationException) throw error
            emit(OperationResult.Failure(error))
            coreAnalytics?.trackError(error, null) ?: Logger.logError(error)
        }
    }.wrapFlow()

    fun toggleFlow(id: String, description: String): Flow<OperationResult<EdrBoostsCarouselUi>> = flow {
        runCatching {
            cacheItemById(id)?.carouselBoosts?.let { state ->
                emit(OperationResult.Success(toRewardItems(state)))
            }
        }.exceptionOrNull()?.let { error ->
            if (error is CancellationException) throw error
            emit(OperationResult.Failure(error))
            coreAnalytics?.trackError(error, null) ?: Logger.logError(error)
        }
    }

    fun refreshBoost(id: String): Flow<OperationResult<EdrCombinedBoostsUi>> = flow {
        runCatching {
            cacheItemById(id)?.let { state ->
                emit(OperationResult.Success(state))
            }
        }.exceptionOrNull()?.let { error ->
            if (error is CancellationException) throw error
            emit(OperationResult.Failure(error))
            coreAnalytics?.trackError(error, null) ?: Logger.logError(error)
        }
    }

    fun getPoints(): Flow<OperationResult<EdrPointsUi>> = flow {
        runCatching {
            // Points are read from the persisted store under the same key that clearCache removes,
            // not from edrRepoUtil's in-memory fields.
            edrRepoUtil.localAppData.loadValue("EdrPoints_Cache", EdrPointsUi::class.java, true)?.let { state ->
                emit(OperationResult.Success(state))
            }
        }.exceptionOrNull()?.let { error ->
            if (error is CancellationException) throw error
            emit(OperationResult.Failure(error))
            coreAnalytics?.trackError(error, null) ?: Logger.logError(error)
        }
    }.wrapFlow()

    fun getCard(): Flow<OperationResult<EdrCardUi>> = flow {
        runCatching {
            getCachedStatus()?.let { state ->
                emit(OperationResult.Success(state))
            }
        }.exceptionOrNull()?.let { error ->
            if (error is CancellationException) throw error
            emit(OperationResult.Failure(error))
            coreAnalytics?.trackError(error, null) ?: Logger.logError(error)
        }
    }.wrapFlow()

    fun observeCachedBoosts(): Flow<EdrCombinedBoostsUi?> = flow {
        // Emits one value, which may be null, and has no error handling of its own.
        emit(edrRepoUtil.getBoosts())
    }

    fun observeCachedStatus(): Flow<EdrCardUi?> = flow {
        emit(getCachedStatus())
    }

    // Marks the boost unchecked in the cache and refreshes its shopping-list entry, if any.
    internal suspend fun cacheItemById(id: String): EdrCombinedBoostsUi? =
        edrRepoUtil.setBoostChecked(id, false)?.apply {
            // Only the first shopping-list item that carries this boost id is updated.
            database.value.getItems().firstOrNull { it.boostId == id }?.let {
                database.value.updateItem(it.toListItem())
            }
        }

    fun setPointsState(boostsState: EdrBoostsUi) {
        edrRepoUtil.boostsUi = boostsState
    }

    fun setRewardItems(rewardItems: EdrBoostsCarouselUi) {
        edrRepoUtil.cardUi = rewardItems
    }

    override fun getCachedBoosts(): Flow<OperationResult<EdrCombinedBoostsUi>> = flow {
        // EmitBoostsStateAction is handed this repository and invoked with the flow's collector,
        // so it does the emitting.
        EmitBoostsStateAction(this@EdrRepositoryImpl)(this)
    }.wrapFlow()

    override fun boostSingle(id: String): Flow<OperationResult<EdrCombinedBoostsUi>> = flow {
        // removeBoostById supplies the state shown while the post is in flight. Any response other
        // than Success maps to null, which emitActivation shows as the error dialog.
        emitActivation("boostSingle", edrRepoUtil.removeBoostById(id)) {
            when (val response = safeApiCall { edrApiService.postBoostById(id) }) {
                is ApiResponse.Success -> edrRepoUtil.applyItemResult(response.data)
                else -> null
            }
        }
    }.wrapFlow()

    override fun boostAll(): Flow<OperationResult<EdrCombinedBoostsUi>> = flow {
        // selectAll supplies the state shown while posting, and a successful response is mapped
        // with mapBoosts.
        emitActivation("boostAll", edrRepoUtil.selectAll()) {
            when (val response = safeApiCall { edrApiService.postBoosts() }) {
                is ApiResponse.Success -> edrRepoUtil.mapBoosts(response.data.toUi())
                else -> null
            }
        }
    }.wrapFlow()

    // Emits the boosts as boosting, then the rewards API's result, which is cached; when the call
    // fails, the cached boosts (as before the tap) with the error dialog.
    private suspend fun FlowCollector<OperationResult<EdrCombinedBoostsUi>>.emitActivation(
        operation: String,
        boosting: EdrCombinedBoostsUi?,
        activate: suspend () -> EdrCombinedBoostsUi?
    ) {
        runCatching {
            // With no boosting state, the exception names the operation and is emitted as a
            // Failure, and the API is never called.
            emit(OperationResult.Success(boosting ?: throw EdrRepository.NoCachedEdrCombinedBoostDataFoundException(operation)))
            val state = activate()
            if (state == null) {
                // A failed activation leaves both caches untouched, so the emitted state is what
                // was cached before the tap, with showBoostErrorDialog set to true.
                emit(OperationResult.Success(EdrCombinedBoostsUi(edrRepoUtil.boostsUi, edrRepoUtil.cardUi, showBoostErrorDialog = true)))
            } else {
                emit(OperationResult.Success(state))
                state.allBoosts?.let { setPointsState(it) }
                state.carouselBoosts?.let { setRewardItems(it) }
            }
        }.exceptionOrNull()?.let { error ->
            if (error is CancellationException) throw error
            emit(OperationResult.Failure(error))
            coreAnalytics?.trackError(error, null) ?: Logger.logError(error)
        }
    }

    override fun getEdrStatusFlow(): Flow<OperationResult<EdrCardUi>> = flow {
        // Card status, points and carousel flows are produced by collector classes that are given
        // the analytics target and this repository.
        EdrCardCollector(coreAnalytics, this@EdrRepositoryImpl).collect(this)
    }.wrapFlow()

    override fun getEdrDataFlow(): Flow<OperationResult<EdrPointsUi>> = flow {
        EdrPointsFlowCollector(coreAnalytics, this@EdrRepositoryImpl).collect(this)
    }.wrapFlow()

    override fun getCombinedBoostsFlow(): Flow<OperationResult<EdrBoostsCarouselUi>> = flow {
        BoostsCarouselCollector(coreAnalytics, this@EdrRepositoryImpl).collect(this)
    }.wrapFlow()

    override fun fetchBoostsForSite(key: String, subKey: String): Flow<OperationResult<EdrCombinedBoostsUi>> = flow {
        // Key and subKey are passed through to AddBoostToShoppingList unchanged, and that action
        // does the emitting.
        AddBoostToShoppingList(coreAnalytics, this@EdrRepositoryImpl, key, subKey)(this)
    }.wrapFlow()

    override fun fetchEdrDataForSite(siteId: String): Flow<OperationResult<EdrCombinedBoostsUi>> = flow {
        // The site id is passed to RemoveBoostFromShoppingList, which emits on this flow's
        // collector.
        RemoveBoostFromShoppingList(coreAnalytics, this@EdrRepositoryImpl, siteId)(this)
    }.wrapFlow()
}
