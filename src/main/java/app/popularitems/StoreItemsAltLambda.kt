/*
 * Maps items to entities, applies filterNotBlank, then calls listDao.updateAll, same as
 * StoreItemsLambda.
 */
package app.popularitems

import app.data.filterNotBlank
import app.data.toEntity
import nz.co.ixletro.clickcollect.common.data.model.ListItem

suspend fun StoreItemsAltLambda(items: List<ListItem>, owner: ListRepository) =
    owner.listDao.updateAll(ArrayList(items.map { it.toEntity() }).filterNotBlank())
