/*
 * Maps free-text unit strings to one of three units, each with a display label and, except
 * UNKNOWN, a value for API requests.
 */
package nz.co.ixletro.clickcollect.common.data.model

import java.util.Locale

/**
 * UnitOfMeasure can be "each" or "kg".
 * Unknown is returned for any other value.
 */
enum class UnitOfMeasure(val displayValue: String, val apiRequestValue: String? = null) {
    EACH(displayValue = "ea", apiRequestValue = "Each"),
    KG(displayValue = "kg", apiRequestValue = "kg"),
    UNKNOWN(displayValue = "");

    companion object {
        fun UnitOfMeasure?.orDefault(): UnitOfMeasure = this ?: UNKNOWN

        fun String?.toUnitOfMeasure(): UnitOfMeasure {
            // Only the first two lowercase letters are compared, so "Each" and "eaches" give EACH,
            // "kgs" gives KG, and "kilogram" or null give UNKNOWN.
            return when (this?.lowercase(Locale.ENGLISH)?.take(2)) {
                EACH.name.lowercase().take(2) -> EACH
                KG.name.lowercase().take(2) -> KG
                else -> UNKNOWN
            }
        }
    }
}
