/*
 * Shows a themed confirmation dialog from a ListFragment. The positive button runs the confirm
 * callback and then dismisses the dialog. The negative button only dismisses it. Nothing is shown
 * when the fragment has no context.
 */
package app.firebase

import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.view.ContextThemeWrapper
import nz.co.ixletro.android.pickup.R
import nz.co.ixletro.clickcollect.main.list.ListFragment

internal fun ListFragment.showConfirmDialog(
    @StringRes message: Int,
    @StringRes positiveButton: Int,
    confirm: () -> Unit,
) {

    context?.let {
        val dialog = AlertDialog.Builder(
            ContextThemeWrapper(it, R.style.AppTheme_AlertDialog)
        )
            .setTitle(R.string.confirm_dialog_title)
            .setMessage(message)
            .setPositiveButton(positiveButton) { dialog, _ ->
                confirm()

                dialog.dismiss()
            }
            .setNegativeButton(R.string.confirm_dialog_no) { dialog, _ -> dialog.dismiss() }.create()

        dialog.show()
    }


}
