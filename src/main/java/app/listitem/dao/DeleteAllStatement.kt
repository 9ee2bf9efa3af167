/*
 * A shared Room statement that deletes every ListItemEntity row, with no condition or arguments.
 */
package app.listitem.dao

import androidx.room.RoomDatabase
import androidx.room.SharedSQLiteStatement

/**
 * ListItemDaoImpl.deleteEntries: empties the list.
 */
class DeleteAllStatement(database: RoomDatabase) : SharedSQLiteStatement(database) {
    override fun createQuery(): String = "DELETE FROM ListItemEntity"
}
