/*
 * Keeps a local SQLite cache of sites, spots, beacons and geofences behind one object and opens
 * the database as soon as the object is first accessed. Most public methods take a database from
 * the helper and run one or more DAO calls inside a transaction. They mark the transaction
 * successful only if every call returns without throwing, and they end it in a finally block, so a
 * failure rolls back the whole batch. Saving a site cascades to its majors, its geofence and its
 * spots; saving a spot cascades to its beacon lookup data and its geofence. The four DAO fields
 * are shared by every method, and each DAO call is handed the database to work on.
 */
package com.torberen.selravik.sdk.db

import android.database.sqlite.SQLiteDatabase
import com.torberen.proximity.ble.BleData
import com.torberen.sdk.core.logging.Logz
import com.torberen.sdk.core.logging.LogzLevel
import com.torberen.sdk.core.logging.asLog
import com.torberen.sdk.core.logging.outerClassSimpleNameInternalOnlyDoNotUseKThxBye
import com.torberen.selravik.sdk.models.Beacon
import com.torberen.selravik.sdk.models.Geofence
import com.torberen.selravik.sdk.models.Site
import com.torberen.selravik.sdk.models.Spot

object DBManager {

    /**
     * The DAOs are created once and reused by every method below; in this object each DAO call
     * receives the database explicitly, which lets several calls share one transaction.
     */
    private var mSiteDAO = SiteDAO()
    private var mGeofenceDAO = GeofenceDAO()
    private var mSpotDAO = SpotDAO()
    private var mBeaconDAO = BeaconDAO()


    //region fields
    private val db: CacheDbSQLiteOpenHelper
    //endregion

    init {
        // The message is built and logged only when logging is enabled.
        if (Logz.isLoggingEnabled) {
            Logz.doLog(LogzLevel.DEBUG, outerClassSimpleNameInternalOnlyDoNotUseKThxBye(), "Constructor")
        }

        db = CacheDbSQLiteOpenHelper()

        try {

            // Reading writableDatabase opens the database here, so an open failure surfaces while
            // the object is being initialized rather than on a later query; the returned handle is
            // discarded.
            db.writableDatabase
            // Write-ahead logging lets reads proceed while a write is in progress.
            db.setWriteAheadLoggingEnabled(true)

        } catch (e: Exception) {

            if (Logz.isLoggingEnabled) {
                Logz.doLog(LogzLevel.ERROR, outerClassSimpleNameInternalOnlyDoNotUseKThxBye(), e.asLog())
            }
            // Because this runs in the object's initializer, the rethrown exception fails the
            // object's initialization, and the JVM then refuses every later access to DBManager.
            throw RuntimeException(e)

        }

    }

    /**
     * Removes the site row and its majors, then its geofence link and geofence if one exists;
     * spots belonging to the site are not touched here.
     */
    private fun deleteSite(siteId: String, database: SQLiteDatabase) {

        if (Logz.isLoggingEnabled) {
            Logz.doLog(LogzLevel.DEBUG, outerClassSimpleNameInternalOnlyDoNotUseKThxBye(), "deleteSite $siteId")
        }

        mSiteDAO.deleteSite(siteId, database)
        mSiteDAO.deleteSiteMajors(siteId, database)
        val geofenceId = mSiteDAO.getGeofenceIdBySiteId(siteId, database)
        // A null geofence id means the site had no geofence, so nothing more is removed.
        if (geofenceId != null) {
            mSiteDAO.deleteSiteGeofence(siteId, database)
            mGeofenceDAO.deleteGeofence(geofenceId, database)
        }

    }

