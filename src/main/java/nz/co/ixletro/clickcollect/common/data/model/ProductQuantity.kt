package nz.co.ixletro.clickcollect.common.data.model

import util.QuantityFormatter

import com.google.gson.annotations.SerializedName

data class ProductQuantity(
    val sku: String,
    @SerializedName("unit")
    private val _unit: String?,
    val quantity: Quantity?,
    val desiredQuantity: Quantity?,
) {

    /**
     * Converts the raw unit on every call. _unit may be null.
     */
    fun getUnitOfMeasure(): UnitOfMeasure {
        return with(UnitOfMeasure) { _unit.toUnitOfMeasure() }
    }

    /**
     * Evaluated on each read, so it also holds for a quantity that Gson built without the constructor.
     */
    val isQuantityGreaterThanZero: Boolean get() = QuantityFormatter.valueOrZero(quantity?.value) > 0.0
}
