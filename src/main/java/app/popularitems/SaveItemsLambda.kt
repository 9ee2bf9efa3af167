/*
 * Converts every ListItem to an entity and inserts them together via insertAll.
 */
package app.popularitems

import app.data.toEntity
import nz.co.ixletro.clickcollect.common.data.model.ListItem

suspend fun SaveItemsLambda(owner: ListRepository, items: List<ListItem>) =
    owner.listDao.insertAll(items.map { it.toEntity() })