    /**
     * Only spot.spotId is used; the spot row, its geofence link and geofence (if any) and all its
     * beacon lookup data are removed.
     */
    private fun deleteSpot(spot: Spot, database: SQLiteDatabase) {

        if (Logz.isLoggingEnabled) {
            Logz.doLog(LogzLevel.DEBUG, outerClassSimpleNameInternalOnlyDoNotUseKThxBye(), "deleteSpot ${spot.spotId}")
        }

        mSpotDAO.deleteSpot(spot.spotId, database)
        val geofenceId = mSpotDAO.getGeofenceIdBySpotId(spot.spotId, database)
        if (geofenceId != null) {
            mSpotDAO.deleteSpotGeofence(spot.spotId, database)
            mGeofenceDAO.deleteGeofence(geofenceId, database)
        }
        mBeaconDAO.deleteSpotBeaconData(spot.spotId, database)

    }

    /**
     * Writes the site, replaces its majors, reconciles its geofence, then saves each nested spot,
     * all on the caller's transaction.
     */
    private fun saveSite(site: Site, database: SQLiteDatabase) {

        if (Logz.isLoggingEnabled) {
            Logz.doLog(LogzLevel.DEBUG, outerClassSimpleNameInternalOnlyDoNotUseKThxBye(), "saveSite ${site.name}")
        }

        val geofence = site.geofence
        // A geofence without an id is given one derived from the site id, e.g. siteId "42" becomes
        // "sitGeofence42"; this mutates the caller's Geofence object.
        if (geofence != null && geofence.geofenceId == null) {
            geofence.geofenceId = "sitGeofence${site.siteId}"
        }

        // sites
        mSiteDAO.saveSite(site, database)

        // majors
        mSiteDAO.deleteSiteMajors(site.siteId, database)
        // Majors are replaced wholesale: all stored majors were just deleted, so a null or empty
        // beaconMajors leaves the site with none.
        val majors = site.beaconMajors
        majors?.forEach { mSiteDAO.saveSieMajor(site.siteId, it, database) }

        // site geofence
        val oldGeofenceId = mSiteDAO.getGeofenceIdBySiteId(site.siteId, database)
        // The old link and geofence are dropped when the site now has no geofence or a different
        // id, e.g. stored "sitGeofence42" with new id "g7"; when the ids match, nothing is deleted
        // and the save below rewrites them.
        if (oldGeofenceId != null && (geofence == null || oldGeofenceId != geofence.geofenceId)) {
            mSiteDAO.deleteSiteGeofence(site.siteId, database)
            mGeofenceDAO.deleteGeofence(oldGeofenceId, database)
        }
        if (geofence != null) {
            mSiteDAO.saveSiteGeofence(site.siteId, geofence.geofenceId, database)
            // The geofence takes the site's name before it is saved, overwriting any name it
            // carried.
            geofence.name = site.name
            mGeofenceDAO.saveGeofence(geofence, database)
        }

        // save spots inside this site
        val spots = site.selravik
        // Spots listed on the site are saved through saveSpot in the same transaction; stored
        // spots missing from this list are not removed.
        spots?.let {
            if (it.isNotEmpty()) {
                it.forEach {
                    saveSpot(it, database)
                }
            }
        }

    }

