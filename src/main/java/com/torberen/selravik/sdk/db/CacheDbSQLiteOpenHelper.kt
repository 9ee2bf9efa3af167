/*
 * Owns the SQLite cache schema: ten tables that map BLE keys and spot, beacon, site and geofence
 * ids to stored text, plus the indexes over them. onCreate builds every table and index in one
 * transaction. onUpgrade brings version 1 and 2 databases to the current version step by step.
 * deleteAll empties every table but keeps the schema. The geofence index SQL takes its column
 * names from GeofenceDAO constants, so those constants and the geofence table definition here must
 * agree. SQLiteOpenHelper runs onCreate or onUpgrade when a database is first opened through
 * writableDatabase or readableDatabase.
 */
package com.torberen.selravik.sdk.db

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

import com.torberen.sdk.core.ContextProvider
import com.torberen.sdk.core.logging.Logz
import com.torberen.sdk.core.logging.outerClassSimpleNameInternalOnlyDoNotUseKThxBye
import com.torberen.sdk.core.logging.LogzLevel

class CacheDbSQLiteOpenHelper @JvmOverloads constructor(context: Context = ContextProvider.applicationContext) :
    SQLiteOpenHelper(context, DB_NAME, null, DB_VERSION) {

    companion object {
        private const val DB_NAME = "selravik_cache"
        /**
         * When this is raised, SQLiteOpenHelper calls onUpgrade on existing databases with the
         * stored old version, so each increase needs a matching branch there.
         */
        private const val DB_VERSION = 3

        private const val TABLE_NAME_BLE_SPOTIDS = "ble_spotids"
        private const val TABLE_NAME_BLE_BEACONIDS = "ble_beaconids"
        private const val TABLE_NAME_SPOTID_SPOT = "spotid_spot"
        private const val TABLE_NAME_SPOTID_BLE_BEACONID = "spotid_ble_beaconid"
        private const val TABLE_NAME_BEACONID_BEACON = "beaconid_beacon"
        private const val TABLE_NAME_SITEID_SITE = "siteid_site"
        private const val TABLE_NAME_SITEMAJOR_SITEID = "sitemajor_siteid"
        private const val TABLE_NAME_GEOFENCEID_GEOFENCE = "geofenceid_geofence"
        private const val TABLE_NAME_GEOFENCEID_SPOTID = "geofenceid_spotid"
        private const val TABLE_NAME_GEOFENCEID_SITEID = "geofenceid_siteid"

        /**
         * UNIQUE on BLE permits at most one row per BLE key; inserting a second row with the same
         * key fails unless the insert asks for conflict replacement.
         */
        private const val CREATE_TABLE_BLE_SPOTIDS_SQL = ("CREATE TABLE " + TABLE_NAME_BLE_SPOTIDS
                + "(_id INTEGER PRIMARY KEY AUTOINCREMENT, BLE TEXT NOT NULL UNIQUE, SPOTIDS TEXT NOT NULL)")

        private const val CREATE_TABLE_BLE_BEACONIDS_SQL = ("CREATE TABLE " + TABLE_NAME_BLE_BEACONIDS
                + "(_id INTEGER PRIMARY KEY AUTOINCREMENT, BLE TEXT NOT NULL UNIQUE, BEACONIDS TEXT NOT NULL)")

        private const val CREATE_TABLE_SPOTID_SPOT_SQL = ("CREATE TABLE " + TABLE_NAME_SPOTID_SPOT
                + "(_id INTEGER PRIMARY KEY AUTOINCREMENT, SPOTID TEXT NOT NULL UNIQUE, SITEID TEXT, SPOT TEXT NOT NULL)")

        private const val CREATE_TABLE_SITEID_SITE_SQL = ("CREATE TABLE " + TABLE_NAME_SITEID_SITE
                + "(_id INTEGER PRIMARY KEY AUTOINCREMENT, SITEID TEXT NOT NULL UNIQUE, SITE TEXT NOT NULL)")

        /**
         * SITEMAJOR is the only integer key column: each site major maps to exactly one SITEID.
         */
        private const val CREATE_TABLE_SITEMAJOR_SITEID_SQL = ("CREATE TABLE " + TABLE_NAME_SITEMAJOR_SITEID
                + "(_id INTEGER PRIMARY KEY AUTOINCREMENT, SITEMAJOR INTEGER NOT NULL UNIQUE, SITEID TEXT NOT NULL)")

        private const val CREATE_TABLE_GEOFENCEID_SPOTID_SQL = ("CREATE TABLE " + TABLE_NAME_GEOFENCEID_SPOTID
                + "(_id INTEGER PRIMARY KEY AUTOINCREMENT, GEOFENCEID TEXT NOT NULL UNIQUE, SPOTID TEXT NOT NULL)")

        private const val CREATE_TABLE_GEOFENCEID_SITEID_SQL = ("CREATE TABLE " + TABLE_NAME_GEOFENCEID_SITEID
                + "(_id INTEGER PRIMARY KEY AUTOINCREMENT, GEOFENCEID TEXT NOT NULL UNIQUE, SITEID TEXT NOT NULL)")

        /**
         * Column names in this definition are written out, but the indexes below and GeofenceDAO's
         * queries use GeofenceDAO's COLUMN_* constants, so a rename must change both places.
         */
        private const val CREATE_TABLE_GEOFENCEID_GEOFENCE_SQL = ("CREATE TABLE "
                + TABLE_NAME_GEOFENCEID_GEOFENCE
                + "(_id INTEGER PRIMARY KEY AUTOINCREMENT, GEOFENCEID TEXT NOT NULL UNIQUE, GEOFENCE TEXT NOT NULL, "
                + "LATITUDE_INT INTEGER NOT NULL, LONGITUDE_INT INTEGER NOT NULL)")

        /**
         * This is the only table with no UNIQUE column, so the same SPOTID and BLE pair may appear
         * in many rows, one per BEACONID.
         */
        private const val CREATE_TABLE_SPOTID_BLE_BEACONID_SQL = ("CREATE TABLE "
                + TABLE_NAME_SPOTID_BLE_BEACONID
                + "(_id INTEGER PRIMARY KEY AUTOINCREMENT, SPOTID TEXT NOT NULL, BLE TEXT NOT NULL, BEACONID TEXT NOT NULL)")

        private const val CREATE_TABLE_BEACONID_BEACON_SQL = ("CREATE TABLE " + TABLE_NAME_BEACONID_BEACON
                + "(_id INTEGER PRIMARY KEY AUTOINCREMENT, BEACONID TEXT NOT NULL UNIQUE, BEACON TEXT NOT NULL)")

        private const val CREATE_INDEX_BLE_SPOTIDS_SQL = "CREATE INDEX ble_spotids_idx ON " +
                TABLE_NAME_BLE_SPOTIDS + "(BLE)"
        private const val CREATE_INDEX_BLE_BEACONIDS_SQL = "CREATE INDEX ble_beaconids_idx ON " +
                TABLE_NAME_BLE_BEACONIDS + "(BLE)"

        private const val CREATE_INDEX_SPOTID_SPOT_SQL = "CREATE INDEX spotid_spot_idx ON " +
                TABLE_NAME_SPOTID_SPOT + "(SPOTID)"
        private const val CREATE_INDEX_SPOTID_SPOT_SITEID_SQL = "CREATE INDEX spotid_spot_siteid_idx ON " +
                TABLE_NAME_SPOTID_SPOT + "(SITEID)"

        private const val CREATE_INDEX_SITEID_SITE_SQL = "CREATE INDEX siteid_site_idx ON " +
                TABLE_NAME_SITEID_SITE + "(SITEID)"

        /**
         * This index covers SITEID; the next statement indexes SITEMAJOR.
         */
        private const val CREATE_INDEX_SITEMAJOR_SITEID_SQL = "CREATE INDEX sitemajor_sitemajor_idx ON " +
                TABLE_NAME_SITEMAJOR_SITEID + "(SITEID)"
        private const val CREATE_INDEX_SITEMAJOR_SITEMAJOR_SQL = "CREATE INDEX sitemajor_siteid_idx ON " +
                TABLE_NAME_SITEMAJOR_SITEID + "(SITEMAJOR)"

        private const val CREATE_INDEX_GEOFENCEID_SPOTID_SQL = "CREATE INDEX geofenceid_spotid_idx ON " +
                TABLE_NAME_GEOFENCEID_SPOTID + "(" + GeofenceDAO.COLUMN_GEOFENCEID + ")"

        private const val CREATE_INDEX_GEOFENCEID_SPITEID_SQL = "CREATE INDEX geofenceid_siteid_idx ON " +
                TABLE_NAME_GEOFENCEID_SITEID + "(" + GeofenceDAO.COLUMN_GEOFENCEID + ")"

        private const val CREATE_INDEX_GEOFENCEID_GEOFENCE_SQL = "CREATE INDEX geofenceid_geofence_idx ON " +
                TABLE_NAME_GEOFENCEID_GEOFENCE + "(" + GeofenceDAO.COLUMN_GEOFENCEID + ")"


        private const val CREATE_INDEX_SPOTID_BLE_BEACONID_SPOTID_IDX_SQL =
            "CREATE INDEX spotid_ble_beaconid_spotidx ON " +
                    TABLE_NAME_SPOTID_BLE_BEACONID + "(SPOTID)"

        /**
         * Composite index serving lookups that filter on SPOTID and BLE together.
         */
        private const val CREATE_INDEX_SPOTID_BLE_BEACONID_SPOTIDBLE_IDX_SQL =
            "CREATE INDEX spotid_ble_beaconid_spotbleidx ON " +
                    TABLE_NAME_SPOTID_BLE_BEACONID + "(SPOTID,BLE)"

        /**
         * The latitude and longitude indexes back the range conditions in
         * GeofenceDAO.findGeofences.
         */
        private const val CREATE_INDEX_GEOFENCE_LATITUDE_IDX_SQL = "CREATE INDEX geo_lat_idx ON " +

                TABLE_NAME_GEOFENCEID_GEOFENCE + "(" + GeofenceDAO.COLUMN_LATITUDE_INT + ")"

        private const val CREATE_INDEX_GEOFENCE_LONGITUDE_IDX_SQL = "CREATE INDEX geo_long_idx ON " +

                TABLE_NAME_GEOFENCEID_GEOFENCE + "(" + GeofenceDAO.COLUMN_LONGITUDE_INT + ")"
    }

    @Synchronized
    fun deleteAll() {
        val sqLiteDatabase = writableDatabase
        sqLiteDatabase.beginTransaction()
        try {
            sqLiteDatabase.execSQL("delete from geofenceid_siteid")
            sqLiteDatabase.execSQL("delete from ble_spotids")
            sqLiteDatabase.execSQL("delete from ble_beaconids")
            sqLiteDatabase.execSQL("delete from spotid_ble_beaconid")
            sqLiteDatabase.execSQL("delete from beaconid_beacon")
            sqLiteDatabase.execSQL("delete from geofenceid_spotid")
            sqLiteDatabase.execSQL("delete from spotid_spot")
            sqLiteDatabase.execSQL("delete from geofenceid_geofence")
            sqLiteDatabase.execSQL("delete from siteid_site")
            sqLiteDatabase.execSQL("delete from sitemajor_siteid")
            // This is reached only after all ten deletes succeed, so the endTransaction in finally
            // commits; otherwise it rolls back.
            sqLiteDatabase.setTransactionSuccessful()
        } finally {
            sqLiteDatabase.endTransaction()
        }
    }

    /**
     * Creating the schema inside one transaction means a failing statement leaves no partial set
     * of tables behind.
     */
    override fun onCreate(db: SQLiteDatabase) {
        if (Logz.isLoggingEnabled) {
            Logz.doLog(LogzLevel.DEBUG, outerClassSimpleNameInternalOnlyDoNotUseKThxBye(), "onCreate")
        }
        db.beginTransaction()
        try {
            db.execSQL(CREATE_TABLE_BLE_SPOTIDS_SQL)
            db.execSQL(CREATE_TABLE_BLE_BEACONIDS_SQL)
            db.execSQL(CREATE_TABLE_SPOTID_SPOT_SQL)
            db.execSQL(CREATE_TABLE_SITEID_SITE_SQL)
            db.execSQL(CREATE_TABLE_SITEMAJOR_SITEID_SQL)
            db.execSQL(CREATE_TABLE_GEOFENCEID_SPOTID_SQL)
            db.execSQL(CREATE_TABLE_GEOFENCEID_SITEID_SQL)
            db.execSQL(CREATE_TABLE_GEOFENCEID_GEOFENCE_SQL)
            db.execSQL(CREATE_TABLE_SPOTID_BLE_BEACONID_SQL)
            db.execSQL(CREATE_TABLE_BEACONID_BEACON_SQL)
            // Indexes come after every table because CREATE INDEX fails on a table that does not
            // exist yet.
            db.execSQL(CREATE_INDEX_BLE_SPOTIDS_SQL)
            db.execSQL(CREATE_INDEX_BLE_BEACONIDS_SQL)
            db.execSQL(CREATE_INDEX_SPOTID_SPOT_SQL)
            db.execSQL(CREATE_INDEX_SPOTID_SPOT_SITEID_SQL)
            db.execSQL(CREATE_INDEX_SITEID_SITE_SQL)
            db.execSQL(CREATE_INDEX_SITEMAJOR_SITEID_SQL)
            db.execSQL(CREATE_INDEX_SITEMAJOR_SITEMAJOR_SQL)
            db.execSQL(CREATE_INDEX_GEOFENCEID_SPOTID_SQL)
            db.execSQL(CREATE_INDEX_GEOFENCEID_SPITEID_SQL)
            db.execSQL(CREATE_INDEX_GEOFENCEID_GEOFENCE_SQL)
            db.execSQL(CREATE_INDEX_SPOTID_BLE_BEACONID_SPOTID_IDX_SQL)
            db.execSQL(CREATE_INDEX_SPOTID_BLE_BEACONID_SPOTIDBLE_IDX_SQL)
            db.execSQL(CREATE_INDEX_GEOFENCE_LATITUDE_IDX_SQL)
            db.execSQL(CREATE_INDEX_GEOFENCE_LONGITUDE_IDX_SQL)
            db.setTransactionSuccessful()
        } finally {
            db.endTransaction()
        }
        if (Logz.isLoggingEnabled) {
            Logz.doLog(LogzLevel.DEBUG, outerClassSimpleNameInternalOnlyDoNotUseKThxBye(), "onCreate completed")
        }
    }

    /**
     * The version checks build on each other. For oldVersion 1, the first block adds the site
     * major table and rebuilds the geofence table, and then the second block recreates the beacon
     * id index. For oldVersion 2, only the index step runs. Statements run in order, so each step
     * sees the schema that the steps before it left.
     */
    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
        if (Logz.isLoggingEnabled) {
            Logz.doLog(
                LogzLevel.DEBUG,
                outerClassSimpleNameInternalOnlyDoNotUseKThxBye(),
                "onUpgrade from $oldVersion to $newVersion"
            )
        }
        if (1 == oldVersion) {
            // version 1 databases lack the site major table
            db.execSQL(CREATE_TABLE_SITEMAJOR_SITEID_SQL)
            db.execSQL(CREATE_INDEX_SITEMAJOR_SITEID_SQL)
            db.execSQL(CREATE_INDEX_SITEMAJOR_SITEMAJOR_SQL)

            // rebuild the geofence table; cached geofences are discarded
            db.execSQL("DROP TABLE $TABLE_NAME_GEOFENCEID_GEOFENCE")
            // The table is rebuilt from the same definition and indexes that onCreate uses, so
            // upgraded and new databases end with one geofence schema.
            db.execSQL(CREATE_TABLE_GEOFENCEID_GEOFENCE_SQL)
            db.execSQL(CREATE_INDEX_GEOFENCEID_GEOFENCE_SQL)
            db.execSQL(CREATE_INDEX_GEOFENCE_LATITUDE_IDX_SQL)
            db.execSQL(CREATE_INDEX_GEOFENCE_LONGITUDE_IDX_SQL)
        }
        // This also runs for version 1, after the block above, so the oldest databases go through
        // every step.
        if (oldVersion <= 2) {
            if (Logz.isLoggingEnabled) {
                Logz.doLog(LogzLevel.DEBUG, outerClassSimpleNameInternalOnlyDoNotUseKThxBye(), "Upgrading beaconid index")
            }
            // IF EXISTS stops the drop from failing when the index is absent, and dropping first
            // lets the unique index be created under the same name.
            db.execSQL("DROP INDEX IF EXISTS beaconid_beacon_beaconidx")
            db.execSQL("CREATE UNIQUE INDEX beaconid_beacon_beaconidx ON beaconid_beacon(BEACONID)")
        }
    }
}
