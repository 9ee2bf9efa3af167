package app.listitem.dao

import androidx.room.RoomDatabase
import app.data.ListItemEntity

public class ListItemUpdateAdapter(database: RoomDatabase) : u4.f_2<ListItemEntity>(database) {
    /**
     * A constraint conflict fails only this statement and undoes its changes. An item whose uuid
     * matches no row updates nothing.
     */
    override fun b(): String =
            "UPDATE OR ABORT `ListItemEntity` SET `uuid` = ?,`itemDescription` = ?,`orderPriority` = ?,`aisles` = ?,`categories` = ?,`checked` = ?,`itemNotes` = ?,`syncState` = ?,`articleId` = ?,`boostId` = ? WHERE `uuid` = ?"

    /**
     * This uses the same ten bindings as ListItemInsertAdapter, plus index 11 for the WHERE
     * clause.
     */
    override fun d(statement: a5.f_2, item: ListItemEntity) {
        if (item.id == null) {
            statement.G0(1)
        } else {
            statement.j0(1, item.id)
        }
        if (item.name == null) {
            statement.G0(2)
        } else {
            statement.j0(2, item.name)
        }
        statement.q0(3, item.orderPriority.toLong())
        val _tmpAisles: String? = ListItemEntity.Converter.gson.toJson(item.aisles)
        if (_tmpAisles == null) {
            statement.G0(4)
        } else {
            statement.j0(4, _tmpAisles)
        }
        val _tmpCategories: String? = ListItemEntity.Converter.gson.toJson(item.categories)
        if (_tmpCategories == null) {
            statement.G0(5)
        } else {
            statement.j0(5, _tmpCategories)
        }
        statement.q0(6, (if (item.checked) 1 else 0).toLong())
        if (item.notes == null) {
            statement.G0(7)
        } else {
            statement.j0(7, item.notes)
        }
        if (item.syncState == null) {
            statement.G0(8)
        } else {
            statement.j0(8, item.syncState)
        }
        if (item.articleId == null) {
            statement.G0(9)
        } else {
            statement.j0(9, item.articleId)
        }
        if (item.boostId == null) {
            statement.G0(10)
        } else {
            statement.j0(10, item.boostId)
        }
        // The WHERE key is the same id that is written to column 1, so the uuid of the matched row
        // never changes here.
        if (item.id == null) {
            statement.G0(11)
        } else {
            statement.j0(11, item.id)
        }
    }
}
