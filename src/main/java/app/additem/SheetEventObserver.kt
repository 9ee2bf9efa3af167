/*
 * Reacts to the sheet's entry mode changes.
 */
package app.additem

import android.content.Context
import android.content.Intent
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.lifecycle.Observer
import nz.co.ixletro.clickcollect.scan.LiveBarcodeScanningActivity

class SheetEventObserver(
    private val sheet: AddItemSheet,
    private val view: View
) : Observer<Any?>
{
    override fun onChanged(o: Any?)
    {
        (o as EntryMode)
        when (o)
        {
            is EntryMode.Text ->
            {
                // Text mode opens the keyboard on the toolbar input. Each step of the chain is
                // null-safe, so nothing happens when the binding is gone.
                sheet.binding?.includedToolbar?.inputView?.showKeyboard()
            }

            is EntryMode.Quick ->
            {
                // Quick mode hides the keyboard, but only when both the input service and the root
                // view's window token are available.
                val imm = sheet.context?.getSystemService(
                    Context.INPUT_METHOD_SERVICE
                ) as? InputMethodManager
                val token = view.rootView?.windowToken

                if (imm != null && token != null)
                {
                    imm.hideSoftInputFromWindow(token, 0)
                }
            }

            is EntryMode.Scan ->
            {
                // Launch scanner activity
                sheet.scanLauncher.launch(
                    Intent(
                        sheet.requireActivity(),
                        LiveBarcodeScanningActivity::class.java
                    )
                )
                // The sheet stays until the scanner's result reaches ManualEntryResultCallback
                // through scanLauncher, which closes it.
            }

            is EntryMode.Hidden ->
            {
                // Close the sheet
                sheet.dismiss()
            }
        }
    }
}
