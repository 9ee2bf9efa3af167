/*
 * Suspend task that stores items locally: it converts them to entities, drops blank ones, and
 * inserts the rest through insertAllIds.
 */
package app.popularitems

import app.data.filterNotBlank
import app.data.toEntities
import nz.co.ixletro.clickcollect.common.data.model.ListItem

class SyncItemsTask(private val items: List<ListItem>, private val repository: ListRepository) : suspend () -> Unit {
    override suspend fun invoke() {
        this.repository.listDao.insertAllIds(this.items.toEntities().filterNotBlank())
    }
}
