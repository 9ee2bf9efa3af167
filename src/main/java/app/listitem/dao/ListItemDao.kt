package app.listitem.dao

import app.data.ListItemEntity
import cc.k0_2

interface ListItemDao {
    fun getAll(): ArrayList<ListItemEntity>

    fun observeAll(): k0_2<List<ListItemEntity>>

    fun observeUnsynced(): k0_2<List<ListItemEntity>>

    fun insert(item: ListItemEntity)

    fun insertAll(items: ArrayList<ListItemEntity>)

    fun deleteById(id: String)

    fun deleteAll()

    fun updateAll(items: ArrayList<ListItemEntity>)

    fun updateChecked(id: String, checked: Boolean)

    fun updateSyncState(uuid: String, syncState: String)

    fun insertAllIds(items: List<ListItemEntity>): ArrayList<Long>

    fun deleteEntries()

    /**
     * By default this deletes first and then inserts. ListItemDaoImpl overrides it to run both
     * calls inside one c()/k()/i() bracket.
     */
    fun replaceAll(items: List<ListItemEntity>) {
        deleteAll()
        insertAllIds(items)
    }
}
