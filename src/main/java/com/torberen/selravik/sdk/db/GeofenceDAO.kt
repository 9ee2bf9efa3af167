/*
 * Saves, counts, reads, deletes and searches geofences in the geofenceid_geofence table. Each row
 * holds the serialised geofence under its geofence id, with its latitude and longitude also stored
 * as integers scaled by 1000 for range searches. Every method works on a SQLiteDatabase that the
 * caller supplies, so the caller decides transactions and database lifetime. The DAO closes only
 * the cursors it opens.
 */
package com.torberen.selravik.sdk.db

import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase

import com.torberen.selravik.sdk.models.Geofence

class GeofenceDAO {

    fun saveGeofence(geofence: Geofence, database: SQLiteDatabase) {
        val contentValues = ContentValues(2)
        contentValues.put(COLUMN_GEOFENCEID, geofence.geofenceId)
        contentValues.put(COLUMN_GEOFENCE, Geofence.serialise(geofence))
        // The value is scaled by 1000 and then truncated toward zero: latitude 52.5203 becomes
        // 52520, and longitude -0.1279 becomes -127.
        contentValues.put(COLUMN_LATITUDE_INT, (geofence.latitude * 1000).toInt())
        contentValues.put(COLUMN_LONGITUDE_INT, (geofence.longitude * 1000).toInt())
        // Together with the UNIQUE GEOFENCEID column, CONFLICT_REPLACE makes saving an id that
        // already exists overwrite its row rather than fail.
        database.insertWithOnConflict(
            TABLE_NAME_GEOFENCEID_GEOFENCE,
            null,
            contentValues,
            SQLiteDatabase.CONFLICT_REPLACE
        )
    }

    fun getGeofenceCount(database: SQLiteDatabase): Int {
        val statement = database.rawQuery("select count(1) from $TABLE_NAME_GEOFENCEID_GEOFENCE", null)
        // A count query always returns one row; the 0 fallback covers only a cursor with no first
        // row.
        statement.use { _ ->
            return if (statement.moveToFirst()) statement.getInt(0) else 0
        }
    }

    /**
     * The id is bound as a selection argument rather than joined into the SQL. When no row
     * matches, the method returns null.
     */
    fun getGeofenceByGeofenceId(geofenceId: String, database: SQLiteDatabase): Geofence? {
        val queryResult = database.query(
            TABLE_NAME_GEOFENCEID_GEOFENCE,
            arrayOf(COLUMN_GEOFENCE),
            COLUMN_GEOFENCEID + " = ?",
            arrayOf(geofenceId),
            null, null, null
        )
        return queryResult.use { _ ->
            val geofenceString = if (queryResult.moveToFirst()) queryResult.getString(0) else null
            geofenceString?.let { Geofence.deserialise(geofenceString) }
        }
    }

    fun deleteGeofence(geofenceId: String, database: SQLiteDatabase) {
        database.execSQL(
            ("delete from " + TABLE_NAME_GEOFENCEID_GEOFENCE + " where " + COLUMN_GEOFENCEID + " = ?"),
            arrayOf(geofenceId)
        )
    }

    /**
     * All four bounds are exclusive and use the same ×1000 units as saveGeofence, so a geofence
     * lying exactly on a bound is not returned. Results go into a HashSet, so geofences that are
     * equal by equals collapse into one.
     */
    fun findGeofences(
        minlon: Int, maxlon: Int, minlat: Int, maxlat: Int, database: SQLiteDatabase
    ): Set<Geofence> {
        val results: MutableSet<Geofence> = HashSet<Geofence>()

        database.query(
            TABLE_NAME_GEOFENCEID_GEOFENCE,
            arrayOf(COLUMN_GEOFENCE),
            COLUMN_LONGITUDE_INT + " > ? AND " + COLUMN_LONGITUDE_INT + " < ? AND " +
                    COLUMN_LATITUDE_INT + " > ? AND " + COLUMN_LATITUDE_INT + " < ?",
            arrayOf(minlon.toString(), maxlon.toString(), minlat.toString(), maxlat.toString()),
            null, null, null
        ).use { queryResult ->
            if (queryResult.moveToFirst()) {
                do {
                    results.add(Geofence.deserialise(queryResult.getString(0)))
                } while (queryResult.moveToNext())
            }
        }
        return results
    }

    /**
     * Returns every stored geofence. There is no ORDER BY, so the list order is whatever SQLite
     * yields.
     */
    fun findAllGeofences(database: SQLiteDatabase): List<Geofence> {
        val results: MutableList<Geofence> = ArrayList<Geofence>()

        database.query(
            TABLE_NAME_GEOFENCEID_GEOFENCE,
            arrayOf(COLUMN_GEOFENCE),
            null, null, null, null, null
        ).use { queryResult ->
            if (queryResult.moveToFirst()) {
                do {
                    results.add(Geofence.deserialise(queryResult.getString(0)))
                } while (queryResult.moveToNext())
            }
        }
        return results
    }

    /**
     * These names also feed the index SQL in CacheDbSQLiteOpenHelper and must match the column
     * names in its geofence table definition.
     */
    companion object {
        const val TABLE_NAME_GEOFENCEID_GEOFENCE = "geofenceid_geofence"
        const val COLUMN_LATITUDE_INT = "LATITUDE_INT"
        const val COLUMN_LONGITUDE_INT = "LONGITUDE_INT"
        const val COLUMN_GEOFENCEID = "GEOFENCEID"
        const val COLUMN_GEOFENCE = "GEOFENCE"
    }
}
