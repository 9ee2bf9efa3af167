/*
 * Persists spots in SQLite across two tables: one keeps each spot's serialised form with its spot
 * id and the site id it belongs to, and one links geofence ids to spot ids. Each method runs one
 * statement on the caller's database, with no state held between calls. Storing the site id beside
 * each spot lets spots be listed and counted per site without deserialising them. Saves use
 * replace on conflict, and reads close their cursor through use.
 */
package com.torberen.selravik.sdk.db

import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase

import com.torberen.selravik.sdk.models.Spot

class SpotDAO {

    /**
     * Deletes only the spot row; its geofence link stays until deleteSpotGeofence is also called
     * with the same id.
     */
    fun deleteSpot(spotId: String, database: SQLiteDatabase) =
            database.execSQL("delete from $TABLE_NAME_SPOTID_SPOT where $COLUMN_SPOTID = ?", arrayOf(spotId))

    fun deleteSpotGeofence(spotId: String, database: SQLiteDatabase) =
            database.execSQL("delete from $TABLE_NAME_GEOFENCEID_SPOTID where $COLUMN_SPOTID = ?", arrayOf(spotId))

    fun getAllSpots(database: SQLiteDatabase): List<Spot> {
        database.query(
                TABLE_NAME_SPOTID_SPOT,
                arrayOf(COLUMN_SPOT),
                null,
                null,
                null,
                null,
                null).use { cursor ->
            return mutableListOf<Spot>().apply {
                if (cursor.moveToFirst()) {
                    do {
                        add(Spot.deserialise(cursor.getString(0)))
                    } while (cursor.moveToNext())
                }
            }
        }
    }

    /**
     * Reads only the first matching row, with no order clause, and gives null when the spot has no
     * geofence link.
     */
    fun getGeofenceIdBySpotId(spotId: String, database: SQLiteDatabase): String? {
        database.query(
                TABLE_NAME_GEOFENCEID_SPOTID,
                arrayOf(COLUMN_GEOFENCEID),
                "$COLUMN_SPOTID = ?",
                arrayOf(spotId),
                null,
                null,
                null).use { cursor ->
            return if (cursor.moveToFirst()) {
                cursor.getString(0)
            } else {
                null
            }
        }
    }

    /**
     * Filters on the separate SITEID column written by saveSpot, not on the serialised data, so a
     * spot saved with a null siteId never appears here.
     */
    fun getSiteSpots(siteId: String, database: SQLiteDatabase): List<Spot> {
        database.query(
                TABLE_NAME_SPOTID_SPOT,
                arrayOf(COLUMN_SPOT),
                "$COLUMN_SITEID = ?",
                arrayOf(siteId),
                null,
                null,
                null).use { cursor ->
            return mutableListOf<Spot>().apply {
                if (cursor.moveToFirst()) {
                    do {
                        add(Spot.deserialise(cursor.getString(0)))
                    } while (cursor.moveToNext())
                }
            }
        }
    }

    /**
     * Counts in SQL rather than loading rows; count(1) always returns one row, so a site with no
     * spots gives 0 from getInt, not from the else branch.
     */
    fun getSiteSpotsCount(siteId: String, database: SQLiteDatabase): Int {
        database.rawQuery("select count(1) from $TABLE_NAME_SPOTID_SPOT where $COLUMN_SITEID = ?", arrayOf(siteId)).use { cursor ->
            return if (cursor.moveToFirst()) {
                cursor.getInt(0)
            } else {
                0
            }
        }
    }

    /**
     * Null comes back when no row matches or when the stored SPOT value is null.
     */
    fun getSpotBySpotId(spotId: String, database: SQLiteDatabase): Spot? {
        database.query(
                TABLE_NAME_SPOTID_SPOT,
                arrayOf(COLUMN_SPOT),
                "$COLUMN_SPOTID = ?",
                arrayOf(spotId),
                null,
                null,
                null).use { cursor ->
            return if (cursor.moveToFirst()) {
                cursor.getString(0)?.let {
                    Spot.deserialise(it)
                }
            } else {
                null
            }
        }
    }

    /**
     * Counts spots across all sites; the single count row makes the 0 branch a fallback.
     */
    fun getSpotCount(database: SQLiteDatabase): Int {
        database.rawQuery("select count(1) from $TABLE_NAME_SPOTID_SPOT", null).use { cursor ->
            return if (cursor.moveToFirst()) {
                cursor.getInt(0)
            } else {
                0
            }
        }
    }

    /**
     * Reverse of getGeofenceIdBySpotId: the spot id linked to a geofence id, or null.
     */
    fun getSpotIdByGeofenceId(geofenceId: String, database: SQLiteDatabase): String? {
        database.query(
                TABLE_NAME_GEOFENCEID_SPOTID,
                arrayOf(COLUMN_SPOTID),
                "$COLUMN_GEOFENCEID = ?",
                arrayOf(geofenceId),
                null,
                null,
                null).use { cursor ->
            return if (cursor.moveToFirst()) {
                cursor.getString(0)
            } else {
                null
            }
        }
    }

    /**
     * Writes the site id as its own column next to the serialised spot so getSiteSpots and
     * getSiteSpotsCount can filter on it; replace on conflict overwrites any row that breaks a
     * uniqueness constraint of the table.
     */
    fun saveSpot(spot: Spot, database: SQLiteDatabase) {
        val contentValues = ContentValues(3)
        contentValues.put(COLUMN_SPOTID, spot.spotId)
        contentValues.put(COLUMN_SITEID, spot.siteId)
        contentValues.put(COLUMN_SPOT, Spot.serialise(spot))
        database.insertWithOnConflict(
                TABLE_NAME_SPOTID_SPOT,
                null,
                contentValues,
                SQLiteDatabase.CONFLICT_REPLACE
        )
    }

    /**
     * Either id may be null and is then stored as SQL NULL; the same replace rule as saveSpot
     * applies.
     */
    fun saveSpotIdGeofenceId(spotId: String?, geofenceId: String?, database: SQLiteDatabase) {
        val contentValues = ContentValues(2)
        contentValues.put(COLUMN_GEOFENCEID, geofenceId)
        contentValues.put(COLUMN_SPOTID, spotId)
        database.insertWithOnConflict(
                TABLE_NAME_GEOFENCEID_SPOTID,
                null,
                contentValues,
                SQLiteDatabase.CONFLICT_REPLACE
        )
    }

    /**
     * COLUMN_SITEID and COLUMN_GEOFENCEID repeat the same strings used in SiteDAO; these names
     * must match the schema of the database passed in.
     */
    companion object {
        const val TABLE_NAME_SPOTID_SPOT = "spotid_spot"
        const val TABLE_NAME_GEOFENCEID_SPOTID = "geofenceid_spotid"

        const val COLUMN_SPOTID = "SPOTID"
        const val COLUMN_SITEID = "SITEID"
        const val COLUMN_GEOFENCEID = "GEOFENCEID"
        const val COLUMN_SPOT = "SPOT"
    }
}