    /**
     * Writes the spot row, rebuilds its beacon lookup data from spot.beacons, then reconciles its
     * geofence the same way saveSite does.
     */
    private fun saveSpot(spot: Spot, database: SQLiteDatabase) {

        if (Logz.isLoggingEnabled) {
            Logz.doLog(LogzLevel.DEBUG, outerClassSimpleNameInternalOnlyDoNotUseKThxBye(), "saveSpot ${spot.name}")
        }

        // spot
        mSpotDAO.saveSpot(spot, database)

        // beacons
        mBeaconDAO.deleteSpotBeaconData(spot.spotId, database)
        // Beacon data for this spot was cleared just before, so a null beacon list leaves the spot
        // with none.
        val beacons = spot.beacons
        beacons?.forEach {
            // Only the uuid, major and minor come from the beacon; the other arguments are fixed,
            // so every beacon with the same three values maps to the same key.
            val bleData = BleData(it.uuid, null, it.major, it.minor, 0, 0)
            // Read-modify-write of the key's spot-id set; it is saved only when add returns true.
            // For example {"s1"} plus "s2" is saved as {"s1","s2"}, while adding "s1" again writes
            // nothing.
            var set = mBeaconDAO.getBleSpotIdSet(bleData, database)?.toMutableSet() ?: HashSet()
            if (set.add(spot.spotId)) {
                mBeaconDAO.saveBleSpotIdSet(bleData, set, database)
            }
            // set keeps the mutable type inferred from the first lookup, so the DAO's result is
            // added to in place and saved only if the beacon id was new.
            set = mBeaconDAO.getBleBeaconIdSet(bleData, database) ?: HashSet()
            if (set.add(it.beaconId)) {
                mBeaconDAO.saveBleBeaconIdSet(bleData, set, database)
            }
            // Records which beacon id this key stands for within this spot, then stores the beacon
            // row itself.
            mBeaconDAO.saveSpotIdBleBeaconId(spot.spotId, bleData, it.beaconId, database)
            mBeaconDAO.saveBeacon(it, database)
        }

        // spot geofence
        val oldGeofenceId = mSpotDAO.getGeofenceIdBySpotId(spot.spotId, database)
        // Unlike saveSite, no default id is filled in, so the link is written with whatever id the
        // geofence carries.
        val geofence = spot.geofence
        if (oldGeofenceId != null && (geofence == null || oldGeofenceId != geofence.geofenceId)) {
            mSpotDAO.deleteSpotGeofence(spot.spotId, database)
            mGeofenceDAO.deleteGeofence(oldGeofenceId, database)
        }
        if (geofence != null) {
            mSpotDAO.saveSpotIdGeofenceId(spot.spotId, geofence.geofenceId, database)
            // The spot's name overwrites the geofence's name before saving.
            geofence.name = spot.name
            mGeofenceDAO.saveGeofence(geofence, database)
        }

    }

    /**
     * Delegates to the helper; the helper instance and the DAO fields stay in place.
     */
    fun close() {
        db.close()
    }

    /**
     * Runs without a transaction opened here; the helper decides how the tables are cleared.
     */
    fun deleteAll() {
        db.deleteAll()
    }

    /**
     * All ids are deleted in one transaction, so if any deletion throws, none of them take effect;
     * an empty argument list commits an empty transaction.
     */
    fun deleteSites(vararg siteIds: String) {
        if (Logz.isLoggingEnabled) {
            Logz.doLog(LogzLevel.DEBUG, outerClassSimpleNameInternalOnlyDoNotUseKThxBye(), "deleteSites")
        }
        val writeToken = db.writableDatabase
        writeToken.beginTransaction()
        try {
            for (siteId in siteIds) {
                deleteSite(siteId, writeToken)
            }
            writeToken.setTransactionSuccessful()
        } finally {
            writeToken.endTransaction()
        }
    }

    /**
     * Same batching as deleteSites, one transaction for every spot passed.
     */
    fun deleteSpots(vararg spots: Spot) {
        if (Logz.isLoggingEnabled) {
            Logz.doLog(LogzLevel.DEBUG, outerClassSimpleNameInternalOnlyDoNotUseKThxBye(), "deleteSpots")
        }
        val writeToken = db!!.writableDatabase
        writeToken.beginTransaction()
        try {
            for (spot in spots) {
                deleteSpot(spot, writeToken)
            }
            writeToken.setTransactionSuccessful()
        } finally {
            writeToken.endTransaction()
        }
    }

    /**
     * Reads also run inside a transaction; beginTransaction is exclusive on Android, so these
     * reads wait for writers and block them until endTransaction. The result is captured before
     * finally ends the transaction.
     */
    fun findAllGeofences(): List<Geofence> {
        val readToken = db!!.readableDatabase
        readToken.beginTransaction()
        try {
            val res = mGeofenceDAO!!.findAllGeofences(readToken)
            readToken.setTransactionSuccessful()
            return res
        } finally {
            readToken.endTransaction()
        }
    }

