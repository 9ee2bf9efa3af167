/*
 * Maps items to entities in a new ArrayList, applies filterNotBlank, then calls listDao.updateAll.
 */
package app.popularitems

import app.data.filterNotBlank
import app.data.toEntity
import nz.co.ixletro.clickcollect.common.data.model.ListItem

suspend fun StoreItemsLambda(items: List<ListItem>, owner: ListRepository) =
    owner.listDao.updateAll(ArrayList(items.map { it.toEntity() }).filterNotBlank())
