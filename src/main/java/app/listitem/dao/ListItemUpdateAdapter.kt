/*
 * Room update adapter that rewrites every column of the row whose uuid equals the entity's id. It
 * uses UPDATE OR ABORT, so a constraint violation aborts the statement with an error. bind uses
 * the same ten-column layout as ListItemInsertAdapter, plus the key.
 */
package app.listitem.dao

import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteStatement
import app.data.ListItemEntity

public class ListItemUpdateAdapter(database: RoomDatabase) : EntityDeletionOrUpdateAdapter<ListItemEntity>(database) {
    /**
     * Placeholders 1 to 10 are the SET values in column order, and 11 is the WHERE key.
     */
    override fun createQuery(): String =
            "UPDATE OR ABORT `ListItemEntity` SET `uuid` = ?,`itemDescription` = ?,`orderPriority` = ?,`aisles` = ?,`categories` = ?,`checked` = ?,`itemNotes` = ?,`syncState` = ?,`articleId` = ?,`boostId` = ? WHERE `uuid` = ?"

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
        // Must serialize exactly as the insert adapter does, since getAll parses both through the
        // same Converter methods.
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
        // The key is the same id bound at 1, so uuid never changes here. Example: id "a1" yields
        // SET uuid = 'a1' … WHERE uuid = 'a1'; with no such row, nothing is updated and no error
        // is raised.
        if (item.id == null) {
            statement.bindNull(11)
        } else {
            statement.bindString(11, item.id)
        }
    }
}
