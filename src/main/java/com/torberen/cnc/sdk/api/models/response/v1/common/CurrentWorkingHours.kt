/*
 * Holds a nullable from/to date range and an array of WorkingHours. toString renders all three on
 * one line.
 */
package com.torberen.cnc.sdk.api.models.response.v1.common

import java.util.Date

open class CurrentWorkingHours {
    @JvmField
    var from: Date? = null
    @JvmField
    var to: Date? = null
    @JvmField
    val workingHours = arrayOf<WorkingHours>()

    override fun toString(): String {
        val workingHoursStr = StringBuilder()
        // Each entry is followed by ",", and only a closing "]" is added. An empty array gives
        // "]", and entries a and b give "a,b,]".
        workingHours?.apply {
            forEach {day ->
                workingHoursStr.append(day.toString()).append(",")
            }
        }
        workingHoursStr.append("]")
        return "{from='$from'to='$to'workingHours='$workingHoursStr'}"
    }
}
