package nz.co.ixletro.clickcollect.common.data.model.requests

/**
 * The body of an add-to-trolley call: the item, how many of it, and its unit as the API spells it
 * (see UnitOfMeasure.apiRequestValue; null when the unit is unknown).
 */
data class AddToTrolleyRequest(
    val sku: String,
    val quantity: Double,
    val uom: String?,
)
