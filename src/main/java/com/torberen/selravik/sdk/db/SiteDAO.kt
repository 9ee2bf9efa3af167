/*
 * Persists sites in SQLite across three tables: one keeps each site's serialised form under its
 * site id, one links geofence ids to site ids, and one links major numbers to site ids. Each
 * method runs a single statement on the database its caller passes in, so transactions and call
 * order are left to the caller. Saves use replace on conflict, reads close their cursor through
 * use, and each delete touches only its own table.
 */
package com.torberen.selravik.sdk.db

import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase

import com.torberen.selravik.sdk.models.Site

class SiteDAO {

    /**
     * Removes only the serialised site row; the geofence and major rows for the same id stay until
     * deleteSiteGeofence and deleteSiteMajors are also called.
     */
    fun deleteSite(siteId: String, database: SQLiteDatabase) =
            database.execSQL("delete from $TABLE_NAME_SITEID_SITE where $COLUMN_SITEID = ?", arrayOf(siteId))

    fun deleteSiteGeofence(siteId: String, database: SQLiteDatabase) =
            database.execSQL("delete from $TABLE_NAME_GEOFENCEID_SITEID where $COLUMN_SITEID = ?", arrayOf(siteId))

    fun deleteSiteMajors(siteId: String, database: SQLiteDatabase) =
            database.execSQL("delete from $TABLE_NAME_SITEMAJOR_SITEID where $COLUMN_SITEID = ?", arrayOf(siteId))

    /**
     * No order clause is given, so the list follows whatever row order SQLite returns; an empty
     * table gives an empty list.
     */
    fun getAllSites(database: SQLiteDatabase): List<Site> {
        database.query(
                TABLE_NAME_SITEID_SITE,
                arrayOf(COLUMN_SITE),
                null,
                null,
                null,
                null,
                null).use { cursor ->
            return mutableListOf<Site>().apply {
                // moveToFirst is false on an empty cursor, which skips the do-while; without it
                // the loop would read a row that is not there.
                if (cursor.moveToFirst()) {
                    do {
                        add(Site.deserialise(cursor.getString(0)))
                    } while (cursor.moveToNext())
                }
            }
        }
    }

    /**
     * Only the first matching row is read, so if several rows share the site id, which geofence id
     * comes back is unspecified; no row gives null.
     */
    fun getGeofenceIdBySiteId(siteId: String, database: SQLiteDatabase): String? {
        database.query(
                TABLE_NAME_GEOFENCEID_SITEID,
                arrayOf(COLUMN_GEOFENCEID),
                "$COLUMN_SITEID = ?",
                arrayOf(siteId),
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
     * Null comes back both when no row matches and when the stored SITE value is null, since let
     * runs only on a non-null string.
     */
    fun getSiteBySiteId(siteId: String, database: SQLiteDatabase): Site? {
        database.query(
                TABLE_NAME_SITEID_SITE,
                arrayOf(COLUMN_SITE),
                "$COLUMN_SITEID = ?",
                arrayOf(siteId),
                null,
                null,
                null).use { cursor ->
            return if (cursor.moveToFirst()) {
                cursor.getString(0)?.let {
                    Site.deserialise(it)
                }
            } else {
                null
            }
        }
    }

    /**
     * count(1) always yields exactly one row, so the 0 branch is only a fallback; with three sites
     * stored, getInt(0) returns 3.
     */
    fun getSiteCount(database: SQLiteDatabase): Int {
        database.rawQuery("select count(1) from $TABLE_NAME_SITEID_SITE", null).use { cursor ->
            return if (cursor.moveToFirst()) {
                cursor.getInt(0)
            } else {
                0
            }
        }
    }

    fun getSiteIdByGeofenceId(geofenceId: String, database: SQLiteDatabase): String? {
        database.query(
                TABLE_NAME_GEOFENCEID_SITEID,
                arrayOf(COLUMN_SITEID),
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
     * Repeated values collapse in the hash set: rows 5, 5 and 7 give {5, 7}. A site with no rows
     * gives an empty set, never null.
     */
    fun getSiteMajorsBySiteId(siteId: String, database: SQLiteDatabase): Set<Int> {
        database.query(
                TABLE_NAME_SITEMAJOR_SITEID,
                arrayOf(COLUMN_SITEMAJOR),
                "$COLUMN_SITEID = ?",
                arrayOf(siteId),
                null,
                null,
                null).use { cursor ->
            return hashSetOf<Int>().apply {
                if (cursor.moveToFirst()) {
                    do {
                        add(cursor.getInt(0))
                    } while (cursor.moveToNext())
                }
            }
        }
    }

    /**
     * Replace on conflict deletes any row that clashes with a uniqueness constraint of the table
     * and stores this one instead; a null siteId is written as SQL NULL.
     */
    fun saveSieMajor(siteId: String?, siteMajor: Int, database: SQLiteDatabase) {
        val contentValues = ContentValues(2)
        contentValues.put(COLUMN_SITEID, siteId)
        contentValues.put(COLUMN_SITEMAJOR, siteMajor)
        database.insertWithOnConflict(
                TABLE_NAME_SITEMAJOR_SITEID,
                null,
                contentValues,
                SQLiteDatabase.CONFLICT_REPLACE
        )
    }

    /**
     * The SITE column holds Site.serialise output and is read back through Site.deserialise, so
     * the two must stay in step; saving the same site again replaces the row when the table has a
     * unique key.
     */
    fun saveSite(site: Site, database: SQLiteDatabase) {
        val contentValues = ContentValues(2)
        contentValues.put(COLUMN_SITEID, site.siteId)
        contentValues.put(COLUMN_SITE, Site.serialise(site))
        database.insertWithOnConflict(
                TABLE_NAME_SITEID_SITE,
                null,
                contentValues,
                SQLiteDatabase.CONFLICT_REPLACE
        )
    }

    fun saveSiteGeofence(siteId: String?, geofenceId: String?, database: SQLiteDatabase) {
        val contentValues = ContentValues(2)
        contentValues.put(COLUMN_GEOFENCEID, geofenceId)
        contentValues.put(COLUMN_SITEID, siteId)
        database.insertWithOnConflict(
                TABLE_NAME_GEOFENCEID_SITEID,
                null,
                contentValues,
                SQLiteDatabase.CONFLICT_REPLACE
        )
    }

    /**
     * Every statement above builds its SQL from these names, so they must match the schema of the
     * database passed in.
     */
    companion object {
        const val TABLE_NAME_SITEID_SITE = "siteid_site"
        const val TABLE_NAME_GEOFENCEID_SITEID = "geofenceid_siteid"
        const val TABLE_NAME_SITEMAJOR_SITEID = "sitemajor_siteid"

        const val COLUMN_SITEID = "SITEID"
        const val COLUMN_GEOFENCEID = "GEOFENCEID"
        const val COLUMN_SITEMAJOR = "SITEMAJOR"
        const val COLUMN_SITE = "SITE"
    }
}
