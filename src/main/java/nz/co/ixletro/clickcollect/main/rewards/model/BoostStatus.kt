package nz.co.ixletro.clickcollect.main.rewards.model

/**
 * Where a boost offer stands for the shopper: [value] is the API's boostStatus string.
 */
enum class BoostStatus(val value: String) {
    NotBoosted("NotActivated"),
    Boosted("Activated"),
    Completed("Completed");

    /**
     * A completed boost was activated first, so it counts as boosted too.
     */
    val isBoosted: Boolean
        get() = this != NotBoosted

    companion object {
        /**
         * An unknown or missing status is a boost not yet activated.
         */
        fun fromValue(value: String?): BoostStatus = values().firstOrNull { it.value.equals(value, ignoreCase = true) } ?: NotBoosted
    }
}
