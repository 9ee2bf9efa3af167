/*
 * Stores beacon data in four SQLite tables: link rows from spot id to BLE key and beacon id, a set
 * of spot ids per BLE key, a set of beacon ids per BLE key, and a serialised Beacon per beacon id.
 * BleData becomes a string key through BeaconSerializationUtils, and each id set is kept as one
 * serialised column, so changing a set means reading it, editing it and writing it back. Deleting
 * a spot walks its link rows, trims both per-BLE sets, deletes each beacon, and then removes the
 * link rows. Every method works on the database the caller passes in and opens no transaction of
 * its own.
 */
package com.torberen.selravik.sdk.db

import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase
import com.torberen.proximity.ble.BleData
import com.torberen.sdk.core.logging.Logz
import com.torberen.sdk.core.logging.LogzLevel
import com.torberen.sdk.core.logging.outerClassSimpleNameInternalOnlyDoNotUseKThxBye
import com.torberen.selravik.sdk.models.Beacon

/**
 * Holds no state of its own; everything lives in the tables named in the companion object.
 */
internal class BeaconDAO {

    /**
     * Delete the stored Beacon row with the given Beacon id
     */
    fun deleteBeacon(beaconId: String, database: SQLiteDatabase) {
        // The id is passed as a bound argument, so it needs no quoting; an id with no row deletes
        // nothing.
        database.execSQL(
            "delete from $TABLE_NAME_BEACONID_BEACON where $COLUMN_BEACONID = ?",
            arrayOf<Any>(beaconId)
        )
    }

    /**
     * Delete Beacon id from set,if BeaconIdSet is empty delete row
     */
    fun deleteBleBeaconIdSet(bleData: String, beaconId: String, database: SQLiteDatabase) {
        // A null set (no row for this key) or an id not in the set causes no write at all.
        getBleBeaconIdSet(bleData, database)?.let { beaconIdSet ->
            //try to delete;
            if (beaconIdSet.remove(beaconId)) {
                // Removing the last id deletes the row instead of storing an empty set, so later
                // lookups return null rather than an empty set. Example: {"a","b"} minus "a" saves
                // {"b"}, and then minus "b" deletes the row.
                if (beaconIdSet.isEmpty()) {
                    database.execSQL(
                        "delete from $TABLE_NAME_BLE_BEACONIDS where $COLUMN_BLE = ?",
                        arrayOf<Any>(bleData)
                    )
                } else {
                    // Rewrites the whole set for this key with the id removed.
                    saveBleBeaconIdSet(bleData, beaconIdSet, database)
                }
            }
        }
    }

    /**
     * Delete Spot id from set,if SpotIdSet is empty delete row
     */
    fun deleteBleSpotId(bleData: String, spotId: String, database: SQLiteDatabase) {
        // Same read, edit and write-back as the beacon-id set, applied to the spot-id table.
        getBleSpotIdSet(bleData, database)?.let { spotIdSet ->
            //try to delete;
            if (spotIdSet.remove(spotId)) {
                if (spotIdSet.isEmpty()) {
                    database.execSQL(
                        "delete from $TABLE_NAME_BLE_SPOTIDS where $COLUMN_BLE = ?",
                        arrayOf<Any>(bleData)
                    )
                } else {
                    saveBleSpotIdSet(bleData, spotIdSet, database)
                }
            }
        }
    }

    /**
     * 1. SpotID : BLE + BeaconId
     */
    fun deleteSpotBeaconData(spotId: String, database: SQLiteDatabase) {
        // Columns are asked for as beacon id then BLE, which is why the loop reads index 0 as the
        // beacon id and index 1 as the BLE key.
        database.query(
            TABLE_NAME_SPOTID_BLE_BEACONID,
            arrayOf(COLUMN_BEACONID, COLUMN_BLE),
            "$COLUMN_SPOTID = ?",
            arrayOf(spotId),
            null,
            null,
            null
        ).use { cursor ->

            if (cursor.moveToFirst()) {

                // For each link row, the spot is removed from the BLE's spot set, the beacon id
                // from the BLE's beacon set, and then the beacon row itself. The cursor stays open
                // while these writes run.
                do {
                    val beaconId = cursor.getString(0)
                    val serialisedBleData = cursor.getString(1)

                    //cascade to 3. BLE : List<SpotID>
                    deleteBleSpotId(serialisedBleData, spotId, database)

                    //cascade to 2. BLE : List<Beacon id>
                    deleteBleBeaconIdSet(serialisedBleData, beaconId, database)

                    //4. Beacon id : Beacon
                    deleteBeacon(beaconId, database)
                } while (cursor.moveToNext())
            }

            // Runs after the loop and also when the spot has no link rows, clearing every link row
            // for the spot whatever its BLE key.
            deleteSpotIdBleBeaconId(spotId, database)
        }
    }

