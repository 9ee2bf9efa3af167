package nz.co.ixletro.clickcollect.main.rewards.model

/**
 * State of a boost offer for this customer: [value] is the API's boostStatus string.
 */
enum class BoostStatus(val value: String) {
    NotBoosted("NotActivated"),
    Boosted("Activated"),
    Completed("Completed");

    companion object {
        /**
         * Any value the API gives that is not a boosted or completed one is a boost not yet taken.
         */
        fun fromValue(value: String?): BoostStatus = values().firstOrNull { it.value.equals(value, ignoreCase = true) } ?: NotBoosted
    }
}
