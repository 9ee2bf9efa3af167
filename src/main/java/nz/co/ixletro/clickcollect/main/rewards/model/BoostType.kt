package nz.co.ixletro.clickcollect.main.rewards.model

/**
 * Kind of a boost offer: [value] is the API's boostType string, [analyticsValue] what analytics
 * reports as the offer type.
 */
enum class BoostType(val value: String, val analyticsValue: String) {
    Product("Product", "product"),
    Other("Other", "other");

    companion object {
        /**
         * Any value other than a product boost's is an other boost.
         */
        fun fromValue(value: String?): BoostType = values().firstOrNull { it.value.equals(value, ignoreCase = true) } ?: Other
    }
}
