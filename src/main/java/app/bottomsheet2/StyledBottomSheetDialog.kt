package app.bottomsheet2

import android.content.Context
import com.google.android.material.bottomsheet.BottomSheetDialog

/**
 * The app's bottom-sheet dialog in the sheet theme it is given; its sheet is Material's
 * design_bottom_sheet, which the sheets' show listeners expand.
 */
class StyledBottomSheetDialog(context: Context, theme: Int) : BottomSheetDialog(context, theme)
