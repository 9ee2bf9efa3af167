package app.listitem.dao

import androidx.room.RoomDatabase
import androidx.room.SharedSQLiteStatement

/**
 * ListItemDaoImpl.deleteById: argument 1 is the uuid.
 */
class DeleteStatement(database: RoomDatabase) : SharedSQLiteStatement(database) {
    override fun createQuery(): String = "DELETE FROM ListItemEntity WHERE uuid = ?1"
}
