package app.resources

import nz.co.ixletro.android.pickup.R

/**
 * The attribute sets that the app's custom views read from their layouts.
 */
object StyleableAttrs {
    val WAPPLE_PROGRESS_VIEW: IntArray = R.styleable.WappleProgressView
    val MORE_ROW_VIEW: IntArray = R.styleable.MoreRowView
    val LIST_ITEM_INPUT_VIEW: IntArray = R.styleable.ListItemInputView
    val DividerView: IntArray = R.styleable.DividerView
}
