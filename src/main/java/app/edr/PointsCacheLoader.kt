/*
 * Reads the cached points, saves them back with the voucher-earned bottom sheet flag cleared,
 * marks the cache as updated and emits the rewritten points to the given collector as a success.
 */
package app.edr

import app.data2.OperationResult
import edr.EdrPointsUi
import kotlinx.coroutines.flow.FlowCollector
import nz.co.ixletro.clickcollect.common.data.remote.edr.EdrRepositoryImpl

class PointsCacheLoader(private val repository: EdrRepositoryImpl) {

    suspend fun collect(collector: FlowCollector<OperationResult<EdrPointsUi>>) {
        repository.edrRepoUtil.let { cacheManager ->
            // Re-save the cached points with the voucher bottom sheet flag cleared
            val cached = cacheManager.localAppData.loadValue("EdrPoints_Cache", EdrPointsUi::class.java, true)
                ?.let {
                    val updated = it.copy(
                        showVoucherEarnedBottomSheet = false
                    )
                    cacheManager.localAppData.saveValue("EdrPoints_Cache", updated, true)
                    cacheManager.cacheUpdated = true
                    updated
                }
            // With no cached entry, the save and the flag update are skipped and the collector
            // receives no emission at all.
            if (cached != null) {
                collector.emit(OperationResult.Success(cached))
            }
        }
    }
}