    /**
     * A null result from the DAO is returned as an empty map.
     */
    fun findBleBeaconIdBySpotId(spotId: String): Map<BleData, String> {
        val readToken = db!!.readableDatabase
        readToken.beginTransaction()
        try {
            val res = mBeaconDAO!!.findBleBeaconIdBySpotId(spotId, readToken)
            readToken.setTransactionSuccessful()
            return res ?: emptyMap()
        } finally {
            readToken.endTransaction()
        }
    }

    /**
     * The four bounds are passed through unchanged; their scale and whether they are inclusive are
     * decided by the DAO.
     */
    fun findGeofences(longitudeMin: Int, longitudeMax: Int, latitudeMin: Int, latitudeMax: Int): Set<Geofence> {
        val readToken = db!!.readableDatabase
        readToken.beginTransaction()
        try {
            val res = mGeofenceDAO!!.findGeofences(longitudeMin, longitudeMax,
                    latitudeMin, latitudeMax, readToken)
            readToken.setTransactionSuccessful()
            return res
        } finally {
            readToken.endTransaction()
        }
    }

    /**
     * Returns whatever list the DAO builds, using the same read-transaction pattern as the other
     * getters.
     */
    fun getAllSites(): List<Site> {
        val readToken = db.readableDatabase
        readToken.beginTransaction()
        try {
            val res = mSiteDAO.getAllSites(readToken)
            readToken.setTransactionSuccessful()
            return res
        } finally {
            readToken.endTransaction()
        }
    }

    fun getAllSpots(): List<Spot> {
        val readToken = db!!.readableDatabase
        readToken.beginTransaction()
        try {
            val res = mSpotDAO!!.getAllSpots(readToken)
            readToken.setTransactionSuccessful()
            return res
        } finally {
            readToken.endTransaction()
        }
    }

    /**
     * Null when no beacon has this id.
     */
    fun getBeaconByBeaconId(beaconId: String): Beacon? {
        val readToken = db!!.readableDatabase
        readToken.beginTransaction()
        try {
            val res = mBeaconDAO!!.getBeaconById(beaconId, readToken)
            readToken.setTransactionSuccessful()
            return res
        } finally {
            readToken.endTransaction()
        }
    }

    /**
     * The count is taken inside the transaction, so it cannot change between the query and the
     * return.
     */
    fun getBeaconCount(): Int {
        val readToken = db!!.readableDatabase
        readToken.beginTransaction()
        try {
            val res = mBeaconDAO!!.getBeaconCount(readToken)
            readToken.setTransactionSuccessful()
            return res
        } finally {
            readToken.endTransaction()
        }
    }

    /**
     * Reads the same key-to-beacon-id set that saveSpot maintains; a missing key gives an empty
     * set.
     */
    fun getBeaconIdsByBleData(bleData: BleData): Set<String> {
        val readToken = db!!.readableDatabase
        readToken.beginTransaction()
        try {
            val res = mBeaconDAO!!.getBleBeaconIdSet(bleData, readToken)
            readToken.setTransactionSuccessful()
            return res ?: emptySet()
        } finally {
            readToken.endTransaction()
        }
    }

    fun getGeofenceByGeofenceId(geofenceId: String): Geofence? {
        val readToken = db!!.readableDatabase
        readToken.beginTransaction()
        try {
            val res = mGeofenceDAO!!.getGeofenceByGeofenceId(geofenceId, readToken)
            readToken.setTransactionSuccessful()
            return res
        } finally {
            readToken.endTransaction()
        }
    }

    fun getGeofenceCount(): Int {
        val readToken = db!!.readableDatabase
        readToken.beginTransaction()
        try {
            val res = mGeofenceDAO!!.getGeofenceCount(readToken)
            readToken.setTransactionSuccessful()
            return res
        } finally {
            readToken.endTransaction()
        }
    }

    /**
     * Null when the site has no geofence link.
     */
    fun getGeofenceIdBySiteId(siteId: String): String? {
        val readToken = db!!.readableDatabase
        readToken.beginTransaction()
        try {
            val res = mSiteDAO!!.getGeofenceIdBySiteId(siteId, readToken)
            readToken.setTransactionSuccessful()
            return res
        } finally {
            readToken.endTransaction()
        }
    }

