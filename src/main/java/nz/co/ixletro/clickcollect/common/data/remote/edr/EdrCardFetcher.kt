/*
 * Delegates to the repository's API service to request the card.
 */
package nz.co.ixletro.clickcollect.common.data.remote.edr

internal class EdrCardFetcher(private val repo: EdrRepositoryImpl) {
    suspend operator fun invoke() = repo.edrApiService.getCard()
}
