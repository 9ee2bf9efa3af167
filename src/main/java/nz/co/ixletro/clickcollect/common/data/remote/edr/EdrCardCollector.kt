/*
 * Streams the card into a flow collector as OperationResult values: first a cached card or
 * Loading, then a result from the card request. A successful response is mapped to EdrCardUi,
 * emitted, and then written under the same cache key that the first read and the fallbacks use.
 * API and network errors fall back to that cached card before reporting a failure. A not-found
 * reply is the exception and reports EdrCardNotFoundException instead. Unexpected throws are
 * emitted as a Failure and then tracked through the optional callback, or logged when there is
 * none.
 */
package nz.co.ixletro.clickcollect.common.data.remote.edr

import analytics2.AnalyticsTarget
import kotlinx.coroutines.CancellationException
import app.data2.OperationResult
import kotlinx.coroutines.flow.FlowCollector
import edr.EdrCardUi
import logging.Logger2
import network.ApiCalls
import network.ApiResponse
import nz.co.ixletro.clickcollect.common.exceptions.EdrCardNotFoundException
import nz.co.ixletro.clickcollect.common.exceptions.HttpResponseException
import java.io.IOException

internal class EdrCardCollector(
    private val callback: AnalyticsTarget?,
    private val repo: EdrRepositoryImpl
) {
    suspend fun collect(collector: FlowCollector<OperationResult<EdrCardUi>>) {
        try {
            // Emit the cached card first, or a loading state when nothing is cached
            val cached = repo.edrRepoUtil.localAppData.loadValue(
                "EdrCard_Cache",
                EdrCardUi::class.java,
                true
            )
            // Unless something throws, each run emits twice: this value and then one from the
            // request handling below.
            collector.emit(cached?.let { OperationResult.Success(it) } ?: OperationResult.Loading)

            when (val cardResponse = ApiCalls.safeApiCall { EdrCardFetcher(repo).invoke() }) {
                is ApiResponse.Success -> {
                    val card = cardResponse.data
                    val ui = EdrCardUi(
                        cardNumber = card.cardNumber,
                        cvvCode = card.cvvCode,
                        isEdrPlus = card.isEdrPlus
                    )
                    // The emit happens before the cache write. If saveValue throws, the fresh card
                    // has already gone out and the catch block then adds a Failure.
                    collector.emit(OperationResult.Success(ui))
                    repo.edrRepoUtil.localAppData.saveValue(
                        "EdrCard_Cache",
                        ui,
                        true
                    )
                }

                is ApiResponse.ApiError -> {
                    val error = cardResponse.error
                    // A not-found reply skips the cache fallback and leaves the stored card in
                    // place, so an earlier cached emission is followed by this failure.
                    if (error is HttpResponseException.NotFound) {
                        collector.emit(OperationResult.Failure(EdrCardNotFoundException))
                        return
                    }

                    // Fall back to the cached card when the request fails
                    val fallback = repo.edrRepoUtil.localAppData.loadValue(
                        "EdrCard_Cache",
                        EdrCardUi::class.java,
                        true
                    )
                    // When a card is cached, this repeats the Success sent before the request, so
                    // the collector receives it twice.
                    if (fallback != null) {
                        collector.emit(OperationResult.Success(fallback))
                    } else {
                        collector.emit(OperationResult.Failure(error))
                    }
                }

                is ApiResponse.NetworkError -> {
                    val fallback = repo.edrRepoUtil.localAppData.loadValue(
                        "EdrCard_Cache",
                        EdrCardUi::class.java,
                        true
                    )
                    if (fallback != null) {
                        collector.emit(OperationResult.Success(fallback))
                    } else {
                        collector.emit(OperationResult.Failure(IOException()))
                    }
                }
            }

        } catch (error: Throwable) {
            // Cancellation is rethrown so the coroutine stops rather than emitting a Failure.
            if (error is CancellationException) throw error
            collector.emit(OperationResult.Failure(error))
            if (callback != null) {
                callback.trackError(error, null)
            } else {
                Logger2.logError(error)
            }
        }

    }
}