    fun getSiteBySiteId(siteId: String): Site? {
        val readToken = db!!.readableDatabase
        readToken.beginTransaction()
        try {
            val res = mSiteDAO!!.getSiteBySiteId(siteId, readToken)
            readToken.setTransactionSuccessful()
            return res
        } finally {
            readToken.endTransaction()
        }
    }

    fun getSiteCount(): Int {
        val readToken = db!!.readableDatabase
        readToken.beginTransaction()
        try {
            val res = mSiteDAO!!.getSiteCount(readToken)
            readToken.setTransactionSuccessful()
            return res
        } finally {
            readToken.endTransaction()
        }
    }

    /**
     * Reverse of getGeofenceIdBySiteId, looked up by geofence id.
     */
    fun getSiteIdByGeofenceId(geofenceId: String): String? {
        val readToken = db!!.readableDatabase
        readToken.beginTransaction()
        try {
            val res = mSiteDAO!!.getSiteIdByGeofenceId(geofenceId, readToken)
            readToken.setTransactionSuccessful()
            return res
        } finally {
            readToken.endTransaction()
        }
    }

    /**
     * Unlike the set- and list-returning getters around it, the DAO's null is passed through here
     * rather than replaced with an empty set.
     */
    fun getSiteMajorsBySiteId(siteId: String): Set<Int>? {
        val readToken = db!!.readableDatabase
        readToken.beginTransaction()
        try {
            val res = mSiteDAO!!.getSiteMajorsBySiteId(siteId, readToken)
            readToken.setTransactionSuccessful()
            return res
        } finally {
            readToken.endTransaction()
        }
    }

    /**
     * Lists the spots the DAO associates with the site id.
     */
    fun getSiteSpots(siteId: String): List<Spot> {
        val readToken = db!!.readableDatabase
        readToken.beginTransaction()
        try {
            val res = mSpotDAO!!.getSiteSpots(siteId, readToken)
            readToken.setTransactionSuccessful()
            return res
        } finally {
            readToken.endTransaction()
        }
    }

    fun getSiteSpotsCount(siteId: String): Int {
        val readToken = db!!.readableDatabase
        readToken.beginTransaction()
        try {
            val res = mSpotDAO!!.getSiteSpotsCount(siteId, readToken)
            readToken.setTransactionSuccessful()
            return res
        } finally {
            readToken.endTransaction()
        }
    }

    /**
     * Looks up the per-spot mapping written by saveSpotIdBleBeaconId.
     */
    fun getSpotBeaconId(spotId: String, bleData: BleData): String? {
        val readToken = db!!.readableDatabase
        readToken.beginTransaction()
        try {
            val res = mBeaconDAO!!.getSpotBeaconId(spotId, bleData, readToken)
            readToken.setTransactionSuccessful()
            return res
        } finally {
            readToken.endTransaction()
        }
    }

    /**
     * A null DAO result becomes an empty list.
     */
    fun getSpotBeacons(spotId: String): List<Beacon> {
        val readToken = db!!.readableDatabase
        readToken.beginTransaction()
        try {
            val res = mBeaconDAO!!.getSpotBeacons(spotId, readToken)
            readToken.setTransactionSuccessful()
            return res ?: emptyList()
        } finally {
            readToken.endTransaction()
        }
    }

    fun getSpotBySpotId(spotId: String): Spot? {
        val readToken = db!!.readableDatabase
        readToken.beginTransaction()
        try {
            val res = mSpotDAO!!.getSpotBySpotId(spotId, readToken)
            readToken.setTransactionSuccessful()
            return res
        } finally {
            readToken.endTransaction()
        }
    }

    fun getSpotCount(): Int {
        val readToken = db!!.readableDatabase
        readToken.beginTransaction()
        try {
            val res = mSpotDAO!!.getSpotCount(readToken)
            readToken.setTransactionSuccessful()
            return res
        } finally {
            readToken.endTransaction()
        }
    }

