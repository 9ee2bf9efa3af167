/*
 * Room insertion adapter that writes a ListItemEntity as one row via INSERT OR REPLACE, so a row
 * with the same key is replaced rather than rejected. bind fills the ten placeholders in
 * column-list order, binding nulls as SQL NULL.
 */
package app.listitem.dao

import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteStatement
import app.data.ListItemEntity

public open class ListItemInsertAdapter(database: RoomDatabase) : EntityInsertionAdapter<ListItemEntity>(database) {
    override fun createQuery(): String =
            "INSERT OR REPLACE INTO `ListItemEntity` (`uuid`,`itemDescription`,`orderPriority`,`aisles`,`categories`,`checked`,`itemNotes`,`syncState`,`articleId`,`boostId`) VALUES (?,?,?,?,?,?,?,?,?,?)"

    /**
     * Property names differ from columns: id goes to uuid, name to itemDescription, notes to
     * itemNotes and isChecked to checked.
     */
    public override fun bind(statement: SupportSQLiteStatement, item: ListItemEntity) {
        if (item.id == null) {
            statement.bindNull(1)
        } else {
            statement.bindString(1, item.id)
        }
        if (item.name == null) {
            statement.bindNull(2)
        } else {
            statement.bindString(2, item.name)
        }
        statement.bindLong(3, item.orderPriority.toLong())
        // Lists are stored as Gson JSON text; getAll reads them back through Converter.parseAisles
        // and parseCategories, so both sides must agree on the format.
        val _tmpAisles: String? = ListItemEntity.Converter.gson.toJson(item.aisles)
        if (_tmpAisles == null) {
            statement.bindNull(4)
        } else {
            statement.bindString(4, _tmpAisles)
        }
        val _tmpCategories: String? = ListItemEntity.Converter.gson.toJson(item.categories)
        if (_tmpCategories == null) {
            statement.bindNull(5)
        } else {
            statement.bindString(5, _tmpCategories)
        }
        // Stored as 1 or 0, matching getAll's nonzero test.
        statement.bindLong(6, (if (item.isChecked) 1 else 0).toLong())
        if (item.notes == null) {
            statement.bindNull(7)
        } else {
            statement.bindString(7, item.notes)
        }
        if (item.syncState == null) {
            statement.bindNull(8)
        } else {
            statement.bindString(8, item.syncState)
        }
        if (item.articleId == null) {
            statement.bindNull(9)
        } else {
            statement.bindString(9, item.articleId!!)
        }
        if (item.boostId == null) {
            statement.bindNull(10)
        } else {
            statement.bindString(10, item.boostId)
        }
    }
}
