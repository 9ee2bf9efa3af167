package app.listitem.dao

import android.database.Cursor
import androidx.room.RoomSQLiteQuery
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query
import app.data.ListItemEntity
import java.util.concurrent.Callable

/**
 * Query body of the list-item Flows (observeAll, observeUnsynced): reads every row of the query,
 * column by name, and runs again each time ListItemEntity changes.
 */
class ListItemsCallable(
    private val owner: ListItemDaoImpl,
    private val query: RoomSQLiteQuery
) : Callable<List<ListItemEntity>> {

    override fun call(): List<ListItemEntity> {
        val cursor: Cursor = query(owner.__db, query, false)
        try {
            val result = ArrayList<ListItemEntity>(cursor.count)
            while (cursor.moveToNext()) {
                result.add(
                    ListItemEntity(
                        cursor.getString(getColumnIndexOrThrow(cursor, "uuid")),
                        cursor.getString(getColumnIndexOrThrow(cursor, "itemDescription")),
                        cursor.getInt(getColumnIndexOrThrow(cursor, "orderPriority")),
                        ListItemEntity.Converter.parseAisles(cursor.getString(getColumnIndexOrThrow(cursor, "aisles"))),
                        ListItemEntity.Converter.parseCategories(cursor.getString(getColumnIndexOrThrow(cursor, "categories"))),
                        cursor.getInt(getColumnIndexOrThrow(cursor, "checked")) != 0,
                        cursor.getString(getColumnIndexOrThrow(cursor, "itemNotes")),
                        cursor.getString(getColumnIndexOrThrow(cursor, "syncState")),
                        cursor.getString(getColumnIndexOrThrow(cursor, "articleId")),
                        cursor.getString(getColumnIndexOrThrow(cursor, "boostId"))
                    )
                )
            }
            return result
        } finally {
            cursor.close()
        }
    }

    /**
     * The pooled query is released only when this callable is collected, since the Flow may run
     * call() any number of times before then.
     */
    protected fun finalize() {
        query.release()
    }
}

/**
 * observeUnsynced reads the same columns as observeAll; only its query differs.
 */
typealias UnsyncedListItemsCallable = ListItemsCallable