    /**
     * Matches on spot id only, so all of the spot's BLE and beacon pairs go at once.
     */
    fun deleteSpotIdBleBeaconId(spotId: String, database: SQLiteDatabase) {
        database.execSQL(
            "delete from $TABLE_NAME_SPOTID_BLE_BEACONID where $COLUMN_SPOTID = ?",
            arrayOf<Any>(spotId)
        )
    }

    /**
     * Returns null when the spot has no link rows. It can return an empty map when every row's BLE
     * string fails to deserialise.
     */
    fun findBleBeaconIdBySpotId(
        spotId: String,
        database: SQLiteDatabase
    ): Map<BleData, String>? {

        return database.query(
            TABLE_NAME_SPOTID_BLE_BEACONID,
            arrayOf(COLUMN_BLE, COLUMN_BEACONID),
            "$COLUMN_SPOTID = ?",
            arrayOf(spotId),
            null,
            null,
            null
        ).use { cursor ->
            if (cursor.moveToFirst()) {
                val bleBeaconIdMap = hashMapOf<BleData, String>()

                do {
                    val serialisedBleData = cursor.getString(0)
                    // A BLE string that cannot be turned back into BleData is logged and its row
                    // skipped.
                    val bleData = BeaconSerializationUtils.deserialiseBleData(serialisedBleData)
                    if (bleData == null) {
                        val level = LogzLevel.ERROR
                        if (Logz.isLoggingEnabled) {
                            Logz.doLog(
                                level,
                                outerClassSimpleNameInternalOnlyDoNotUseKThxBye(),
                                "bleData is null in findBleBeaconIdBySpotId"
                            )
                        }
                        // In a do-while loop, continue jumps to the moveToNext condition, so the
                        // cursor still advances.
                        continue
                    }

                    val beaconId = cursor.getString(1)
                    // If two rows decode to equal BleData, the later row's beacon id replaces the
                    // earlier one.
                    bleBeaconIdMap[bleData] = beaconId

                } while (cursor.moveToNext())

                bleBeaconIdMap

            } else null
        }
    }

    /**
     * Returns null when no row matches or the stored column is null; otherwise it returns whatever
     * Beacon.deserialiseBeaconData gives.
     */
    fun getBeaconById(beaconId: String, database: SQLiteDatabase): Beacon? {
        return database.query(
            TABLE_NAME_BEACONID_BEACON,
            arrayOf(COLUMN_BEACON),
            "$COLUMN_BEACONID = ?",
            arrayOf(beaconId),
            null,
            null,
            null
        ).use { cursor ->

            if (cursor.moveToFirst()) {
                cursor.getString(0)?.let {
                    Beacon.deserialiseBeaconData(it)
                }
            } else null
        }
    }

    fun getBeaconCount(database: SQLiteDatabase): Int {
        // An aggregate query yields one row even for an empty table, so the count is read from
        // that row; 0 is kept as a fallback.
        return database.rawQuery("select count(1) from $TABLE_NAME_BEACONID_BEACON", null)
            .use { cursor ->

                if (cursor.moveToFirst()) {
                    cursor.getInt(0)
                } else 0
            }
    }

    /**
     * Turns BleData into its string key and reads that key's beacon-id set.
     */
    fun getBleBeaconIdSet(bleData: BleData?, database: SQLiteDatabase): MutableSet<String>? {
        val beaconIds = getBleBeaconIdSet(BeaconSerializationUtils.serialiseBleData(bleData), database)
        return beaconIds
    }

