/*
 * Converts a ListItem to an entity and inserts it via listDao.
 */
package app.popularitems

import app.data.toEntity
import nz.co.ixletro.clickcollect.common.data.model.ListItem

suspend fun AddItemLambda(owner: ListRepository, it: ListItem) = owner.listDao.insert(it.toEntity())
