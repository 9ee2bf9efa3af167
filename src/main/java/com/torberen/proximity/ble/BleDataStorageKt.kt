/*
 * Gives the preference key and separator under which BleDataStorage stores its joined entry list.
 */
@file:JvmName("BleDataStorageKt")

package com.torberen.proximity.ble

internal const val BLE_DATA_LIST_KEY = "BLE_DATA_LIST"
internal const val BLE_DATA_LIST_SEPARATOR = "|"