    /**
     * Turns BleData into its string key and reads that key's spot-id set.
     */
    fun getBleSpotIdSet(bleData: BleData?, database: SQLiteDatabase): MutableSet<String>? {
        return getBleSpotIdSet(BeaconSerializationUtils.serialiseBleData(bleData), database)
    }

    /**
     * Matches on both spot id and serialised BLE; if several rows match, only the first one's
     * beacon id is returned.
     */
    fun getSpotBeaconId(
        spotId: String,
        bleData: BleData?,
        database: SQLiteDatabase
    ): String? {
        return database.query(
            TABLE_NAME_SPOTID_BLE_BEACONID,
            arrayOf(COLUMN_BEACONID),
            "$COLUMN_SPOTID = ? AND $COLUMN_BLE = ?",
            arrayOf(spotId, BeaconSerializationUtils.serialiseBleData(bleData)),
            null,
            null,
            null
        ).use { cursor ->

            if (cursor.moveToFirst()) {
                cursor.getString(0)
            } else null
        }
    }

    /**
     * Runs one extra query per link row through getBeaconById. Ids with no stored beacon are
     * skipped, so the list can be shorter than the number of links. Returns null only when the
     * spot has no link rows.
     */
    fun getSpotBeacons(spotId: String, database: SQLiteDatabase): List<Beacon>? {
        return database.query(
            TABLE_NAME_SPOTID_BLE_BEACONID,
            arrayOf(COLUMN_BEACONID),
            "$COLUMN_SPOTID = ?",
            arrayOf(spotId),
            null,
            null,
            null
        ).use { cursor ->

            if (cursor.moveToFirst()) {
                val beaconList = arrayListOf<Beacon>()

                do {
                    val beaconId = cursor.getString(0)

                    if (beaconId != null) {
                        getBeaconById(beaconId, database)?.let {
                            beaconList.add(it)
                        }
                    }

                } while (cursor.moveToNext())

                beaconList

            } else null
        }
    }

    /**
     * With CONFLICT_REPLACE, a row that clashes with a uniqueness constraint is deleted and this
     * one inserted, so saving again overwrites.
     */
    fun saveBeacon(beacon: Beacon, database: SQLiteDatabase) {
        val contentValues = ContentValues(2)
        contentValues.put(COLUMN_BEACONID, beacon.beaconId)
        contentValues.put(COLUMN_BEACON, Beacon.serialiseBeaconData(beacon))
        database.insertWithOnConflict(
            TABLE_NAME_BEACONID_BEACON,
            null,
            contentValues,
            SQLiteDatabase.CONFLICT_REPLACE
        )
    }

    /**
     * Turns BleData into its string key and writes the whole beacon-id set for it.
     */
    fun saveBleBeaconIdSet(
        bleData: BleData?,
        beaconIdSet: Set<String>,
        database: SQLiteDatabase
    ) {
        saveBleBeaconIdSet(BeaconSerializationUtils.serialiseBleData(bleData), beaconIdSet, database)
    }

    /**
     * Turns BleData into its string key and writes the whole spot-id set for it.
     */
    fun saveBleSpotIdSet(
        bleData: BleData?,
        spotIdSet: Set<String>,
        database: SQLiteDatabase
    )
            = saveBleSpotIdSet(BeaconSerializationUtils.serialiseBleData(bleData), spotIdSet, database)


    /**
     * Null arguments are stored as SQL NULL; the BLE key is the same serialised string the lookups
     * use, so they can find the row.
     */
    fun saveSpotIdBleBeaconId(
        spotId: String?,
        bleData: BleData?,
        beaconId: String?,
        database: SQLiteDatabase
    ) {
        val contentValues = ContentValues(3)
        contentValues.put(COLUMN_SPOTID, spotId)
        contentValues.put(COLUMN_BLE, BeaconSerializationUtils.serialiseBleData(bleData))
        contentValues.put(COLUMN_BEACONID, beaconId)
        database.insertWithOnConflict(
            TABLE_NAME_SPOTID_BLE_BEACONID,
            null,
            contentValues,
            SQLiteDatabase.CONFLICT_REPLACE
        )
    }

