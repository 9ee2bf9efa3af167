package app.listitem.dao

import androidx.room.RoomDatabase
import app.data.ListItemEntity

public class ListItemInsertAdapter(database: RoomDatabase) : u4.g_2<ListItemEntity>(database) {
    /**
     * On a constraint conflict, such as a repeated key, the existing row is replaced instead of
     * the insert failing.
     */
    override fun b(): String =
            "INSERT OR REPLACE INTO `ListItemEntity` (`uuid`,`itemDescription`,`orderPriority`,`aisles`,`categories`,`checked`,`itemNotes`,`syncState`,`articleId`,`boostId`) VALUES (?,?,?,?,?,?,?,?,?,?)"

    /**
     * Indexes 1 to 10 follow the column list above in order, so a new column needs a binding at
     * the matching index.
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
        // Aisles and categories are stored as Gson JSON text and read back through the Converter
        // parse functions.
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
        // The boolean is stored as 1 or 0.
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
    }
}
