/*
 * Builds the error sheet's dialog and content. onCreateDialog makes a StyledBottomSheetDialog with
 * the app's bottom sheet theme and attaches ErrorSheetShowListener to open it expanded.
 * onViewCreated then fills the text view and wires the close button.
 */
package bottomsheets

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.os.bundleOf
import app.bottomsheet2.StyledBottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import nz.co.ixletro.android.pickup.R

/**
 * Bottom sheet that shows the error [message] with a close button. The message is kept in the
 * arguments, so the sheet that the fragment manager restores shows it too.
 */
internal class ErrorBottomSheet() : BottomSheetDialogFragment() {

    /**
     * The no-argument constructor stays so the framework can recreate the fragment; this one
     * stores the message under the "message" key.
     */
    constructor(message: String) : this() {
        arguments = bundleOf("message" to message)
    }

    /**
     * Read from the arguments on each access; a missing entry gives an empty string, and a
     * fragment built without arguments throws IllegalStateException.
     */
    private val message: String get() = requireArguments().getString("message").orEmpty()

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Without a context the superclass's default dialog is used, and the show listener is
        // still attached to it.
        val dialog: Dialog = context?.let {
            StyledBottomSheetDialog(it, R.style.AppTheme_BottomSheetDialog)
        } ?: super.onCreateDialog(savedInstanceState)

        dialog.setOnShowListener(ErrorSheetShowListener(this))
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.bottomsheet_error, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // requireViewById throws if the layout lacks the view, rather than returning null.
        val button = view.requireViewById<View>(R.id.menuCloseBtn)
        button.setOnClickListener(ErrorSheetCloseListener(this))
        val errorTextView = view.requireViewById<TextView>(R.id.errorTv)
        errorTextView.text = message
    }

}
