package nz.co.ixletro.clickcollect.common.views.bottomsheet

import android.app.Dialog
import android.os.Bundle
import android.view.View
import app.ui2.BaseViewModel
import bottomsheets.CdxBottomSheetShowListener
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import nz.co.ixletro.clickcollect.common.redux.modules.navigation.Screen

/**
 * Base of the app's bottom sheets. BottomSheetBaseFragment reads the dialog behaviour to decide how
 * its dialog is set up when shown. Subclasses give their view model and screen, and collect their
 * view model's events in observeEvents, which runs once the sheet's view exists. The sheet opens
 * expanded (CdxBottomSheetShowListener).
 */
abstract class CdxBottomSheet : BottomSheetDialogFragment() {

    enum class DialogBehaviour {
        DISMISS
    }

    abstract val viewModel: BaseViewModel

    abstract val screen: Screen

    abstract fun observeEvents()

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        super.onCreateDialog(savedInstanceState).apply {
            setOnShowListener(CdxBottomSheetShowListener(this@CdxBottomSheet))
        }

    override fun onResume() {
        super.onResume()

        viewModel.dispatchScreen(screen)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        observeEvents()
    }
}
