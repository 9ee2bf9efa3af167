/*
 * Room DAO over the ListItemEntity table. Writes go through adapters and prepared statements built
 * once in init, and reads map cursor rows back into ListItemEntity objects. Single-row writes bind
 * arguments by position before executing. observeAll and observeUnsynced return Flows that Room
 * re-queries when the table changes, while getAll reads once on the calling thread. replaceAll
 * wraps the interface's delete-then-insert in an outer transaction.
 */
package app.listitem.dao

import android.database.Cursor
import androidx.room.CoroutinesRoom
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query
import androidx.sqlite.db.SupportSQLiteStatement
import app.data.ListItemEntity
import kotlinx.coroutines.flow.Flow
import java.util.concurrent.atomic.AtomicBoolean
import nz.co.ixletro.clickcollect.common.data.database.CountdownDatabase
import nz.co.ixletro.clickcollect.common.data.model.Aisle
import androidx.room.RoomSQLiteQuery

/**
 * Every write follows one pattern: assertNotSuspendingTransaction(), beginTransaction(), the
 * statement, setTransactionSuccessful() only if nothing threw, then endTransaction() in finally.
 * Pooled statements are returned through release(_stmt) after endTransaction().
 */
class ListItemDaoImpl(
    database: CountdownDatabase,
) : ListItemDao {
    /**
     * Every adapter, statement, query and transaction in this class goes through this one database
     * handle.
     */
    val __db: RoomDatabase = database
    /**
     * Runs INSERT OR REPLACE over all ten columns; only insertAllIds uses it, because it returns
     * the new row ids.
     */
    val insertAdapter: ListItemInsertAdapter
    /**
     * Used by insert and insertAll for single and batch writes.
     */
    val upsertAdapter: ListItemUpsertAdapter
    /**
     * UPDATE OR ABORT keyed by uuid; used only by updateAll.
     */
    val updateAdapter: ListItemUpdateAdapter
    val updateCheckedStatement: UpdateCheckedStatement
    val clearStatement: ClearStatement
    val deleteStatement: DeleteStatement
    val updateSyncStatement: UpdateSyncStatement
    val deleteAllStatement: DeleteAllStatement

    /**
     * __db is declared above, so it is already set when these constructors receive it; property
     * initializers and init blocks run in declaration order.
     */
    init {
        this.insertAdapter = ListItemInsertAdapter(__db)
        this.upsertAdapter = ListItemUpsertAdapter(__db)
        this.updateAdapter = ListItemUpdateAdapter(__db)
        this.updateCheckedStatement = UpdateCheckedStatement(__db)
        AtomicBoolean(false)
        this.clearStatement = ClearStatement(__db)
        this.deleteStatement = DeleteStatement(__db)
        this.updateSyncStatement = UpdateSyncStatement(__db)
        this.deleteAllStatement = DeleteAllStatement(__db)
    }

    /**
     * The interface default runs inside one bracket, so if the insert throws after the delete, setTransactionSuccessful()
     * is skipped for both.
     */
    public override fun replaceAll(items: List<ListItemEntity>) {
        __db.beginTransaction()
        try {
            // Each inner call opens a nested transaction. With Android SQLite nesting, nothing
            // commits until this outer endTransaction, and any level left unmarked rolls back all
            // of it.
            super.replaceAll(items)
            __db.setTransactionSuccessful()
        } finally {
            __db.endTransaction()
        }
    }

    public override fun insert(item: ListItemEntity) {
        __db.assertNotSuspendingTransaction()
        __db.beginTransaction()
        try {
            // A pooled statement: acquire reuses the compiled SQL when it is free, so it must be
            // released exactly once, which the inner finally does.
            val _stmt: SupportSQLiteStatement = upsertAdapter.acquire()
            try {
                upsertAdapter.bind(_stmt, item)
                // The inner finally returns the statement before setTransactionSuccessful() is reached.
                _stmt.executeInsert()
            } finally {
                upsertAdapter.release(_stmt)
            }
            __db.setTransactionSuccessful()
        } finally {
            __db.endTransaction()
        }
    }

    public override fun observeAll(): Flow<List<ListItemEntity>> {
        val _sql: String = "SELECT * FROM ListItemEntity"
        // Zero bind arguments; the query text alone selects every row.
        val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 0)
        val _tables: Array<String> = arrayOf<String>("ListItemEntity")
        // Room re-runs ListItemsCallable and emits a fresh list whenever invalidation tracking
        // reports a write to ListItemEntity; false means the query is not wrapped in a
        // transaction.
        return CoroutinesRoom.createFlow(__db, false, _tables, ListItemsCallable(this, _statement))
    }

    public override fun updateSyncState(uuid: String, syncState: String) {
        __db.assertNotSuspendingTransaction()
        val _stmt: SupportSQLiteStatement = updateSyncStatement.acquire()
        // uuid fills placeholder 1 and syncState placeholder 2; which column each sets depends on
        // UpdateSyncStatement's SQL.
        var _argIndex: Int = 1
        if (uuid == null) {
            _stmt.bindNull(_argIndex)
        } else {
            _stmt.bindString(_argIndex, uuid)
        }
        _argIndex = 2
        if (syncState == null) {
            _stmt.bindNull(_argIndex)
        } else {
            _stmt.bindString(_argIndex, syncState)
        }
        // Binding happens before beginTransaction(). The finally returns _stmt even when the update throws.
        __db.beginTransaction()
        try {
            _stmt.executeUpdateDelete()
            __db.setTransactionSuccessful()
        } finally {
            __db.endTransaction()
            updateSyncStatement.release(_stmt)
        }
    }

    public override fun insertAll(items: ArrayList<ListItemEntity>) {
        __db.assertNotSuspendingTransaction()
        __db.beginTransaction()
        try {
            // All rows go in one transaction, so an exception on any item rolls back those written
            // before it.
            upsertAdapter.insert(items)
            __db.setTransactionSuccessful()
        } finally {
            __db.endTransaction()
        }
    }

    public override fun observeUnsynced(): Flow<List<ListItemEntity>> {
        // Only rows whose syncState equals the literal UNSYNCED; a NULL syncState never matches,
        // since NULL = 'UNSYNCED' is not true.
        val _sql: String = "SELECT * FROM ListItemEntity WHERE syncState = 'UNSYNCED'"
        val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 0)
        val _tables: Array<String> = arrayOf<String>("ListItemEntity")
        // Same flow mechanism as observeAll, with UnsyncedListItemsCallable running this filtered
        // query.
        return CoroutinesRoom.createFlow(__db, false, _tables, UnsyncedListItemsCallable(this, _statement))
    }

    public override fun getAll(): ArrayList<ListItemEntity> {
        val _sql: String = "SELECT * FROM ListItemEntity"
        val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 0)
        __db.assertNotSuspendingTransaction()
        // Runs outside any transaction opened here; the cursor and statement are freed in finally
        // even if mapping throws.
        val _cursor: Cursor = query(__db, _statement, false)
        try {
            // Indices are looked up by column name once per query, so a missing column throws
            // IllegalArgumentException before any row is read.
            val _cursorIndexOfUuid: Int = getColumnIndexOrThrow(_cursor, "uuid")
            val _cursorIndexOfItemDescription: Int = getColumnIndexOrThrow(_cursor, "itemDescription")
            val _cursorIndexOfOrderPriority: Int = getColumnIndexOrThrow(_cursor, "orderPriority")
            val _cursorIndexOfAisles: Int = getColumnIndexOrThrow(_cursor, "aisles")
            val _cursorIndexOfCategories: Int = getColumnIndexOrThrow(_cursor, "categories")
            val _cursorIndexOfChecked: Int = getColumnIndexOrThrow(_cursor, "checked")
            val _cursorIndexOfItemNotes: Int = getColumnIndexOrThrow(_cursor, "itemNotes")
            val _cursorIndexOfSyncState: Int = getColumnIndexOrThrow(_cursor, "syncState")
            val _cursorIndexOfArticleId: Int = getColumnIndexOrThrow(_cursor, "articleId")
            val _cursorIndexOfBoostId: Int = getColumnIndexOrThrow(_cursor, "boostId")
            // Sized from the cursor's row count so the list does not grow while filling.
            val _result: ArrayList<ListItemEntity> = ArrayList<ListItemEntity>(_cursor.count)
            while (_cursor.moveToNext()) {
                val _item: ListItemEntity
                val _tmpUuid: String?
                if (_cursor.isNull(_cursorIndexOfUuid)) {
                    _tmpUuid = null
                } else {
                    _tmpUuid = _cursor.getString(_cursorIndexOfUuid)
                }
                val _tmpName: String?
                if (_cursor.isNull(_cursorIndexOfItemDescription)) {
                    _tmpName = null
                } else {
                    _tmpName = _cursor.getString(_cursorIndexOfItemDescription)
                }
                val _tmpOrderPriority: Int
                // Read with no null check, unlike the text columns.
                _tmpOrderPriority = _cursor.getInt(_cursorIndexOfOrderPriority)
                val _tmpAisles: List<Aisle>
                val _tmp: String?
                if (_cursor.isNull(_cursorIndexOfAisles)) {
                    _tmp = null
                } else {
                    _tmp = _cursor.getString(_cursorIndexOfAisles)
                }
                // The aisles column holds text that Converter.parseAisles turns into a list; it
                // receives null when the column is NULL.
                _tmpAisles = ListItemEntity.Converter.parseAisles(_tmp)
                val _tmpCategories: List<String>
                val _tmp_1: String?
                if (_cursor.isNull(_cursorIndexOfCategories)) {
                    _tmp_1 = null
                } else {
                    _tmp_1 = _cursor.getString(_cursorIndexOfCategories)
                }
                _tmpCategories = ListItemEntity.Converter.parseCategories(_tmp_1)
                val _tmpChecked: Boolean
                val _tmp_2: Int
                _tmp_2 = _cursor.getInt(_cursorIndexOfChecked)
                // checked is stored as an integer: 0 maps to false and any other value to true, so
                // 2 also reads as checked.
                _tmpChecked = _tmp_2 != 0
                val _tmpNotes: String?
                if (_cursor.isNull(_cursorIndexOfItemNotes)) {
                    _tmpNotes = null
                } else {
                    _tmpNotes = _cursor.getString(_cursorIndexOfItemNotes)
                }
                val _tmpSyncState: String?
                if (_cursor.isNull(_cursorIndexOfSyncState)) {
                    _tmpSyncState = null
                } else {
                    _tmpSyncState = _cursor.getString(_cursorIndexOfSyncState)
                }
                val _tmpArticleId: String?
                if (_cursor.isNull(_cursorIndexOfArticleId)) {
                    _tmpArticleId = null
                } else {
                    _tmpArticleId = _cursor.getString(_cursorIndexOfArticleId)
                }
                val _tmpBoostId: String?
                if (_cursor.isNull(_cursorIndexOfBoostId)) {
                    _tmpBoostId = null
                } else {
                    _tmpBoostId = _cursor.getString(_cursorIndexOfBoostId)
                }
                // uuid, itemDescription and syncState are asserted non-null; a NULL in any of them
                // throws NullPointerException and ends the whole read, not just that row.
                _item = ListItemEntity(_tmpUuid!!, _tmpName!!, _tmpOrderPriority, _tmpAisles, _tmpCategories,
                        _tmpChecked, _tmpNotes, _tmpSyncState!!, _tmpArticleId, _tmpBoostId)
                _result.add(_item)
            }
            return _result
        } finally {
            _cursor.close()
            _statement.release()
        }
    }

    public override fun updateChecked(uuid: String, checked: Boolean) {
        __db.assertNotSuspendingTransaction()
        val _stmt: SupportSQLiteStatement = updateCheckedStatement.acquire()
        var _argIndex: Int = 1
        // checked is bound as 1 or 0 at placeholder 1, matching how getAll decodes it; uuid goes
        // to placeholder 2.
        _stmt.bindLong(_argIndex, (if (checked) 1 else 0).toLong())
        _argIndex = 2
        if (uuid == null) {
            _stmt.bindNull(_argIndex)
        } else {
            _stmt.bindString(_argIndex, uuid)
        }
        __db.beginTransaction()
        try {
            _stmt.executeUpdateDelete()
            __db.setTransactionSuccessful()
        } finally {
            __db.endTransaction()
            updateCheckedStatement.release(_stmt)
        }
    }

    public override fun deleteAll() {
        __db.assertNotSuspendingTransaction()
        // Takes no arguments; compare deleteEntries, which runs deleteAllStatement the same way.
        val _stmt: SupportSQLiteStatement = clearStatement.acquire()
        __db.beginTransaction()
        try {
            _stmt.executeUpdateDelete()
            __db.setTransactionSuccessful()
        } finally {
            __db.endTransaction()
            clearStatement.release(_stmt)
        }
    }

    public override fun deleteById(id: String) {
        __db.assertNotSuspendingTransaction()
        // id fills the single placeholder of deleteStatement's SQL.
        val _stmt: SupportSQLiteStatement = deleteStatement.acquire()
        var _argIndex: Int = 1
        if (id == null) {
            _stmt.bindNull(_argIndex)
        } else {
            _stmt.bindString(_argIndex, id)
        }
        __db.beginTransaction()
        try {
            _stmt.executeUpdateDelete()
            __db.setTransactionSuccessful()
        } finally {
            __db.endTransaction()
            deleteStatement.release(_stmt)
        }
    }

    /**
     * The ids from insertAdapter are returned after setTransactionSuccessful(), with endTransaction() still running in finally.
     */
    public override fun insertAllIds(items: List<ListItemEntity>): ArrayList<Long> {
        __db.assertNotSuspendingTransaction()
        __db.beginTransaction()
        try {
            // The adapter's ids follow the order of items, and copying them into an ArrayList
            // gives the declared return type. Because the SQL is INSERT OR REPLACE, a uuid already
            // stored replaces that row instead of failing.
            val _result: ArrayList<Long> = ArrayList(insertAdapter.insertAndReturnIdsList(items))
            __db.setTransactionSuccessful()
            return _result
        } finally {
            __db.endTransaction()
        }
    }

    public override fun deleteEntries() {
        __db.assertNotSuspendingTransaction()
        // Same shape as deleteAll, executing deleteAllStatement once with no bound arguments.
        val _stmt: SupportSQLiteStatement = deleteAllStatement.acquire()
        __db.beginTransaction()
        try {
            _stmt.executeUpdateDelete()
            __db.setTransactionSuccessful()
        } finally {
            __db.endTransaction()
            deleteAllStatement.release(_stmt)
        }
    }

    public override fun updateAll(items: ArrayList<ListItemEntity>) {
        __db.assertNotSuspendingTransaction()
        __db.beginTransaction()
        try {
            // handleMultiple binds and runs the keyed UPDATE once per item. An ABORT on any item
            // throws, skips setTransactionSuccessful and rolls back earlier updates. Items whose
            // uuid matches no row change nothing.
            updateAdapter.handleMultiple(items)
            __db.setTransactionSuccessful()
        } finally {
            __db.endTransaction()
        }
    }
}
