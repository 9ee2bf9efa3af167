package app.listitem.dao

import androidx.room.RoomDatabase
import androidx.room.SharedSQLiteStatement

/**
 * ListItemDaoImpl.deleteById: argument 1 is the item's name (its callers key local deletion by name).
 */
class DeleteStatement(database: RoomDatabase) : SharedSQLiteStatement(database) {
    override fun createQuery(): String = "DELETE FROM ListItemEntity WHERE itemDescription = ?1"
}
