/*
 * Shows a bottom sheet for a failed account deletion, inflating its layout with data binding and
 * binding it to a Koin-provided view model. The view model's events LiveData is observed for the
 * view's lifetime: both events close the sheet, and Confirm also runs the onConfirmed callback set
 * by the caller.
 */
package app.account.deletion

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import app.binding.BottomsheetAccountDeletionErrorBinding
import nz.co.ixletro.android.pickup.R
import nz.co.ixletro.clickcollect.common.redux.modules.navigation.Screen
import nz.co.ixletro.clickcollect.common.views.bottomsheet.CdxBottomSheet
import org.koin.androidx.viewmodel.ext.android.viewModel

class DeleteAccountErrorBottomSheet : CdxBottomSheet() {

  override val screen: Screen = Screen.DELETE_ACCOUNT_ERROR
  override val viewModel: DeleteAccountErrorViewModel by viewModel()

  private lateinit var binding: BottomsheetAccountDeletionErrorBinding

  /**
   * Set by the caller before the sheet is confirmed; when left null, Confirm only closes the
   * sheet.
   */
  var onConfirmed: (() -> Unit)? = null

  override fun onCreateView(
      inflater: LayoutInflater,
      container: ViewGroup?,
      savedInstanceState: Bundle?
  ): View {
    // The base view returned by this call is ignored; the sheet always shows the binding root.
    super.onCreateView(
        inflater,
        container,
        savedInstanceState,
    )
    binding =
        DataBindingUtil.inflate(
            inflater, R.layout.bottomsheet_account_deletion_error, container, false, null)
    binding.viewModel = viewModel

    return binding.root
  }

  override fun observeEvents() {
    viewModel.events.observe(viewLifecycleOwner) { event ->
      when (event) {
        DeleteAccountEvent.Dismiss -> {
          dismiss()
        }
        DeleteAccountEvent.Confirm -> {
          // The sheet is dismissed first, then the callback runs, so any screen the callback opens
          // appears after this sheet is gone.
          dismiss()
          onConfirmed?.invoke()
        }
      }
    }
  }
}
