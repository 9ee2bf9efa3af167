/*
 * Room access to the DataVersions table. save writes one row inside a transaction, and resolveKey
 * reads one version back with a single-parameter query. Both assert that they are not inside a
 * suspending transaction, so callers run them as blocking calls.
 */
package dao

import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.util.query
import androidx.sqlite.db.SupportSQLiteStatement
import app.data.DataVersionEntity
import app.listitem.dao.ItemSink

/**
 * The DataVersions table: one version string per data set name ("suggestions", "popularItems").
 */
class ItemSinkImpl(private val database: RoomDatabase) : ItemSink {

    private val insertAdapter = object : EntityInsertionAdapter<DataVersionEntity>(database) {
        // INSERT OR REPLACE means a row that conflicts with an existing one replaces it instead of
        // failing the insert.
        override fun createQuery(): String = "INSERT OR REPLACE INTO `DataVersions` (`name`,`version`) VALUES (?,?)"

        override fun bind(statement: SupportSQLiteStatement, entity: DataVersionEntity) {
            statement.bindString(1, entity.name)
            statement.bindString(2, entity.version)
        }
    }

    override fun save(entity: DataVersionEntity) {
        database.assertNotSuspendingTransaction()
        database.beginTransaction()
        // endTransaction in the finally block rolls the insert back when it throws, because
        // setTransactionSuccessful is then never reached.
        try {
            insertAdapter.insert(entity)
            database.setTransactionSuccessful()
        } finally {
            database.endTransaction()
        }
    }

    /**
     * The stored version of the named data set, or "" when none is stored yet.
     */
    override fun resolveKey(key: String): String {
        val statement = RoomSQLiteQuery.acquire("SELECT version FROM DataVersions WHERE name = ?", 1)
        statement.bindString(1, key)
        database.assertNotSuspendingTransaction()
        val cursor = query(database, statement, false)
        try {
            return if (cursor.moveToFirst() && !cursor.isNull(0)) cursor.getString(0) else ""
        } finally {
            // The cursor and the pooled query are both released in finally, even when reading the
            // row throws.
            cursor.close()
            statement.release()
        }
    }
}
