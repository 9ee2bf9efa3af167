package nz.co.ixletro.clickcollect.common.data.remote.edr

import analytics2.AnalyticsTarget
import app.data2.OperationResult
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.FlowCollector
import edr.toUi
import edr.EdrBoostsCarouselUi
import logging.Logger2
import network.ApiCalls
import network.ApiResponse
import java.io.IOException

internal class BoostsCarouselCollector(
    private val callback: AnalyticsTarget?,
    private val repo: EdrRepositoryImpl
) {
    suspend fun collect(collector: FlowCollector<OperationResult<EdrBoostsCarouselUi>>) {
        try {
            // Emit the cached carousel first, or a loading state when nothing is cached
            val cached = repo.edrRepoUtil.cardUi
            collector.emit(cached?.let { OperationResult.Success(it) } ?: OperationResult.Loading)

            // API and network errors emit Failure with no cache fallback, even after a cached
            // carousel was emitted.
            when (val carouselResponse = ApiCalls.safeApiCall { BoostsCarouselFetcher(repo).invoke() }) {
                is ApiResponse.Success -> {
                    val ui = carouselResponse.data.toUi()
                    val items = repo.toRewardItems(ui)
                    // Stored before emitting, so the repository keeps the new items even if the
                    // emit throws.
                    repo.setRewardItems(items)
                    collector.emit(OperationResult.Success(items))
                }

                is ApiResponse.ApiError -> collector.emit(
                    OperationResult.Failure(
                        carouselResponse.error
                    )
                )

                is ApiResponse.NetworkError -> collector.emit(
                    OperationResult.Failure(IOException())
                )
            }
        } catch (error: Throwable) {
            // Cancellation and downstream aborts are rethrown as they are.
            if (error is CancellationException) throw error
            // Any other throw, from the cache read, mapper or an emit, becomes a Failure; it is
            // then tracked, or logged when no callback is set.
            collector.emit(OperationResult.Failure(error))
            if (callback != null) {
                callback.trackError(error, null)
            } else {
                Logger2.logError(error)
            }
        }
    }
}
