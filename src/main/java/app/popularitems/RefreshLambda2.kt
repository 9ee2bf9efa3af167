/*
 * Clears list entries through listDao's deleteEntries; nothing is reloaded here.
 */
package app.popularitems

suspend fun RefreshLambda(owner: ListRepository) {
    owner.listDao.deleteEntries()
}