    /**
     * Reverse of the spot-to-geofence link.
     */
    fun getSpotIdByGeofenceId(geofenceId: String): String? {
        val readToken = db!!.readableDatabase
        readToken.beginTransaction()
        try {
            val res = mSpotDAO!!.getSpotIdByGeofenceId(geofenceId, readToken)
            readToken.setTransactionSuccessful()
            return res
        } finally {
            readToken.endTransaction()
        }
    }

    /**
     * Reads the key-to-spot-id set built in saveSpot; a missing key gives an empty set.
     */
    fun getSpotIdsByBleData(bleData: BleData): Set<String> {
        val readToken = db!!.readableDatabase
        readToken.beginTransaction()
        try {
            val res = mBeaconDAO!!.getBleSpotIdSet(bleData, readToken)
            readToken.setTransactionSuccessful()
            return res ?: emptySet()
        } finally {
            readToken.endTransaction()
        }
    }

    /**
     * Writes only the per-spot mapping; unlike saveSpot, it neither updates the key's spot-id and
     * beacon-id sets nor stores the beacon row.
     */
    fun insertSpotIdBleBeaconId(spotId: String, bleData: BleData, beaconId: String) {
        val writeToken = db!!.writableDatabase
        writeToken.beginTransaction()
        try {
            mBeaconDAO!!.saveSpotIdBleBeaconId(spotId, bleData, beaconId, writeToken)
            writeToken.setTransactionSuccessful()
        } finally {
            writeToken.endTransaction()
        }
    }

    /**
     * Every site, and every spot nested in each site, is saved in a single transaction, so one
     * failure discards the whole batch.
     */
    fun saveSites(vararg sites: Site) {
        if (Logz.isLoggingEnabled) {
            Logz.doLog(LogzLevel.DEBUG, outerClassSimpleNameInternalOnlyDoNotUseKThxBye(), "saveSites")
        }
        val writeToken = db!!.writableDatabase
        writeToken.beginTransaction()
        try {
            for (site in sites) {
                saveSite(site, writeToken)
            }
            writeToken.setTransactionSuccessful()
        } finally {
            writeToken.endTransaction()
        }
    }

    /**
     * One transaction for all spots; each spot's beacon data and geofence are rebuilt as in
     * saveSpot.
     */
    fun saveSpots(vararg spots: Spot) {
        if (Logz.isLoggingEnabled) {
            Logz.doLog(LogzLevel.DEBUG, outerClassSimpleNameInternalOnlyDoNotUseKThxBye(), "saveSpots")
        }
        val writeToken = db!!.writableDatabase
        writeToken.beginTransaction()
        try {
            for (spot in spots) {
                saveSpot(spot, writeToken)
            }
            writeToken.setTransactionSuccessful()
        } finally {
            writeToken.endTransaction()
        }
    }

    /**
     * Saves only the beacon row; the key sets and per-spot mappings built by saveSpot are left as
     * they are.
     */
    fun updateBeacon(beacon: Beacon) {
        if (Logz.isLoggingEnabled) {
            Logz.doLog(LogzLevel.DEBUG, outerClassSimpleNameInternalOnlyDoNotUseKThxBye(), "updateBeacon")
        }
        val writeToken = db!!.writableDatabase
        writeToken.beginTransaction()
        try {
            mBeaconDAO!!.saveBeacon(beacon, writeToken)
            writeToken.setTransactionSuccessful()
        } finally {
            writeToken.endTransaction()
        }

    }

    /**
     * Saves only the spot row, leaving its beacons and geofence unchanged, unlike saveSpots.
     */
    fun updateSpot(spot: Spot) {
        if (Logz.isLoggingEnabled) {
            Logz.doLog(LogzLevel.DEBUG, outerClassSimpleNameInternalOnlyDoNotUseKThxBye(), "updateSpot")
        }
        val writeToken = db!!.writableDatabase
        writeToken.beginTransaction()
        try {
            mSpotDAO!!.saveSpot(spot, writeToken)
            writeToken.setTransactionSuccessful()
        } finally {
            writeToken.endTransaction()
        }

    }
}
