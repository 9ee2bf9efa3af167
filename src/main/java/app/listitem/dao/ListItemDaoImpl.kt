package app.listitem.dao

import android.database.Cursor
import androidx.room.RoomDatabase
import app.data.ListItemEntity
import cc.k0_2
import java.util.concurrent.atomic.AtomicBoolean
import nz.co.ixletro.clickcollect.common.data.database.CountdownDatabase
import nz.co.ixletro.clickcollect.common.data.model.Aisle
import u4.u_2

/**
 * Every write follows one pattern: b(), then c(), then the statement, then k() only if nothing
 * threw, then i() in finally. Pooled statements are returned through c(_stmt) after i().
 */
class ListItemDaoImpl(
    database: CountdownDatabase,
) : ListItemDao {
    val __db: RoomDatabase = database
    val insertAdapter: ListItemInsertAdapter
    val upsertAdapter: ListItemUpsertAdapter
    val updateAdapter: ListItemUpdateAdapter
    val updateCheckedStatement: UpdateCheckedStatement
    val clearStatement: ClearStatement
    val deleteStatement: DeleteStatement
    val updateSyncStatement: UpdateSyncStatement
    val deleteAllStatement: DeleteAllStatement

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
     * The interface default runs inside one bracket, so if the insert throws after the delete, k()
     * is skipped for both.
     */
    public override fun replaceAll(items: List<ListItemEntity>) {
        __db.c()
        try {
            super.replaceAll(items)
            __db.k()
        } finally {
            __db.i()
        }
    }

    /**
     * This goes through upsertAdapter, like insertAll. Only insertAllIds uses insertAdapter.
     */
    public override fun insert(item: ListItemEntity) {
        __db.b()
        __db.c()
        try {
            val _stmt: a5.f_2 = upsertAdapter.a()
            try {
                upsertAdapter.d(_stmt, item)
                // The inner finally returns the statement before k() is reached.
                _stmt.q()
            } finally {
                upsertAdapter.c(_stmt)
            }
            __db.k()
        } finally {
            __db.i()
        }
    }

    public override fun observeAll(): k0_2<List<ListItemEntity>> {
        val _sql: String = "SELECT * FROM ListItemEntity"
        val _statement: u_2 = u_2.l(0, _sql)
        val _tables: Array<String> = arrayOf<String>("ListItemEntity")
        return u4.d_2.a(__db, _tables, ListItemsCallable(this, _statement))
    }

    /**
     * Argument 1 is uuid and argument 2 is syncState. This order must match the placeholders of
     * updateSyncStatement.
     */
    public override fun updateSyncState(uuid: String, syncState: String) {
        __db.b()
        val _stmt: a5.f_2 = updateSyncStatement.a()
        var _argIndex: Int = 1
        if (uuid == null) {
            _stmt.G0(_argIndex)
        } else {
            _stmt.j0(_argIndex, uuid)
        }
        _argIndex = 2
        if (syncState == null) {
            _stmt.G0(_argIndex)
        } else {
            _stmt.j0(_argIndex, syncState)
        }
        // Binding happens before c(). The finally returns _stmt even when q() throws.
        __db.c()
        try {
            _stmt.q()
            __db.k()
        } finally {
            __db.i()
            updateSyncStatement.c(_stmt)
        }
    }

    /**
     * This is the bulk counterpart of insert. Unlike insertAllIds, it returns no ids.
     */
    public override fun insertAll(items: ArrayList<ListItemEntity>) {
        __db.b()
        __db.c()
        try {
            upsertAdapter.e(items)
            __db.k()
        } finally {
            __db.i()
        }
    }

    public override fun observeUnsynced(): k0_2<List<ListItemEntity>> {
        // This matches the exact text UNSYNCED only. Rows with a NULL syncState, or another
        // casing, are left out.
        val _sql: String = "SELECT * FROM ListItemEntity WHERE syncState = 'UNSYNCED'"
        val _statement: u_2 = u_2.l(0, _sql)
        val _tables: Array<String> = arrayOf<String>("ListItemEntity")
        return u4.d_2.a(__db, _tables, UnsyncedListItemsCallable(this, _statement))
    }

    public override fun getAll(): ArrayList<ListItemEntity> {
        val _sql: String = "SELECT * FROM ListItemEntity"
        val _statement: u_2 = u_2.l(0, _sql)
        __db.b()
        // Column indexes are taken by name once per query, so the column order in the table does
        // not matter here.
        val _cursor: Cursor = w4.c_2.b(__db, _statement, false)
        try {
            val _cursorIndexOfUuid: Int = w4.b_2.b("uuid", _cursor)
            val _cursorIndexOfItemDescription: Int = w4.b_2.b("itemDescription", _cursor)
            val _cursorIndexOfOrderPriority: Int = w4.b_2.b("orderPriority", _cursor)
            val _cursorIndexOfAisles: Int = w4.b_2.b("aisles", _cursor)
            val _cursorIndexOfCategories: Int = w4.b_2.b("categories", _cursor)
            val _cursorIndexOfChecked: Int = w4.b_2.b("checked", _cursor)
            val _cursorIndexOfItemNotes: Int = w4.b_2.b("itemNotes", _cursor)
            val _cursorIndexOfSyncState: Int = w4.b_2.b("syncState", _cursor)
            val _cursorIndexOfArticleId: Int = w4.b_2.b("articleId", _cursor)
            val _cursorIndexOfBoostId: Int = w4.b_2.b("boostId", _cursor)
            // The capacity is preset to the row count. An empty table gives an empty list, never
            // null.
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
                // orderPriority and checked are read without a null check. A NULL there reads back
                // as 0, so checked becomes false.
                _tmpOrderPriority = _cursor.getInt(_cursorIndexOfOrderPriority)
                val _tmpAisles: List<Aisle>
                val _tmp: String?
                if (_cursor.isNull(_cursorIndexOfAisles)) {
                    _tmp = null
                } else {
                    _tmp = _cursor.getString(_cursorIndexOfAisles)
                }
                // parseAisles receives null when the column is NULL. Its non-null return type
                // means the entity always gets a list.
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
                // Any non-zero value reads as true, which matches the 1 or 0 that the adapters
                // write.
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
                _item = ListItemEntity(_tmpUuid, _tmpName, _tmpOrderPriority, _tmpAisles, _tmpCategories,
                        _tmpChecked, _tmpNotes, _tmpSyncState, _tmpArticleId, _tmpBoostId)
                _result.add(_item)
            }
            return _result
        } finally {
            _cursor.close()
            _statement.release()
        }
    }

    /**
     * Here checked is bound first and uuid second, the reverse of updateSyncState, to match the
     * placeholders of updateCheckedStatement.
     */
    public override fun updateChecked(uuid: String, checked: Boolean) {
        __db.b()
        val _stmt: a5.f_2 = updateCheckedStatement.a()
        var _argIndex: Int = 1
        _stmt.q0(_argIndex, (if (checked) 1 else 0).toLong())
        _argIndex = 2
        if (uuid == null) {
            _stmt.G0(_argIndex)
        } else {
            _stmt.j0(_argIndex, uuid)
        }
        __db.c()
        try {
            _stmt.q()
            __db.k()
        } finally {
            __db.i()
            updateCheckedStatement.c(_stmt)
        }
    }

    /**
     * This runs clearStatement. deleteEntries runs deleteAllStatement instead.
     */
    public override fun deleteAll() {
        __db.b()
        val _stmt: a5.f_2 = clearStatement.a()
        __db.c()
        try {
            _stmt.q()
            __db.k()
        } finally {
            __db.i()
            clearStatement.c(_stmt)
        }
    }

    public override fun deleteById(id: String) {
        __db.b()
        val _stmt: a5.f_2 = deleteStatement.a()
        var _argIndex: Int = 1
        if (id == null) {
            _stmt.G0(_argIndex)
        } else {
            _stmt.j0(_argIndex, id)
        }
        __db.c()
        try {
            _stmt.q()
            __db.k()
        } finally {
            __db.i()
            deleteStatement.c(_stmt)
        }
    }

    /**
     * The ids from insertAdapter.f are returned after k(), with i() still running in finally.
     */
    public override fun insertAllIds(items: List<ListItemEntity>): ArrayList<Long> {
        __db.b()
        __db.c()
        try {
            val _result: ArrayList<Long> = insertAdapter.f(items)
            __db.k()
            return _result
        } finally {
            __db.i()
        }
    }

    public override fun deleteEntries() {
        __db.b()
        val _stmt: a5.f_2 = deleteAllStatement.a()
        __db.c()
        try {
            _stmt.q()
            __db.k()
        } finally {
            __db.i()
            deleteAllStatement.c(_stmt)
        }
    }

    /**
     * Each item is matched by its own uuid. Items with no matching row change nothing.
     */
    public override fun updateAll(items: ArrayList<ListItemEntity>) {
        __db.b()
        __db.c()
        try {
            updateAdapter.e(items)
            __db.k()
        } finally {
            __db.i()
        }
    }
}