    /**
     * The whole set lives in one column of one row per BLE key. No row leaves the string null,
     * which is handed on to deserialiseSetData.
     */
    fun getBleSpotIdSet(bleData: String?, database: SQLiteDatabase): MutableSet<String>? {
        val spotIdsJson: String? =
            database.query(
                TABLE_NAME_BLE_SPOTIDS,
                arrayOf(COLUMN_SPOTIDS),
                "$COLUMN_BLE = ?",
                arrayOf(bleData),
                null,
                null,
                null
            ).use { cursor ->

                if (cursor.moveToFirst()) {
                    cursor.getString(0)
                } else null
            }

        // toMutableSet makes a new set, so callers can edit it, as the delete methods do, and the
        // database is unchanged until they save it.
        return BeaconSerializationUtils.deserialiseSetData(spotIdsJson)?.toMutableSet()
    }

    fun getBleBeaconIdSet(
        bleData: String?,
        database: SQLiteDatabase
    ): MutableSet<String>? {

        val beaconIdsJson: String? =
            database.query(
                TABLE_NAME_BLE_BEACONIDS,
                arrayOf(COLUMN_BEACONIDS),
                "$COLUMN_BLE = ?",
                arrayOf(bleData),
                null,
                null,
                null
            ).use { cursor ->

                if (cursor.moveToFirst()) {
                    cursor.getString(0)
                } else null
            }

        // Returns a new mutable set, so the delete methods can remove an id and then save the
        // result.
        return BeaconSerializationUtils.deserialiseSetData(beaconIdsJson)?.toMutableSet()
    }

    fun saveBleSpotIdSet(
        bleData: String?,
        spotIdSet: Set<String>,
        database: SQLiteDatabase
    ) {
        // The set is serialised whole; with CONFLICT_REPLACE this write replaces any earlier set
        // for the key instead of merging with it.
        val contentValues = ContentValues(2)
        contentValues.put(COLUMN_BLE, bleData)
        contentValues.put(
            COLUMN_SPOTIDS,
            BeaconSerializationUtils.serialiseSetData(spotIdSet)
        )
        database.insertWithOnConflict(
            TABLE_NAME_BLE_SPOTIDS,
            null,
            contentValues,
            SQLiteDatabase.CONFLICT_REPLACE
        )
    }

    fun saveBleBeaconIdSet(
        bleData: String?,
        beaconIdSet: Set<String>,
        database: SQLiteDatabase
    ) {
        // Writes the full set, so callers must pass the complete edited set and not just the ids
        // to add.
        val contentValues = ContentValues(2)
        contentValues.put(COLUMN_BLE, bleData)
        contentValues.put(
            COLUMN_BEACONIDS,
            BeaconSerializationUtils.serialiseSetData(beaconIdSet)
        )
        database.insertWithOnConflict(
            TABLE_NAME_BLE_BEACONIDS,
            null,
            contentValues,
            SQLiteDatabase.CONFLICT_REPLACE
        )
    }

    /**
     * Each table comment gives its key on the left of the colon and its stored value on the right.
     */
    companion object {

        /**
         * SpotId : Ble-BeaconId
         */
        const val TABLE_NAME_SPOTID_BLE_BEACONID = "spotid_ble_beaconid"

        /**
         * Ble-Data : List<SpotId>
         */
        const val TABLE_NAME_BLE_SPOTIDS = "ble_spotids"

        /**
         * Ble-Data : List<BeaconId>
         */
        const val TABLE_NAME_BLE_BEACONIDS = "ble_beaconids"

        /**
         * BeaconID : Beacon Data
         */
        const val TABLE_NAME_BEACONID_BEACON = "beaconid_beacon"


        /**
         * Column names shared by the queries and the ContentValues writes above.
         */
        const val COLUMN_SPOTIDS = "SPOTIDS"
        const val COLUMN_BEACONIDS = "BEACONIDS"
        const val COLUMN_BEACONID = "BEACONID"
        const val COLUMN_BEACON = "BEACON"
        const val COLUMN_BLE = "BLE"
        const val COLUMN_SPOTID = "SPOTID"

    }
}
