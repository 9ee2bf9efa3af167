package nz.co.ixletro.clickcollect.compose.views

/**
 * Whether a screen's modal bottom sheet should show; rememberSheetState animates the sheet to it.
 */
enum class AppModalBottomSheetValue {
    Hidden,
    Visible,
}
