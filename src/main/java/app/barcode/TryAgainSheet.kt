/*
 * Bottom sheet offering a retry button (the fab) and a primary button that closes it. Clicks go to
 * a ScannerViewModel scoped to this fragment, and the sheet observes that view model's LiveData to
 * act on the result. Retry turns the flash state on in the activity-scoped BarcodeScanViewModel
 * and cancels its tooltip timer while leaving the sheet open. Dismiss closes the sheet, and every
 * dismissal then sets the shared state to LookupError.
 */
package app.barcode

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import org.koin.androidx.viewmodel.ext.android.getViewModel
import androidx.lifecycle.Observer
import app.binding.TryAgainBaseBinding
import app.bottomsheet2.StyledBottomSheetDialog
import app.scan.BarcodeScanViewModel
import app.scan.ScanUiState
import org.koin.androidx.viewmodel.ViewModelOwner
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import nz.co.ixletro.android.pickup.R

class TryAgainSheet : BottomSheetDialogFragment() {

    // Scoped to this fragment
    private val scannerViewModel: ScannerViewModel by lazy(LazyThreadSafetyMode.NONE) {
        getViewModel(null, null, {
            // Scoping to this fragment's store gives each sheet its own ScannerViewModel, so a
            // result from one sheet is never delivered to another.
            ViewModelOwner(viewModelStore, this)
        }, ScannerViewModel::class, null)
    }

    // Scoped to the hosting activity
    private val workflowViewModel: BarcodeScanViewModel by lazy(LazyThreadSafetyMode.NONE) {
        getViewModel(null, null, {
            val storeOwner = requireActivity()
            val activity = requireActivity()
            ViewModelOwner(storeOwner.viewModelStore, activity)
        }, BarcodeScanViewModel::class, null)
    }

    private lateinit var binding: TryAgainBaseBinding

    /**
     * Before the fragment is attached, context is null and the default dialog from the superclass
     * is used. Once attached, the sheet uses the styled dialog with the bottom-sheet theme.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val context = context
        val contextThemeWrapper =
            if (context != null) {
                StyledBottomSheetDialog(context, R.style.AppTheme_BottomSheetDialog)
            } else {
                super.onCreateDialog(savedInstanceState)
            }
        return contextThemeWrapper
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        // The binding must be assigned here because onViewCreated reads its views next.
        binding = DataBindingUtil.inflate(inflater, R.layout.bottomsheet_try_again, container, false, null)
        return binding.root
    }

    override fun onDismiss(dialog: DialogInterface) {
        // The Dismiss result reaches this method through dismiss(), so closing with the primary
        // button also ends in LookupError.
        workflowViewModel.mutableState.value = ScanUiState.LookupError
        super.onDismiss(dialog)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.fab.setOnClickListener { scannerViewModel.fabClicked() }
        binding.primaryButton.setOnClickListener {
            scannerViewModel.dismissClicked()
        }

        // Using viewLifecycleOwner removes the observer when the view is destroyed. A newly
        // created view receives the last stored result again, because LiveData replays it.
        scannerViewModel.state.observe(viewLifecycleOwner, ResultObserverAdapter { result ->
            when (result) {
                is ScanResult2.Dismiss -> {
                    dismiss()
                }
                is ScanResult2.Retry -> {
                    // Retry leaves the sheet open and only changes the shared state and the timer.
                    workflowViewModel.mutableState.value = ScanUiState.FlashToggled(true)
                    workflowViewModel.cancelTooltipTimer()
                }
            }
        })
    }

    /**
     * Wraps the lambda as an androidx Observer so the when block can be passed to observe.
     */
    private class ResultObserverAdapter(
        private val function: (ScanResult2) -> Unit
    ) : Observer<ScanResult2> {
        override fun onChanged(t: ScanResult2) {
            function.invoke(t)
        }
    }

    companion object {
        const val POSITION = 0
    }
}
