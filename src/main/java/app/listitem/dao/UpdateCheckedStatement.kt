package app.listitem.dao

import androidx.room.RoomDatabase
import androidx.room.SharedSQLiteStatement

/**
 * ListItemDaoImpl.updateChecked: argument 1 is the checked flag (1 or 0), argument 2 the uuid.
 */
class UpdateCheckedStatement(database: RoomDatabase) : SharedSQLiteStatement(database) {
    override fun createQuery(): String = "UPDATE ListItemEntity SET checked = ?1 WHERE uuid = ?2"
}
