/*
 * Emits the EDR points state to a flow collector in steps: first the cached value or a loading
 * marker, then the result of the points API call. On success the response becomes an EdrPointsUi,
 * is written back under the same cache key, and is flagged for the voucher-earned sheet by
 * comparing its voucher count with the stored count. That comparison runs under a lock on the
 * shared repository utility. API errors clear the cache but network errors keep it, and any other
 * thrown error is emitted as a failure and reported.
 */
package nz.co.ixletro.clickcollect.common.data.remote.edr

import analytics2.AnalyticsTarget
import kotlinx.coroutines.CancellationException
import app.data2.OperationResult
import edr.EdrPointsUi
import java.io.IOException
import kotlinx.coroutines.flow.FlowCollector
import logging.Logger2
import network.ApiCalls
import network.ApiResponse

class EdrPointsFlowCollector(
    private val callback: AnalyticsTarget?,
    private val repository: EdrRepositoryImpl
) {

    suspend fun collect(collector: FlowCollector<OperationResult<EdrPointsUi>>) {
        try {
            // The same key is saved after a successful call and removed on an API error, so a
            // cached view is shown at most until the call completes.
            val cachedUi = repository.edrRepoUtil.localAppData.loadValue(
                "EdrPoints_Cache",
                EdrPointsUi::class.java,
                true
            )
            if (cachedUi != null) {
                collector.emit(OperationResult.Success(cachedUi))
            } else {
                collector.emit(OperationResult.Loading)
            }

            when (val apiResponse = ApiCalls.safeApiCall {
                repository.edrApiService.getPoints()
            }) {
                is ApiResponse.Success -> {
                    val p = apiResponse.data
                    // totalPoints is points earned plus points still needed: for example, 300
                    // earned and 200 until the next voucher gives 500.0.
                    val ui = EdrPointsUi(
                        totalPoints = p.pointsEarnedForVoucher + p.pointsUntilNextVoucher.toFloat(),
                        pointsPerVoucher = p.pointsPerVoucher,
                        pointsUntilNextVoucher = p.pointsUntilNextVoucher,
                        pointsEarnedForVoucher = p.pointsEarnedForVoucher,
                        redeemablePoints = p.redeemablePoints,
                        redeemableVoucherCount = p.redeemableVoucherCount,
                        redeemablePointsAsVoucherDollars = p.redeemablePointsAsVoucherDollars,
                        dollarsPerVoucher = p.dollarsPerVoucher
                    )
                    repository.edrRepoUtil.localAppData.saveValue(
                        "EdrPoints_Cache",
                        ui,
                        true
                    )

                    val repoUtil = repository.edrRepoUtil
                    // Locking on repoUtil keeps reading, comparing and storing the voucher count,
                    // and resetting checkVoucherIncrease, together for all code that syncs on it.
                    val clonedUi = synchronized(repoUtil) {
                        val voucherCount = ui.redeemableVoucherCount
                        val storedVoucherCount = repoUtil.localAppData.getVoucherCount()
                        // No new-voucher flag before any count is stored, when not checking, or when the count has not grown
                        val hasNewVoucher = !(storedVoucherCount == -1 ||
                            !repoUtil.checkVoucherIncrease || voucherCount <= storedVoucherCount)
                        val flaggedUi = ui.copy(showVoucherEarnedBottomSheet = hasNewVoucher)
                        // The count is stored even when no flag is set, so with a stored 2 and a
                        // new 3 the sheet is flagged once, and the next call compares against 3.
                        repoUtil.localAppData.setVoucherCount(voucherCount)
                        if (hasNewVoucher) {
                            // Later increases are not flagged until checkVoucherIncrease is set
                            // true again.
                            repoUtil.checkVoucherIncrease = false
                        }
                        flaggedUi
                    }

                    collector.emit(OperationResult.Success(clonedUi))
                }

                is ApiResponse.ApiError -> {
                    val throwable = apiResponse.error
                    collector.emit(OperationResult.Failure(throwable))
                    // The failure is emitted before the cached entry is removed.
                    repository.edrRepoUtil.localAppData.removeValue("EdrPoints_Cache")
                }

                is ApiResponse.NetworkError -> {
                    collector.emit(OperationResult.Failure(IOException()))
                }
            }
        } catch (throwable: Throwable) {
            // Cancellation is rethrown instead of emitted, so coroutine cancellation still
            // propagates.
            if (throwable is CancellationException) throw throwable
            collector.emit(OperationResult.Failure(throwable))
            // Errors go to the analytics target when one is given, otherwise to the logger.
            callback?.trackError(throwable, null) ?: Logger2.logError(throwable)
        }
    }
}
