package nz.co.ixletro.clickcollect.main.rewards.model

/**
 * Where a boost was tapped: its card in a list, or the bottom sheet that shows one boost; [value]
 * is what analytics reports.
 */
enum class BoostComponentType(val value: String) {
    BottomSheet("bottom_sheet"),
    Card("card"),
}
