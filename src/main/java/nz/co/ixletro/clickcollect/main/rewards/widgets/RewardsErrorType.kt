package nz.co.ixletro.clickcollect.main.rewards.widgets

/**
 * Why a rewards section could not load: the API failed, or the device is offline.
 */
enum class RewardsErrorType {
    Api,
    Connectivity,
}
