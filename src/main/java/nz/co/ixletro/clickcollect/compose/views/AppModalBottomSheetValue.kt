package nz.co.ixletro.clickcollect.compose.views

/**
 * Whether a screen's modal bottom sheet should show; rememberSheetState turns it into the
 * material sheet's own state.
 */
enum class AppModalBottomSheetValue {
    Hidden,
    Visible,
}
