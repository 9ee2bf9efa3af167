/*
 * Base bottom sheet showing only the given layout and peek state, with nothing bound into it.
 */
package app.editlist

import android.view.View
import app.ui.dialog.BaseBottomSheetFragment
import app.ui.dialog.BaseBottomSheetFragment.PeekState

class EmptyContentBottomSheet(
    layoutRes: Int,
    peekState: PeekState
) : BaseBottomSheetFragment(layoutRes, peekState) {
    override fun bindContent(rootView: View) {}
}
