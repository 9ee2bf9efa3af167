/*
 * Deletes the stored list item with the given id via listDao.
 */
package app.popularitems

suspend fun DeleteByIdLambda(owner: ListRepository, id: String) = owner.listDao.deleteById(id)
