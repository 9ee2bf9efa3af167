/*
 * Runs the category query for a Room flow and turns each category row into a ProductGroupList
 * whose groups are filled from sub-category and suggestion rows. The cursor is read twice. The
 * first pass gathers distinct category ids into a LongSparseArray of empty lists, then
 * fetchSubCategoryRelation on the owning SuggestionDaoImpl fills those lists, and the second pass
 * wraps each row's list in a result item. The callable owns the query object and releases it only
 * when finalized, since the flow calls call() again after each table change.
 */
package app.listitem.dao

import android.database.Cursor
import androidx.collection.LongSparseArray
import androidx.room.RoomSQLiteQuery
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query
import app.popular.dto.ProductGroup
import app.popular.dto.ProductGroupList
import java.util.concurrent.Callable

class CategoriesCallable(
    private val owner: SuggestionDaoImpl,
    private val query: RoomSQLiteQuery
) : Callable<ArrayList<ProductGroupList>> {

    @Throws(Exception::class)
    override fun call(): ArrayList<ProductGroupList> {
        val cursor: Cursor =
            query(owner.database, query, true)
        try {
            val cursorIndexOfCategoryName =
                getColumnIndexOrThrow(cursor, "categoryName")
            val cursorIndexOfCategoryOrder =
                getColumnIndexOrThrow(cursor, "categoryOrder")
            val cursorIndexOfCategoryId =
                getColumnIndexOrThrow(cursor, "categoryId")
            // Keyed by categoryId; rows with a null id add no key, and rows sharing an id share
            // one list.
            val collectionSubCategories = LongSparseArray<ArrayList<ProductGroup>>()
            while (cursor.moveToNext()) {
                if (!cursor.isNull(cursorIndexOfCategoryId)) {
                    val key = cursor.getLong(cursorIndexOfCategoryId)
                    if (collectionSubCategories[key] == null) {
                        collectionSubCategories.put(key, ArrayList())
                    }
                }
            }

            // Rewinds to before the first row so the second loop sees every row again.
            cursor.moveToPosition(-1)
            // Must run before the second pass, because the lists it fills are the same objects
            // handed to the items below.
            owner.fetchSubCategoryRelation(
                collectionSubCategories
            )
            val result = ArrayList<ProductGroupList>(cursor.count)
            while (cursor.moveToNext()) {
                // The category columns are only read to validate the row; the result keeps just its groups.
                if (!(cursor.isNull(cursorIndexOfCategoryName) && cursor.isNull(
                        cursorIndexOfCategoryOrder
                    ) && cursor.isNull(cursorIndexOfCategoryId))
                ) {
                    val tmpCategoryName: String? = if (cursor.isNull(cursorIndexOfCategoryName)) null else cursor.getString(cursorIndexOfCategoryName)
                    cursor.getInt(cursorIndexOfCategoryOrder)
                    // A row with any non-null column but no name, for example categoryOrder 3 with
                    // a null categoryName, aborts the whole call with this exception.
                    if (tmpCategoryName == null) {
                        throw NullPointerException("categoryName")
                    }
                    cursor.getLong(cursorIndexOfCategoryId)
                }
                val tmpKey_1: Long? = if (cursor.isNull(cursorIndexOfCategoryId)) null else cursor.getLong(cursorIndexOfCategoryId)
                val tmpGroupsCollection: ArrayList<ProductGroup>?
                if (tmpKey_1 == null) {
                    tmpGroupsCollection = null
                } else {
                    tmpGroupsCollection = collectionSubCategories[tmpKey_1]
                }
                val item = ProductGroupList()
                if (tmpGroupsCollection == null) {
                    // Rows with a null categoryId get a fresh empty list rather than null.
                    item.groups = arrayListOf()
                } else {
                    item.groups = tmpGroupsCollection
                }
                result.add(item)
            }

            return result
        } finally {
            cursor.close()
        }
    }

    /**
     * The query is released only when the callable is collected, because every run of call()
     * reuses it.
     */
    protected fun finalize() {
        query.release()
    }
}
