package util

import android.content.Context
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.view.ContextThemeWrapper
import nz.co.ixletro.android.pickup.R

/**
 * The app's generic error dialog, shown where a flow (such as sign-in) ends in an error.
 */
object ErrorDialogs {
    /** A dialog with the generic error message and an OK button that dismisses it. */
    fun create(context: Context): AlertDialog =
        AlertDialog.Builder(ContextThemeWrapper(context, R.style.AppTheme_AlertDialog))
            .setMessage(R.string.generic_error)
            .setPositiveButton(android.R.string.ok) { dialog, _ -> dialog.dismiss() }
            .create()
}
