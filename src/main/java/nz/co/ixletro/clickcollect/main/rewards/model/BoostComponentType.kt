package nz.co.ixletro.clickcollect.main.rewards.model

/**
 * Where a boost was tapped: its card in a list, or the bottom sheet that shows one boost.
 */
enum class BoostComponentType {
    BottomSheet,
    Card,
}
