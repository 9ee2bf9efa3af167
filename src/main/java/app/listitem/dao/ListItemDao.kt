package app.listitem.dao

import app.data.ListItemEntity
import kotlinx.coroutines.flow.Flow

interface ListItemDao {
    fun getAll(): ArrayList<ListItemEntity>

    fun observeAll(): Flow<List<ListItemEntity>>

    fun observeUnsynced(): Flow<List<ListItemEntity>>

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
     * calls inside one beginTransaction()/endTransaction() bracket.
     */
    fun replaceAll(items: List<ListItemEntity>) {
        deleteAll()
        insertAllIds(items)
    }
}
