package com.torberen.sdk.core.db

import android.content.Context
import android.database.SQLException
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

import com.torberen.sdk.core.logging.LogzLevel
import com.torberen.sdk.core.logging.logz
import com.torberen.sdk.core.util.getAssetContent

/**
 * Subclasses supply one SQL asset per schema version, and both upgrades and downgrades replay
 * those assets.
 */
abstract class BaseCoreSQLiteOpenHelper(val context: Context, dbName: String, dbVersion: Int) : SQLiteOpenHelper(context, dbName, null, dbVersion) {

    /**
     * Executes a single SQL update statement
     */
    private fun execUpdateSQL(db: SQLiteDatabase, sql: String) {
        logz { "execUpdateSQL: $sql" }
        db.execSQL(sql)
    }

    /**
     * Must return the asset holding the statements that bring the schema to the given version.
     */
    abstract fun getPathToSqlUpdateAsset(version: Int): String

    /**
     * Runs the SQL update asset of the target version when the database is downgraded
     *
     * @see onUpgrade
     */
    override fun onDowngrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
        logz(logzLevel = LogzLevel.INFO) { "onDowngrade old=$oldVersion new=$newVersion" }
        val pathToSqlUpdateAsset = getPathToSqlUpdateAsset(newVersion)
        // Only the target version's asset runs here, not each step back, and its SQL errors are
        // ignored.
        runSqlFromAsset(db, context, pathToSqlUpdateAsset, true)
    }

    /**
     * Upgrade SQL Database schema, runs all sql statements for all version upgrades incrementing from user to latest version.
     */
    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
        logz(logzLevel = LogzLevel.INFO) { "onUpgrade old=$oldVersion new=$newVersion" }
        // Inclusive range, so 2 to 5 runs the assets for 3, 4 and 5 in that order. Equal versions
        // run nothing.
        for (version in oldVersion + 1..newVersion) {
            val pathToSqlUpdateAsset = getPathToSqlUpdateAsset(version)
            runSqlFromAsset(db, context, pathToSqlUpdateAsset, false)
        }
    }

    /**
     * Runs SQL from assets folder file, executing each instruction separated by ;
     */
    fun runSqlFromAsset(db: SQLiteDatabase, context: Context, assetName: String, ignoreSqlExceptions: Boolean) {
        logz { "runSqlFromAsset: $assetName" }
        // Null content runs nothing. The split is purely textual, so a statement must not contain
        // ';' itself.
        getAssetContent(context, assetName)?.let { contents ->
            contents.split(";".toRegex())
                    .dropLastWhile { it.isEmpty() }
                    .forEach { statement ->
                        val sql = statement.trim { it <= ' ' }
                        // Blank pieces, such as those from ";;" or trailing whitespace, are
                        // skipped.
                        if (sql.isNotEmpty()) {
                            try {
                                execUpdateSQL(db, sql)
                            } catch (e: SQLException) {
                                // When ignored, the failing statement is skipped and later
                                // statements still run.
                                if (!ignoreSqlExceptions) throw e
                            }
                        }
                    }
        }
    }
}
