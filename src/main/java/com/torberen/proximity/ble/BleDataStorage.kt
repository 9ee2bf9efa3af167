/*
 * Keeps an app-wide record of seen BLE data and when each was last seen, mirrored in shared
 * preferences so it outlives the process. getInstance builds one instance lazily, and its init
 * loads the stored string into two parallel lists: live objects and their serialized text.
 * rememberBleData and forgetBleData change both lists at the same index under one class-level
 * lock, and then persist rewrites the whole string. isEmpty, getAll and hasBleData answer from the
 * in-memory list and do not read preferences again.
 */
package com.torberen.proximity.ble

import android.content.Context
import android.content.SharedPreferences

import com.torberen.sdk.core.logging.Logz
import com.torberen.sdk.core.logging.LogzLevel
import com.torberen.sdk.core.logging.outerClassSimpleNameInternalOnlyDoNotUseKThxBye

import kotlin.jvm.JvmStatic

/**
 * Persists the seen [BleData] entries, with their last seen time, in shared preferences.
 */
@Suppress("unused")
class BleDataStorage(context: Context) {

    companion object {
        @Volatile private var instance: BleDataStorage? = null

        private fun buildDatabase(context: Context): BleDataStorage {
            return BleDataStorage(context)
        }

        @JvmStatic
        fun getInstance(context: Context): BleDataStorage = instance ?: synchronized(this) {
            instance ?: buildDatabase(context)
                .also { instance = it }
        }
    }

    /**
     * Opened with the context of the first getInstance call; MODE_PRIVATE limits the file to this
     * app.
     */
    private val sharedPreferences: SharedPreferences = context.getSharedPreferences(BleManager::class.java.name, Context.MODE_PRIVATE)
    /**
     * Parallel to bleDataExtraSerializedList: entry i there is the serialized form of entry i
     * here. Every add, set and remove must touch both lists at the same index.
     */
    private val bleDataExtraList = ArrayList<BleDataExtra>()
    private val bleDataExtraSerializedList = ArrayList<String>()

    data class BleDataExtra(
        val bleData: BleData,
        val lastSeen: Long
    )

    init {
        // Locks the class object, the same monitor every method uses. A missing or empty stored
        // string leaves both lists empty.
        synchronized(BleDataStorage::class.java) {
            val bleDataListStringToParse = sharedPreferences.getString(BLE_DATA_LIST_KEY, null)
            if (bleDataListStringToParse != null && bleDataListStringToParse.isNotEmpty()) {
                // An entry too short for deserialize, or with a non-numeric number field, throws
                // out of the constructor.
                val bleDataArray = bleDataListStringToParse.split(BLE_DATA_LIST_SEPARATOR)
                for (bleDataString in bleDataArray) {
                    bleDataExtraSerializedList.add(bleDataString)
                    val bleDataExtra = deserialize(bleDataString)
                    bleDataExtraList.add(bleDataExtra)
                }
            }
        }
    }

    internal fun isEmpty(): Boolean {
        synchronized(BleDataStorage::class.java) {
            return bleDataExtraList.isEmpty()
        }
    }

    internal fun getAll(): List<BleDataExtra> {
        synchronized(BleDataStorage::class.java) {
            // Returns a copy so callers can iterate outside the lock.
            return bleDataExtraList.toList()
        }
    }

    internal fun hasBleData(bleData: BleData): Boolean {
        synchronized(BleDataStorage::class.java) {
            return bleDataExtraList.any { bleDataExtra ->
                bleDataExtra.bleData == bleData
            }
        }
    }

    internal fun rememberBleData(bleData: BleData, lastSeen: Long) {
        if (Logz.isLoggingEnabled) {
            Logz.doLog(
                LogzLevel.DEBUG,
                this.outerClassSimpleNameInternalOnlyDoNotUseKThxBye(),
                "rememberBleData"
            )
        }
        synchronized(BleDataStorage::class.java) {
            val bleDataExtra = BleDataExtra(bleData, lastSeen)
            val bleDataExtraSerialized = serialize(bleDataExtra)
            // Keeps at most one entry per BleData, matched by equals. A match is overwritten in
            // place, which refreshes lastSeen; otherwise the entry is appended. In both cases the
            // whole list is written back.
            val indexFound = bleDataExtraList.indexOfFirst { it.bleData == bleData }
            if (indexFound >= 0) {
                bleDataExtraList[indexFound] = bleDataExtra
                bleDataExtraSerializedList[indexFound] = bleDataExtraSerialized
            }
            else {
                bleDataExtraList.add(bleDataExtra)
                bleDataExtraSerializedList.add(bleDataExtraSerialized)
            }
            persist()
        }
    }

    internal fun forgetBleData(bleData: BleData) {
        if (Logz.isLoggingEnabled) {
            Logz.doLog(
                LogzLevel.DEBUG,
                this.outerClassSimpleNameInternalOnlyDoNotUseKThxBye(),
                "forgetBleData"
            )
        }
        synchronized(BleDataStorage::class.java) {
            val indexFound = bleDataExtraList.indexOfFirst { it.bleData == bleData }
            // Persists only when something was removed, so forgetting unknown data writes nothing.
            if (indexFound >= 0) {
                bleDataExtraList.removeAt(indexFound)
                bleDataExtraSerializedList.removeAt(indexFound)
                persist()
            }
        }
    }

    /**
     * Joins every serialized entry into one string, so entries A and B become "A|B". apply()
     * updates memory at once and writes to disk in the background. Both callers hold the class
     * lock.
     */
    private fun persist() {
        sharedPreferences.edit()
            .putString(BLE_DATA_LIST_KEY, bleDataExtraSerializedList.joinToString(BLE_DATA_LIST_SEPARATOR))
            .apply()
    }

    private fun deserialize(bleDataExtraSerialized: String): BleDataExtra {
        // Expects the seven fields written by serialize. s[5] is passed before s[4], so the
        // constructor's fifth argument gets the value serialize wrote from txPower. Fields must
        // contain no ',' or '|', or the splits misalign.
        val s = bleDataExtraSerialized.split(',')
        val bleData = BleData(
            s[0],
            s[1],
            s[2].toInt(),
            s[3].toInt(),
            s[5].toInt(),
            s[4].toInt()
        )
        val lastSeen = s[6].toLong()
        return BleDataExtra(bleData, lastSeen)
    }

    private fun serialize(bleDataExtra: BleDataExtra): String {
        val bleData = bleDataExtra.bleData
        val lastSeen = bleDataExtra.lastSeen
        // For example, uuid U, address A, major 1, minor 2, rssi -60, txPower -59 and lastSeen
        // 1000 give "U,A,1,2,-60,-59,1000".
        return bleData.uuid + "," +
                bleData.bluetoothAddress + "," +
                bleData.major + "," +
                bleData.minor + "," +
                bleData.rssi + "," +
                bleData.txPower + "," +
                lastSeen
    }

    fun clearAll() {
        if (Logz.isLoggingEnabled) {
            Logz.doLog(
                LogzLevel.DEBUG,
                this.outerClassSimpleNameInternalOnlyDoNotUseKThxBye(),
                "clearAll"
            )
        }
        synchronized(BleDataStorage::class.java) {
            bleDataExtraList.clear()
            bleDataExtraSerializedList.clear()
            // Removes the key rather than storing an empty string; init treats both cases as an
            // empty list.
            sharedPreferences.edit()
                .remove(BLE_DATA_LIST_KEY)
                .apply()
        }
    }
}
