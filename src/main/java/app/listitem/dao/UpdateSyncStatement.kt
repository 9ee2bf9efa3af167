package app.listitem.dao

import androidx.room.RoomDatabase
import androidx.room.SharedSQLiteStatement

/**
 * ListItemDaoImpl.updateSyncState: argument 1 is the uuid, argument 2 the new sync state.
 */
class UpdateSyncStatement(database: RoomDatabase) : SharedSQLiteStatement(database) {
    override fun createQuery(): String = "UPDATE ListItemEntity SET syncState = ?2 WHERE uuid = ?1"
}
