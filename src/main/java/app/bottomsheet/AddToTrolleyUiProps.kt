/*
 * Builds the display text, label and input pattern for the add-to-trolley controls from an
 * optional quantity and a unit of measure. All four values are fixed once in init, so a new
 * instance is needed whenever either input changes.
 */
package app.bottomsheet

import util.QuantityFormatter
import kotlin.text.Regex
import nz.co.ixletro.clickcollect.common.data.model.Quantity
import nz.co.ixletro.clickcollect.common.data.model.UnitOfMeasure

/**
 * View props for the 'add to trolley' buttons
 */
data class AddToTrolleyUiProps(
    val quantity: Quantity? = null,
    val unitOfMeasure: UnitOfMeasure = UnitOfMeasure.UNKNOWN
) {

    val isEmpty: Boolean
    val quantityText: String
    val quantityLabel: String
    val inputPattern: Regex

    init {
        // takeIf turns zero or negative values into null, so a quantity of -1 is handled the same
        // as a missing one.
        val quantityValue = quantity?.value?.takeIf { it > 0 }
        val quantityNumber = QuantityFormatter.valueOrZero(quantityValue)
        isEmpty = quantityNumber <= 0

        quantityText = when (unitOfMeasure) {
            // EACH truncates with toInt, so 2.7 shows as "2".
            UnitOfMeasure.EACH -> quantityNumber.toInt().toString()
            else -> QuantityFormatter.format(quantityNumber)
        }
        quantityLabel = when (unitOfMeasure) {
            UnitOfMeasure.EACH -> quantityNumber.toInt().toString()
            UnitOfMeasure.KG -> {
                val weight = QuantityFormatter.format(quantityNumber)
                // KG labels add the unit's display value after a space.
                listOf(weight, unitOfMeasure.displayValue).joinToString(" ")
            }
            else -> QuantityFormatter.format(quantityNumber)
        }
        inputPattern = when (unitOfMeasure) {
            // For KG this accepts digits with at most one dot, as in "1.5" or ".5". Other units
            // accept digits only.
            UnitOfMeasure.KG -> Regex("^\\d*[.]?\\d*")
            else -> Regex("^\\d*")
        }
    }
}
