/*
 * Writes only the item's id and checked flag through listDao.updateChecked.
 */
package app.popularitems

import nz.co.ixletro.clickcollect.common.data.model.ListItem

suspend fun SetCheckedLambda(owner: ListRepository, it: ListItem) = owner.listDao.updateChecked(it.id, it.isChecked)
