/*
 * Declares the EDR data contract, where each operation returns a Flow of OperationResult wrapping
 * one UI model. The methods split into cache reads, fetch or stream calls, boost activation and
 * clearCache. Only getCachedStatus returns directly, giving null instead of a result wrapper.
 */
package nz.co.ixletro.clickcollect.common.data.remote.edr

import app.data2.OperationResult
import kotlinx.coroutines.flow.Flow
import edr.EdrBoostsCarouselUi
import edr.EdrBoostsUi
import edr.EdrCardUi
import edr.EdrCombinedBoostsUi
import edr.EdrPointsUi

interface EdrRepository {

    /**
     * Signals that no cached combined boosts exist, and puts the given operation name in its
     * message.
     */
    class NoCachedEdrCombinedBoostDataFoundException(operationName: String)
        : Exception("\uD83D\uDCA5 No EDR cache combined boosts available when performing operation $operationName.")

    fun getCachedStatus(): EdrCardUi?
    fun getCachedBoosts(): Flow<OperationResult<EdrCombinedBoostsUi>>
    fun getCachedBoostsForSite(siteId: String): Flow<OperationResult<EdrCombinedBoostsUi>>
    fun getCachedCombinedBoosts(): Flow<OperationResult<EdrBoostsCarouselUi>>
    fun getEdrStatusFlow(): Flow<OperationResult<EdrCardUi>>
    fun getEdrConfigFlow(): Flow<OperationResult<EdrBoostsUi>>
    fun getEdrDataFlow(): Flow<OperationResult<EdrPointsUi>>
    fun getEdrSiteFlow(): Flow<OperationResult<EdrCombinedBoostsUi>>
    fun getCombinedBoostsFlow(): Flow<OperationResult<EdrBoostsCarouselUi>>
    /**
     * Takes a key and subKey instead of a siteId, unlike fetchEdrDataForSite, yet yields the same
     * EdrCombinedBoostsUi type.
     */
    fun fetchBoostsForSite(key: String, subKey: String): Flow<OperationResult<EdrCombinedBoostsUi>>
    fun fetchEdrDataForSite(siteId: String): Flow<OperationResult<EdrCombinedBoostsUi>>
    /** Activate one boost, or every boost, on the rewards API. */
    fun boostSingle(id: String): Flow<OperationResult<EdrCombinedBoostsUi>>
    fun boostAll(): Flow<OperationResult<EdrCombinedBoostsUi>>

    fun clearCache()
}
