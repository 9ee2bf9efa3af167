/*
 * Suspend task that clears every item from the repository's local list DAO.
 */
package app.popularitems

internal class RefreshLambda(private val repository: ListRepository) : suspend () -> Unit {
    override suspend fun invoke() {
        this.repository.listDao.deleteAll()
    }
}
