package nz.co.ixletro.clickcollect.common.views.bottomsheet

import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * Base of the app's bottom sheets. Only the dialog behaviour is declared so far: BottomSheetBaseFragment
 * reads it to decide how its dialog is set up when shown.
 */
abstract class CdxBottomSheet : BottomSheetDialogFragment() {

    enum class DialogBehaviour {
        DISMISS
    }
}
